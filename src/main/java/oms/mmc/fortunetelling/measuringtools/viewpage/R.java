package oms.mmc.fortunetelling.measuringtools.viewpage;

public final class R {
}
