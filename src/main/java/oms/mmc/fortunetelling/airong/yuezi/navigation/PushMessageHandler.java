/*
 * Push callbacks for the push SDK's default handler. URL pushes carry their target in pushsign and
 * are forwarded to MainActivity, which opens it in a web screen. Market pushes open the store page
 * through UrlBuilder, and library pushes are ignored.
 */
package oms.mmc.fortunetelling.airong.yuezi.navigation;

import android.content.Context;
import android.text.TextUtils;

import com.velviria.core.action.messagehandle.DefaultMessageHandler;

import oms.mmc.fortunetelling.airong.yuezi.YzBaseApplication;
import oms.mmc.util.DebugLog;
import oms.mmc.util.UrlBuilder;

/**
 * 处理push消息
 */
public class PushMessageHandler extends DefaultMessageHandler {

    @Override
    public void openUrl(Context context, String pushsign) {
        // Empty or null signs are dropped, so MainActivity is never started without a target.
        if (!TextUtils.isEmpty(pushsign)) {
            if (DebugLog.isDebug) {
                DebugLog.log("yz", pushsign);
            }
            Navigator.openMainWithPush(context, pushsign);
        }
    }

    @Override
    public void openLibrary(Context context, String pushsign) {
    }

    @Override
    public void openMarket(Context context, String pushsign) {
        if (DebugLog.isDebug) {
            DebugLog.log("yz", pushsign);
        }
        // isDebugMode returns false in both application classes shown, so goMarket is the branch
        // taken there.
        if (YzBaseApplication.getInstance().isDebugMode()) {
            UrlBuilder.goMarketDebug(context, pushsign);
        } else {
            UrlBuilder.goMarket(context, pushsign);
        }
    }
}
