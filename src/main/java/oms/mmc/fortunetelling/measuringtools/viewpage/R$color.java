/*
 * Collects int identifiers for the named color resources, all under the 0x7f0b prefix. They are
 * static final ints, so they are compile-time constants copied into every class that reads them. A
 * changed value only takes effect once those reading classes are rebuilt.
 */
package oms.mmc.fortunetelling.measuringtools.viewpage;

public final class R$color {
    public static final int oms_mmc_alpha_gray = 0x7f0b0021;
    public static final int oms_mmc_black = 0x7f0b0022;
    public static final int oms_mmc_black_75_transparent = 0x7f0b0023;
    public static final int oms_mmc_blue = 0x7f0b0024;
    public static final int oms_mmc_dark_gray = 0x7f0b0025;
    public static final int oms_mmc_dark_green = 0x7f0b0026;
    public static final int oms_mmc_gray = 0x7f0b0028;
    public static final int oms_mmc_green = 0x7f0b0029;
    public static final int oms_mmc_guide_background_color = 0x7f0b002a;
    public static final int oms_mmc_huise = 0x7f0b002b;
    public static final int oms_mmc_light_blue_color = 0x7f0b002c;
    public static final int oms_mmc_link_color = 0x7f0b002d;
    public static final int oms_mmc_list_divide_color = 0x7f0b002e;
    public static final int oms_mmc_ltgray = 0x7f0b002f;
    public static final int oms_mmc_multidialog_title = 0x7f0b0030;
    public static final int oms_mmc_orange = 0x7f0b0031;
    public static final int oms_mmc_orange_light = 0x7f0b0032;
    /**
     * Numeric order does not follow the order of the names. oms_mmc_pay_item_text carries
     * 0x7f0b005b, while its neighbours lie between 0x7f0b0031 and 0x7f0b0039. Never sort or
     * compare these constants by value to find a related color.
     */
    public static final int oms_mmc_pay_item_text = 0x7f0b005b;
    public static final int oms_mmc_qianlan = 0x7f0b0033;
    public static final int oms_mmc_red = 0x7f0b0034;
    public static final int oms_mmc_search_hint = 0x7f0b0035;
    public static final int oms_mmc_transparent = 0x7f0b0036;
    public static final int oms_mmc_transparent_background = 0x7f0b0037;
    public static final int oms_mmc_white = 0x7f0b0038;
    public static final int oms_mmc_white_board_bg = 0x7f0b0039;
}
