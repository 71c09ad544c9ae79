/*
 * Small helpers over an Android context: reading a config value from assets/app.properties with
 * application meta-data as fallback, checking for an active network, and returning channel ids.
 * getConfigValue is the shared lookup behind getUmengChannel and WxPayConfig.
 */
package oms.mmc.pay.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import oms.mmc.util.ChannelUtils;

public class AppUtils {

    /**
     * 获取程序的配置值，使用assets/app.properties文件里的各个定义的值<br>
     * 从"app.properties"文件中获取对应的值,没有时再从meta-data中获取。<br>
     *
     * @param context 上下文对象
     * @param key     关键字
     * @return 读取配置文件的数据
     */
    public static String getConfigValue(Context context, String key) {
        // Lookup order is the properties file, then application meta-data, with each value
        // trimmed; the result is null when neither source has a non-empty value.
        try {
            Properties prop = new Properties();
            InputStream is = context.getAssets().open("app.properties");
            prop.load(is);
            is.close();
            String value = prop.getProperty(key);
            // A value made only of spaces passes this check and comes back as an empty string
            // after trimming.
            if (!TextUtils.isEmpty(value)) {
                return value.trim();
            }

            value = getMetaDataValue(context, key);
            if (!TextUtils.isEmpty(value)) {
                return value.trim();
            }
            return null;
        } catch (IOException e) {
            // Any IOException from open or load lands here, not only one caused by a missing file.
            String value = getMetaDataValue(context, key); // 没有app.properties文件时从meta-data中获取
            return TextUtils.isEmpty(value) ? null : value.trim();
        }
    }

    /**
     * 检查网络是否连接可用
     *
     * @param context 上下文对象
     * @return 返回网络状态是否正常
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null != connectivity) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            // True only when an active network exists and reports itself available; with no active
            // network the result is false.
            if (info != null && info.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    public static String getUmengChannel(Context context) {
        return AppUtils.getConfigValue(context, "UMENG_CHANNEL");
    }

    public static String getMetaDataValue(Context context, String name) {
        String value = null;
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null && applicationInfo.metaData != null) {
                // Bundle.getString gives null for a non-string entry such as a numeric meta-data
                // value; any exception during the lookup also yields null.
                value = applicationInfo.metaData.getString(name);
            }
        } catch (Exception e) {
            // nothing
        }
        return value;
    }

    public static String getChannelId(Context context) {
        return ChannelUtils.getChannelId(context);
    }
}
