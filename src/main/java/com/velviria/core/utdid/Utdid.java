/*
 * Returns a device identifier that persists in the system settings table. getUtdid first reads one
 * settings key and, if that is empty, reads a second key and copies any value it finds to the
 * first. Otherwise it takes the IMEI or, failing that, a value from generateUtdid, and writes it
 * under the first key through putSetting. That write only happens when the app holds the
 * WRITE_SETTINGS permission; without it the value is still returned, and only an error is logged.
 */
package com.velviria.core.utdid;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.Random;

/**
 * <pre>
 * 获取并保存设备的utdid
 * </pre>
 */
public class Utdid {

    /**
     * Builds a 16-character id from the letter t, the last 10 digits of the current millisecond
     * clock, then five random digits 0–9; for example, clock digits ending 0123456789 and random
     * digits 4,0,7,1,9 give t012345678940719.
     */
    private static String generateUtdid() {
        final String millis = System.currentTimeMillis() + "";
        final String lastDigits = millis.substring(millis.length() - 10, millis.length());
        final Random random = new Random();
        final int num0 = random.nextInt(10);
        final int num1 = random.nextInt(10);
        final int num2 = random.nextInt(10);
        final int num3 = random.nextInt(10);
        final int num4 = random.nextInt(10);
        final StringBuilder sb = new StringBuilder();
        sb.append("t");
        sb.append(lastDigits);
        sb.append(num0);
        sb.append(num1);
        sb.append(num2);
        sb.append(num3);
        sb.append(num4);
        return sb.toString();
    }

    /**
     * 获取utdid，不存在时生成并保存
     */
    public static String getUtdid(Context context) {
        String utdid = getSetting(context, "hjURMjinfdinGenp");
        if (TextUtils.isEmpty(utdid)) {
            utdid = getSetting(context, "dxCRMxhQkdGePGnp");
            if (!TextUtils.isEmpty(utdid)) {
                putSetting(context, "hjURMjinfdinGenp", utdid);
            } else {
                final String imei = getImei(context);
                // An IMEI that is null, empty or shorter than 10 characters is replaced by a
                // generated id.
                if (TextUtils.isEmpty(imei) || imei.length() < 10) {
                    utdid = generateUtdid();
                } else {
                    utdid = imei;
                }
                putSetting(context, "hjURMjinfdinGenp", utdid);
            }
        }
        return utdid;
    }

    private static String getSetting(Context context, String key) {
        return android.provider.Settings.System.getString(
                context.getContentResolver(), key);
    }

    private static void putSetting(Context context, String key, String value) {
        int result = context.getPackageManager().checkPermission(
                "android.permission.WRITE_SETTINGS", context.getPackageName());
        if (result != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            Log.e("Utdid", "utdid module must have the 'android.permission.WRITE_SETTINGS' permission!!");
        } else {
            android.provider.Settings.System.putString(context.getContentResolver(), key, value);
        }
    }

    /**
     * 获取IMEI
     */
    private static String getImei(Context context) {
        String imei = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = telephonyManager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }
}
