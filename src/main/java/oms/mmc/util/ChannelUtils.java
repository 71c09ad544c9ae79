package oms.mmc.util;

import android.content.Context;

/**
 * 订单里的设备渠道号(devicesn)
 */
public class ChannelUtils {

	public static String getChannelId(Context context) {
		return MobileIdHelper.getMobileId(context, true);
	}
}
