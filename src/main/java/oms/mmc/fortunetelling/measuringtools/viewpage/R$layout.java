/*
 * Gathers int identifiers for layout resources, each with the 0x7f03 prefix, for use with Android
 * layout inflation. Because the fields are static final, each value is inlined wherever it is
 * read. Renumbering one without rebuilding its readers leaves those readers holding the old
 * identifier.
 */
package oms.mmc.fortunetelling.measuringtools.viewpage;

public final class R$layout {
    /**
     * The first three entries step evenly from 0x7f03001d to 0x7f03001f. The list then jumps to
     * 0x7f030021 and later to 0x7f03002c, so gaps are expected and no value can be inferred from
     * its position.
     */
    public static final int com_velviria_pay_activity_main = 0x7f03001d;
    public static final int com_velviria_pay_fail_dialog = 0x7f03001e;
    public static final int com_velviria_pay_list_item = 0x7f03001f;
    public static final int guide_view_common = 0x7f030021;
    public static final int guide_viewpager_layout = 0x7f030022;
    public static final int oms_mmc_back_dialog = 0x7f03002c;
    public static final int oms_mmc_base_layout = 0x7f03002d;
    public static final int oms_mmc_base_layout_float_top = 0x7f03002e;
    public static final int oms_mmc_bottom_bar_view = 0x7f030030;
    public static final int oms_mmc_bottom_item_button = 0x7f030031;
    public static final int oms_mmc_bottom_item_layout = 0x7f030032;
    public static final int oms_mmc_bottom_item_more_button = 0x7f030033;
    public static final int oms_mmc_bottom_more_layout = 0x7f030034;
    public static final int oms_mmc_date_time_layout = 0x7f030035;
    public static final int oms_mmc_date_wheel = 0x7f030037;
    public static final int oms_mmc_date_wheel_picker_dialog = 0x7f030038;
    public static final int oms_mmc_dialog_alert = 0x7f030039;
    public static final int oms_mmc_inland_dialog = 0x7f03003a;
    public static final int oms_mmc_interstitiaad_layout = 0x7f03003b;
    public static final int oms_mmc_lunar_date_layout = 0x7f03003d;
    public static final int oms_mmc_lunar_date_layout_item = 0x7f03003e;
    public static final int oms_mmc_lunar_date_picker_dialog = 0x7f03003f;
    public static final int oms_mmc_multi_pay_layout = 0x7f030040;
    public static final int oms_mmc_multi_pay_layout_item = 0x7f030041;
    public static final int oms_mmc_network_dialog = 0x7f030042;
    public static final int oms_mmc_new_lingji_ad = 0x7f030043;
    /**
     * Another jump occurs here, from 0x7f030043 on the line above to 0x7f030048. Only the named
     * constants are valid identifiers, never values between them.
     */
    public static final int oms_mmc_pull_refresh_header = 0x7f030048;
    public static final int oms_mmc_push_download_notify_layout = 0x7f030049;
    public static final int oms_mmc_push_remind_info = 0x7f03004a;
    public static final int oms_mmc_rotation_layout = 0x7f03004b;
    public static final int oms_mmc_simple_top_popup_item = 0x7f03004c;
    public static final int oms_mmc_single_pay_layout = 0x7f03004d;
    public static final int oms_mmc_top_popup_layout = 0x7f03004e;
    public static final int oms_mmc_top_view = 0x7f03004f;
    public static final int oms_mmc_webbrowser = 0x7f030050;
}
