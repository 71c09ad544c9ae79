/*
 * Holds the int identifier of the oms_mmc_main menu resource.
 */
package oms.mmc.fortunetelling.measuringtools.viewpage;

public final class R$menu {
    public static final int oms_mmc_main = 0x7f0d0000;
}
