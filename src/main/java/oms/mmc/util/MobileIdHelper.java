package oms.mmc.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import java.util.Random;

/**
 * 设备ID 工具类
 */

public class MobileIdHelper {

    /**
     * 获取IMEI信息，获取后保存在 SharedPreferences 中
     *
     * @param mustNum 获取不到有效的IMEI时是否生成一个
     */
    public static String getMobileId(Context context, boolean mustNum) {
        SharedPreferences mobileSettings = context.getSharedPreferences("Mobile", 0);
        String imei = mobileSettings.getString("IMEI", null);
        if (imei == null) {
            TelephonyManager telephonyManager = null;
            try {
                telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                imei = telephonyManager.getDeviceId();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (imei == null || imei.length() < 10) {
                if (mustNum) {
                    long time = System.currentTimeMillis();
                    String digits = time + "";
                    digits = digits.substring(digits.length() - 10, digits.length());
                    Random random = new Random();
                    imei = "t" + digits + random.nextInt(10) + random.nextInt(10) + random.nextInt(10) + random.nextInt(10) + random.nextInt(10);
                }
            }
            mobileSettings = context.getSharedPreferences("Mobile", 0);
            mobileSettings.edit().putString("IMEI", imei).commit();
        }
        return imei;
    }
}
