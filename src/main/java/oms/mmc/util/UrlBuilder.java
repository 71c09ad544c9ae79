/*
 * Static helpers for the app's configuration and outward navigation. They read entries from
 * assets/app.properties, build the web user-agent string, and fire intents to share text, open the
 * com.tencent.mm package, an app market or a browser. The intent helpers add
 * FLAG_ACTIVITY_NEW_TASK so a non-activity context can start them, and catch the failure when
 * nothing handles the intent. Market and browser opening try one specific package first and then
 * fall back to another resolved handler.
 */
package oms.mmc.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import oms.mmc.R;
import oms.mmc.pay.util.AppUtils;

/**
 * 各种 url 以及直接使用跳转页面
 */

public class UrlBuilder {

    /**
     * 获得 assets/app.properties 中的配置
     * @return 没有或为空时返回 null
     */
    public static String getAppProperty(Context context, String name) {
        String ret = null;
        // The file is opened and parsed on every call with no caching; the stream is closed in
        // finally even if load fails, and an IOException such as a missing file yields null.
        try {
            Properties p = new Properties();
            InputStream is = context.getAssets().open("app.properties");
            try {
                p.load(is);
            } finally {
                is.close();
            }
            ret = p.getProperty(name);
            // Only null and the empty string map to null; a whitespace-only value passes this
            // check and comes back trimmed to an empty string.
            if (ret != null && !"".equals(ret))
                return ret.trim();
        } catch (IOException e) {

        }
        return null;
    }

    /**
     * 传入相关的信息， 获得对应的 UA头 信息
     * @param appName 应用名称
     * @param isGm 是否是gm
     * @param queryAppName p 对应的 应用名称
     */
    public static String buildUserAgent(Context context, String appName, boolean isGm, String queryAppName) {
        // The language tag is 0 only for a non-gm build in a CN-country locale; any other locale
        // type, or isGm, gives 1.
        String q = isGm ? "gm" : "cn";
        String lang = "0";
        int localeType = getLocaleType(context);
        if (localeType != 0) {
            lang = "1";
        }
        if (isGm) {
            lang = "1";
        }
        StringBuffer sb = new StringBuffer();
        sb.append("linghit ").append(appName).append(" ").append(q).append("/").append(PackageUtils.getVersionName(context));
        // E.g. appName a, version 2.1, queryAppName x under a CN locale ends with 'a cn/2.1
        // {p/x}{lang/0}'; with no queryAppName it ends with 'a cn/2.1 {lang/0}'.
        if (!TextUtils.isEmpty(queryAppName)) {
            sb.append(" {p/").append(queryAppName).append("}");
            sb.append("{lang/").append(lang).append("}");
        } else {
            sb.append(" {lang/").append(lang).append("}");
        }
        return sb.toString();
    }

    /**
     * 网页的配置(UA)：应用名与应用id，可支付时带上支付数据
     */
    public static String build(Context context, String appName, String appId, String payData) {
        // Always builds the non-gm variant with appId as the p tag; the pay tag is added only when
        // payData is non-empty.
        String ua = buildUserAgent(context, appName, false, appId);
        return TextUtils.isEmpty(payData) ? ua : ua + "{pay/" + payData + "}";
    }

    /**
     * 获得配置：先 assets/app.properties，再 meta-data
     */
    public static String getConfigValue(Context context, String name) {
        return AppUtils.getConfigValue(context, name);
    }

    /**
     * 在线参数是否加密（配置 MMC_ENCRYPT_MODE）
     * @return 0-未加密
     */
    public static int getEncryptMode(Context context) {
        String mode = getConfigValue(context, "MMC_ENCRYPT_MODE");
        // An absent entry means mode 0; a non-numeric value makes Integer.parseInt throw
        // NumberFormatException to the caller.
        return mode == null ? 0 : Integer.parseInt(mode);
    }

    /**
     * 跳转手机应用市场app
     */
    public static void rateApp(final Context context) {
        String packageName = context.getPackageName();
        // The flag is written before the market is opened, and openMarket swallows failures, so
        // the flag is set even when no market app starts.
        savePinFenFlag(context);
        openMarket(context, packageName);
    }

    /**
     * 调用分享分享的功能
     * @param title 分享的主题
     * @param chooseTitle 分享的对话框内容
     * @param content 分享的内容
     */
    public static boolean shareText(final Context activity, String title, String chooseTitle, String content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        // The content is repeated under two more extra keys besides EXTRA_TEXT.
        intent.putExtra("Kdescription", content);
        intent.putExtra("sms_body", content);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Any exception from starting the chooser is logged, shown as a toast and reported as
        // false.
        try {
            activity.startActivity(Intent.createChooser(intent, chooseTitle));
            return true;
        } catch (Exception e) {
            DebugLog.logMessage("MMPublicUtil", "没有找到可分享的应用", e);
            Toast.makeText(activity,
                    R.string.oms_mmc_share_nofound, Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * 打开微信
     * @param isToast 如果没有安装是否提示
     */
    public static boolean openWeixin(final Context activity, String url, boolean isToast) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.tencent.mm");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            if (isToast) {
                Toast.makeText(activity, activity.getString(R.string.oms_mmc_notfoundweixin),
                        Toast.LENGTH_LONG).show();
            }
            DebugLog.logError(e.getMessage(), e);
        }
        return false;
    }

