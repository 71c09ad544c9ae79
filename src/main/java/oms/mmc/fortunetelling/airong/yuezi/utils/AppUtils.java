/*
 * Static helpers that reach resources and the package manager through the application singleton.
 * They need no Context argument, but work only after YzBaseApplication.onCreate has run. The
 * install checks treat a non-null PackageInfo as installed.
 */
package oms.mmc.fortunetelling.airong.yuezi.utils;

import android.content.res.Resources;

import oms.mmc.fortunetelling.airong.yuezi.YzBaseApplication;
import oms.mmc.util.BaseUtils;
import oms.mmc.util.PackageUtils;

public class AppUtils extends BaseUtils {
    public static boolean isAirongInstalled() {
        return PackageUtils.getPackageInfo(YzBaseApplication.getInstance(), "oms.mmc.fortunetelling.tools.airongbaobao") != null;
    }

    public static boolean isAlipayInstalled() {
        return PackageUtils.getPackageInfo(YzBaseApplication.getInstance(), "com.eg.android.AlipayGphone") != null;
    }

    public static Resources getResources() {
        return YzBaseApplication.getInstance().getResources();
    }

    public static String getString(int id) {
        return getResources().getString(id);
    }

    public static int getColor(int id) {
        return getResources().getColor(id);
    }
}
