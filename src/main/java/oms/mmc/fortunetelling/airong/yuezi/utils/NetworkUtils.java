/*
 * Reports whether any network is connected by walking every NetworkInfo from the application's
 * ConnectivityManager and returning true at the first connected one.
 */
package oms.mmc.fortunetelling.airong.yuezi.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import oms.mmc.fortunetelling.airong.yuezi.YzBaseApplication;

public class NetworkUtils {
    /**
     * 网络是否可用
     *
     * @return true 可用 false 不可用
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager connManager = (ConnectivityManager) YzBaseApplication.getInstance().getSystemService
                (Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networks = connManager
                .getAllNetworkInfo();
        // A null or empty array skips the loop, and the method returns false.
        if (networks != null && networks.length >= 0) {
            for (NetworkInfo network : networks) {
                // Null entries are skipped; isConnected means the network can carry data, not
                // merely that it exists.
                if (network != null && network.isConnected()) {
                    return true;
                }
            }
        }
        return false;
    }
}
