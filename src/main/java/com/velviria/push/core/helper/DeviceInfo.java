/*
 * Collects device details for push registration: OS version, model, locale country and language,
 * permission checks and a device identifier. getDeviceIdentifier uses an id cached in the default
 * SharedPreferences on Android 6.0 and later, and the Utdid settings-based id on older versions.
 */
package com.velviria.push.core.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.velviria.core.log.Logger;
import com.velviria.core.utdid.Utdid;

import java.util.UUID;

/**
 * 获取Android设备相关信息
 */
public class DeviceInfo {

    protected static final String TAG = DeviceInfo.class.getName();

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getCountry(Context context) {
        return context.getResources().getConfiguration().locale.getCountry();
    }

    /**
     * Checks the permission as granted to this context's own package.
     */
    public static boolean hasPermission(Context context, String permission) {
        final int result = context.getPackageManager().checkPermission(permission, context.getPackageName());
        return result == PackageManager.PERMISSION_GRANTED;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * 获取设备标识符
     */
    public static String getDeviceIdentifier(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return getOrCreateDeviceId(context);
        }
        return Utdid.getUtdid(context);
    }

    /**
     * Returns the cached device_id preference when present. Otherwise it tries the IMEI, then
     * ANDROID_ID, then a random UUID, and stores the first non-empty one with a synchronous commit
     * so later calls return the same value.
     */
    public static String getOrCreateDeviceId(Context context) {
        String result;
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (TextUtils.isEmpty(result = prefs.getString("device_id", null))) {
            if (TextUtils.isEmpty(result = getImei(context))) {//IMEI
                result = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            if (TextUtils.isEmpty(result)) {
                result = UUID.randomUUID().toString();
                Logger.info("push", "没有获取到IMEI和ANDROID_ID使用UUID：" + result);
            }
            prefs.edit().putString("device_id", result).commit();
        }
        return result;
    }

    /**
     * Returns null without the READ_PHONE_STATE permission or when getDeviceId throws. If the
     * TelephonyManager is null, only a warning is logged; with the permission held, the call then
     * throws inside the try, so null is returned.
     */
    private static String getImei(Context context) {
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            Logger.warn("push", "NO IMEI");
        }
        try {
            if (hasPermission(context, android.Manifest.permission.READ_PHONE_STATE)) {
                return tm.getDeviceId();
            }
        } catch (Exception e) {
            Logger.warn("push", "No IMEI.", e);
        }
        return null;
    }
}
