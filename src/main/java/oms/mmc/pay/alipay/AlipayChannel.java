/*
 * Starts an Alipay client payment. The constructor shows the loading UI through the callback.
 * pay() then runs the SDK's blocking PayTask call on a new thread and posts the raw result string
 * with what=2 to an AlipayResultHandler, with the order ID and action data in the message Bundle.
 * The handler is created in the constructor, so results are processed on the looper of the thread
 * that built this object.
 */
package oms.mmc.pay.alipay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import oms.mmc.pay.PayUiCallback;

/**
 * 支付宝客户端支付渠道
 */
public class AlipayChannel {

    public static final String TAG = AlipayChannel.class.getSimpleName();
    private Handler handler;
    private Activity activity;

    // 支付界面回调
    private PayUiCallback payCallback;

    public AlipayChannel(Activity context, PayUiCallback callback) {
        payCallback = callback;
        activity = context;
        // Creating the handler here binds it to the current thread's looper. start() then shows
        // loading before pay() is ever called.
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

    /**
     * 调起支付宝支付（在子线程），结果交给AlipayResultHandler
     *
     * @param orderInfo  支付宝订单信息
     * @param orderId    订单号
     * @param actionData 支付成功后保存的订单内容
     */
    public void pay(final String orderInfo, final String orderId, final String actionData) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(activity).pay(orderInfo, true);
                // what=2 is the only code for which AlipayResultHandler saves the action data. The
                // Bundle keys must match those read there.
                Message msg = handler.obtainMessage(2, result);
                Bundle data = new Bundle();
                data.putString("action_id", orderId);
                data.putString("action_data", actionData);
                msg.setData(data);
                handler.sendMessage(msg);
            }
        }).start();
    }
}
