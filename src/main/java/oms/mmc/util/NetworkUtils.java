package oms.mmc.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * 获得当前活动网络的信息
     */
    public static NetworkInfo getActiveNetworkInfo(Context cxt) {
        ConnectivityManager cManager = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cManager == null)
            return null;

        return cManager.getActiveNetworkInfo();
    }

    /**
     * 判断网络是否可用 （wifi 或者 net网络）
     *
     * @param isWifi  true-wifi连接 false-wifi或者net连接
     */
    public static boolean isNetworkAvailable(Context context, boolean isWifi) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info != null) {
            if (!isWifi) {
                return info.isAvailable();
            } else {
                if (info.getType() == ConnectivityManager.TYPE_WIFI)
                    return info.isAvailable();
            }
        }

        return false;
    }
}
