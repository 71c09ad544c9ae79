package oms.mmc.fortunetelling.airong.yuezi.web;

import android.app.Activity;

import oms.mmc.pay.MMCPayActivity;
import oms.mmc.web.PayBridgeHandler;
import oms.mmc.web.PayJsBridge;
import oms.mmc.web.WebIntentParams;

/**
 * 网页调用的JS接口对象，由 WebViewController.addLingJiJavascriptInterface 注册；网页支付打开 MMCPayActivity
 */
public class YzJsCallBack extends PayBridgeHandler {

    public YzJsCallBack(Activity activity) {
        super(new PayJsBridge(activity, MMCPayActivity.class, null, new WebIntentParams()));
    }
}
