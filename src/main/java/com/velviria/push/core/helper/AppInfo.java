/*
 * Reads app-level values: the package name, the version name, and settings looked up first in the
 * assets file app.properties and then in the manifest meta-data. getChannel, getMessageSecret and
 * getAppKey share that two-step lookup and throw NullPointerException when neither source gives a
 * non-empty value.
 */
package com.velviria.push.core.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AppInfo {

    public static String getPackageName(Context context) {
        return context.getApplicationContext().getPackageName();
    }

    /**
     * Loads app.properties from assets on every call. A missing file or read error yields null, as
     * does a missing or empty key; other values come back trimmed, so a value made only of spaces
     * returns an empty string.
     */
    public static String readAssetProperty(Context context, String key) {
        try {
            Properties p = new Properties();
            InputStream is = context.getAssets().open("app.properties");
            p.load(is);
            is.close();

            String value = p.getProperty(key);
            if (value == null || "".equals(value)) {
                return null;
            }
            return value.trim();
        } catch (IOException e) {
        }
        return null;
    }


    public static String getVersionName(Context context) {
        // Stays Unknown only when the package manager cannot find this package.
        String versionName = "Unknown";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }

    /**
     * Any failure, including a null metaData bundle, is swallowed and gives null.
     */
    public static String readMetaData(Context context, String key) {
        String value = null;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            value = ai.metaData.getString(key);
        } catch (Exception e) {
        }
        return value;
    }

    public static String getChannel(Context context) {
        // The asset file wins over meta-data; TextUtils.isEmpty also treats the empty string from
        // a blank property as missing, so meta-data is then tried.
        String channel = readAssetProperty(context, "UMENG_CHANNEL");
        if (TextUtils.isEmpty(channel)) {
            channel = readMetaData(context, "UMENG_CHANNEL");
        }
        if (TextUtils.isEmpty(channel)) {
            throw new NullPointerException("友盟渠道为空，请检查app.properies文件是否添加");
        }
        return channel;
    }

    public static String getMessageSecret(Context context) {
        String secret = readAssetProperty(context, "UMENG_MESSAGE_SECRET");
        if (TextUtils.isEmpty(secret)) {
            secret = readMetaData(context, "UMENG_MESSAGE_SECRET");
        }
        if (TextUtils.isEmpty(secret)) {
            throw new NullPointerException("友盟MessageSecret为空，请检查app.properies文件是否添加");
        }
        return secret;
    }

    public static String getAppKey(Context context) {
        String appKey = readAssetProperty(context, "UMENG_APPKEY");
        if (TextUtils.isEmpty(appKey)) {
            appKey = readMetaData(context, "UMENG_APPKEY");
        }
        if (TextUtils.isEmpty(appKey)) {
            throw new NullPointerException("友盟appkey渠道为空，请检查app.properies文件是否添加");
        }
        return appKey;
    }
}
