/*
 * Looks up PackageInfo through the PackageManager, for this app or for any named package, and
 * derives the version name from it.
 */
package oms.mmc.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 类功能说明: 软件包信息
 */
public class PackageUtils {

	/**
	 * 获取当前应用的包信息
	 * 
	 * @param cx
	 * @return
	 */
	public static PackageInfo getPackageInfo(Context cx) {
		return getPackageInfo(cx, cx.getPackageName());
	}

	/**
	 * 获取制定Package的信息
	 * 
	 * @param cx
	 *            上下文
	 * @param packageName
	 *            包名
	 * @return 包信息，找不到时为null
	 */
	public static PackageInfo getPackageInfo(Context cx, String packageName) {
		PackageInfo packageInfo = null;
		try {
			// Also requests activity and signature data. An unknown package is caught and yields
			// null.
			packageInfo = cx.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES |
					PackageManager.GET_SIGNATURES);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return packageInfo;
	}

	/**
	 * 获取当前应用的版本名
	 * 
	 * @param cx
	 * @return
	 */
	public static String getVersionName(Context cx) {
		// Returns "Unknown" when the lookup fails, while a package without a versionName gives
		// null instead.
		String clientVer = "Unknown";

		PackageInfo packageInfo = getPackageInfo(cx);
		if (packageInfo != null) {
			clientVer = packageInfo.versionName;
		}
		return clientVer;
	}
}