    /**
     * The key is scoped by package name, e.g. com.example.app gives pin_fen_com.example.app.
     */
    public static String getPinFenKey(Context context) {
        return "pin_fen_" + context.getPackageName();
    }

    /**
     * 打开市场
     * @param name packagename
     */
    public static void openMarket(final Context context, String name) {
        // No target package is set, so any handler of market links may answer; when none exists
        // the exception is dropped and the caller gets no signal.
        Uri uri = Uri.parse("market://details?id=" + name);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // 没有可打开的市场时忽略
        }
    }

    /**
     * 推送：在市场中打开应用
     */
    public static void goMarket(Context context, String name) {
        openMarket(context, name);
    }

    /**
     * 推送(调试)：打印地址后在市场中打开应用
     */
    public static void goMarketDebug(Context context, String name) {
        DebugLog.debug("UrlBuilder", "market://details?id=" + name);
        openMarket(context, name);
    }

    /**
     * 是否有市场
     */
    public static boolean isGooglePlayAvailable(Context context) {
        String packageName = "com.android.vending";
        return PackageUtils.getPackageInfo(context, packageName) != null;
    }

    /**
     * 在市场中打开应用页面
     *
     * @param pkg     需要下载的应用 package
     * @return true if the Intent was received by some Activity, false otherwise.
     */
    public static boolean openMarketApp(final Context context, String pkg) {
        String packageName = "com.android.vending";
        Uri uri = Uri.parse("market://details?id=" + pkg);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The first attempt is pinned to com.android.vending; any exception leads to the fallback
        // from findMarketIntent, which reuses this uri.
        intent.setPackage(packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            DebugLog.logError(e.getMessage(), e);
            // 不存在标准的market
            Intent findMarketIntent = findMarketIntent(context);
            if (findMarketIntent != null) {
                try {
                    findMarketIntent.setData(uri);
                    findMarketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(findMarketIntent);
                    return true;
                } catch (ActivityNotFoundException e2) {
                    DebugLog.logError(e2.getMessage(), e2);
                }
            }
        }
        return false;
    }

    /**
     * 查询Market的Intent
     *
     * @return 如果没有Market，则返回null
     */
    public static Intent findMarketIntent(Context cxt) {
        String name = "com.android.vending";
        // The probe uses a market link with an empty id, only to find which activities handle that
        // scheme.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="));
        try {
            PackageManager pm = cxt.getPackageManager();
            List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
            if (list == null || list.size() <= 0)
                return null;
            for (int i = 0; i < list.size(); i++) {
                ResolveInfo info = list.get(i);
                if (name.equals(info.activityInfo.packageName)) {
                    // The returned intent carries only the package; openMarketApp sets the data
                    // and flags itself.
                    Intent it = new Intent();
                    it.setPackage(info.activityInfo.packageName);
                    return it;
                }
            }
        } catch (Exception e) {
            DebugLog.logError("", e);
        }
        return null;
    }

    /**
     * 用浏览器打开对应的页面
     */
    public static boolean openBrowser(Context context, String url) {
        Intent webintent = new Intent(Intent.ACTION_VIEW);
        webintent.setData(Uri.parse(url));
        webintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Only the copy is pinned to com.android.browser, so webintent stays unpinned and the
        // fallback query can match any handler.
        Intent intent = new Intent(webintent);
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage("com.android.browser");
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            DebugLog.logError(e.getMessage(), e);
            try {
                PackageManager packageManager = context.getPackageManager();
                // MATCH_DEFAULT_ONLY keeps activities that accept default implicit intents; the
                // first match is used, and an empty list or any exception ends in false.
                List<ResolveInfo> list = packageManager.queryIntentActivities(webintent, PackageManager.MATCH_DEFAULT_ONLY);
                if (list != null && list.size() > 0) {
                    webintent.setPackage(list.get(0).activityInfo.packageName);
                    context.startActivity(webintent);
                    return true;
                } else {
                    DebugLog.logMessage("list 为空!");
                }
            } catch (Exception e2) {
                DebugLog.logError(e2.getMessage(), e2);
            }
        }
        return false;
    }

    /**
     * 用于区分地区 (国内版-国外版)
     *
     * @return 0-代表国内版 1-代表国外版 2-代表台湾版 3-代表国外英文版
     */
    public static int getLocaleType(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String countryCode = locale.getCountry();
        // Country is checked before language, so an en locale in CN, HK or TW still gets 0, 1 or
        // 2; e.g. en_US gives 3, while ja_JP and any other unlisted locale give 1.
        if ("CN".equals(countryCode)) {
            return 0;
        } else if ("HK".equals(countryCode)) {
            return 1;
        } else if ("TW".equals(countryCode)) {
            return 2;
        } else if ("en".equals(locale.getLanguage())) {
            return 3;
        } else {
            return 1;
        }
    }

    private static void savePinFenFlag(Context context) {
        // commit() writes on the calling thread before returning, so the flag is stored before
        // rateApp opens the market.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(getPinFenKey(context), true).commit();
    }

}
