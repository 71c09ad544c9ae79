/*
 * Thin static wrapper over the Umeng OnlineConfigAgent singleton, used to read server-side
 * parameters and to trigger a refresh of them.
 */
package oms.mmc.util;

import android.content.Context;

import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.onlineconfig.UmengOnlineConfigureListener;

public class OnlineConfigHelper {
	public static String configNamespace = "mmc_lingjishop";

	/**
	 * 获取服务器端参数的值
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static String getConfigParam(Context context, String key) {
		return OnlineConfigAgent.getInstance().getConfigParams(context, key);
	}

	public static void updateConfig(Context context) {
		updateConfigWithListener(context, null);
	}

	/**
	 * 更新OnlineConfig
	 * 
	 * @param context
	 * @param listener
	 */
	public static void updateConfigWithListener(Context context, UmengOnlineConfigureListener listener) {
		OnlineConfigAgent onlineConfigAgent = OnlineConfigAgent.getInstance();
		// A null listener leaves any listener set earlier in place, so updateConfig keeps the
		// previous one.
		if (listener != null) {
			onlineConfigAgent.setOnlineConfigListener(listener);
		}

		// The listener is set before the update starts, so it is in place for this update.
		onlineConfigAgent.updateOnlineConfig(context);
	}
}
