package oms.mmc.fortunetelling.airong.lib_yuezi;

public final class R$menu {
	public static final int oms_mmc_main = 2131558400;
}
