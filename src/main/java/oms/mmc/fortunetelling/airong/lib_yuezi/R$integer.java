package oms.mmc.fortunetelling.airong.lib_yuezi;

public final class R$integer {
	public static final int abc_config_activityDefaultDur = 2131296258;
	public static final int abc_config_activityShortDur = 2131296259;
	public static final int abc_max_action_buttons = 2131296256;
	public static final int cancel_button_image_alpha = 2131296260;

	public static final int oms_mmc_lingji_category_blessing = 2131296261;
	public static final int oms_mmc_lingji_category_caiyun_guangyun = 2131296262;
	public static final int oms_mmc_lingji_category_divination = 2131296263;
	public static final int oms_mmc_lingji_category_hesperian_fate = 2131296264;

	public static final int oms_mmc_lingji_category_hexagramssign = 2131296265;

	public static final int oms_mmc_lingji_category_loverspair = 2131296266;
	public static final int oms_mmc_lingji_category_tools = 2131296267;
	public static final int oms_mmc_lingji_category_tradition_fate = 2131296268;
	public static final int oms_mmc_push_language = 2131296257;
	public static final int status_bar_notification_info_maxnum = 2131296269;

}
