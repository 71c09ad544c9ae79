/*
 * Central place for screen launches. Each helper builds an Intent and passes it to
 * startActivityWithFlags, which adds FLAG_ACTIVITY_NEW_TASK when the caller is not an Activity, as
 * Android requires for application or service contexts. openGuide sets the first-run flag right
 * after launching the pager, so later calls skip it.
 */
package oms.mmc.fortunetelling.airong.yuezi.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import oms.mmc.fortunetelling.airong.yuezi.ui.MainActivity;
import oms.mmc.fortunetelling.airong.yuezi.ui.YzViewPagerActivity;
import oms.mmc.fortunetelling.airong.yuezi.ui.YzWebActivity;
import oms.mmc.guide.model.GuideConfig;

public class Navigator {

    /**
     * 开启主页
     */
    public static void openMain(Context context) {
        startActivityWithFlags(context, new Intent(context, MainActivity.class));
    }

    private static void startActivityWithFlags(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openMainWithPush(Context mContext, String pushsign) {
        Intent intent = new Intent(mContext, MainActivity.class);
        // MainActivity.handlePushIntent reads this extra and opens its value in YzWebActivity.
        intent.putExtra("pushsign", pushsign);
        startActivityWithFlags(mContext, intent);
    }

    /**
     * 开启网页
     *
     * @param url         地址
     * @param showNavigat 是否显示导航栏
     */
    public static void openWeb(Context context, String url, boolean showNavigat) {
        YzWebActivity.openWeb(context, url, showNavigat);
    }

    /** 开启Guide */
    public static void openGuide(Context context) {
        if (!GuideConfig.isFirstRunDone(context)) {
            startActivityWithFlags(context, new Intent(context, YzViewPagerActivity.class));
            // The flag is marked after the start call, so a second onResume of MainActivity does
            // not open the guide again.
            GuideConfig.markFirstRunDone(context);
        }
    }
}
