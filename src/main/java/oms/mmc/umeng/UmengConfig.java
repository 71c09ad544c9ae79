/*
 * Reads the UMENG_CHANNEL and UMENG_APPKEY entries from assets/app.properties through
 * UrlBuilder.getAppProperty; an absent or empty entry gives null.
 */
package oms.mmc.umeng;

import android.content.Context;

import oms.mmc.util.UrlBuilder;

/**
 * 当前友盟 的配置
 */

public class UmengConfig {
    public static String getChannel(Context context) {
        return UrlBuilder.getAppProperty(context,"UMENG_CHANNEL");
    }

    public static String getAppKey(Context context) {
        return UrlBuilder.getAppProperty(context,"UMENG_APPKEY");
    }
}
