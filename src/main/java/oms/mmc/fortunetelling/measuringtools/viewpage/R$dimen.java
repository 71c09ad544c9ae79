/*
 * Lists int identifiers for named dimension resources, each sharing the 0x7f06 prefix. The class
 * holds only constants, with no state or methods, so readers depend on nothing but the exact
 * numbers given here.
 */
package oms.mmc.fortunetelling.measuringtools.viewpage;

public final class R$dimen {
    /**
     * Values are not ordered by name. activity_horizontal_margin is 0x7f060013, yet
     * activity_vertical_margin is 0x7f060045, and oms_mmc_ad_heigh drops back to 0x7f060001. Two
     * adjacent names therefore tell nothing about their values.
     */
    public static final int activity_horizontal_margin = 0x7f060013;
    public static final int activity_vertical_margin = 0x7f060045;
    public static final int gudie_goBtn_buttom = 0x7f060048;
    public static final int gudie_logo_top = 0x7f060049;
    public static final int oms_mmc_ad_heigh = 0x7f060001;
    public static final int oms_mmc_dp0 = 0x7f06004d;
    public static final int oms_mmc_dp1 = 0x7f06004e;
    public static final int oms_mmc_dp20 = 0x7f060051;
    public static final int oms_mmc_dp25 = 0x7f060052;
    public static final int oms_mmc_dp30 = 0x7f060053;
    public static final int oms_mmc_dp35 = 0x7f060054;
    public static final int oms_mmc_dp40 = 0x7f060056;
    public static final int oms_mmc_dp45 = 0x7f060057;
    public static final int oms_mmc_dp50 = 0x7f060059;
    public static final int oms_mmc_index_text_size = 0x7f06005c;
    public static final int oms_mmc_large = 0x7f06005d;
    public static final int oms_mmc_lunar_date_font_size = 0x7f060002;
    public static final int oms_mmc_media = 0x7f06005e;
    public static final int oms_mmc_multi_pay_dialog_margin_left = 0x7f06000e;
    public static final int oms_mmc_multi_pay_dialog_margin_top = 0x7f06000f;
    public static final int oms_mmc_small = 0x7f06005f;
    public static final int oms_mmc_xlarge = 0x7f060060;
    public static final int oms_mmc_xxlarge = 0x7f060061;
}
