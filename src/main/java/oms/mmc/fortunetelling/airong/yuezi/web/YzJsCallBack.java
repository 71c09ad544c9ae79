package oms.mmc.fortunetelling.airong.yuezi.web;

import android.app.Activity;

/**
 * 网页调用的JS接口对象，由 WebViewController.addLingJiJavascriptInterface 注册
 */
public class YzJsCallBack {

    public YzJsCallBack(Activity activity) {
    }
}
