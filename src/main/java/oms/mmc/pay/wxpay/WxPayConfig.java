/*
 * Reads the WeChat pay app id from config key WX_PAY_ID, checking the properties file first and
 * then meta-data.
 */
package oms.mmc.pay.wxpay;

import android.content.Context;

import oms.mmc.pay.util.AppUtils;

/**
 * 主要用于获取微信的ID
 */
public class WxPayConfig {

    /**
     * @param context 上下文对象
     * @return 返回微信APP支付ID
     */
    public static String getAppId(Context context) {
        return AppUtils.getConfigValue(context, "WX_PAY_ID");
    }
}
