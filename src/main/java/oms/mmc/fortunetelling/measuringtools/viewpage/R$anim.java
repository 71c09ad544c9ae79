/*
 * Holds the int identifiers of the two popup animation resources.
 */
package oms.mmc.fortunetelling.measuringtools.viewpage;

public final class R$anim {
    public static final int oms_mmc_popup_in = 0x7f04000a;
    public static final int oms_mmc_popup_out = 0x7f04000b;
}
