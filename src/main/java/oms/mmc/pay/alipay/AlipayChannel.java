package oms.mmc.pay.alipay;

import android.app.Activity;
import android.os.Handler;

import oms.mmc.pay.PayUiCallback;

/**
 * 支付宝客户端支付渠道
 */
public class AlipayChannel {

    public static final String TAG = AlipayChannel.class.getSimpleName();
    private Handler handler;

    // 支付界面回调
    private PayUiCallback payCallback;

    public AlipayChannel(Activity context, PayUiCallback callback) {
        payCallback = callback;
        handler = new AlipayResultHandler(context, callback);
        start();
    }

    /**
     * 开始支付宝支付
     */
    protected void start() {
        if (payCallback != null) {
            payCallback.showLoading();
        }
    }
}
