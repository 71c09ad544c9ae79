/*
 * Starts a UnionPay payment and turns the control's returned result into calls on a PayUiCallback.
 * pay stores the order id and launches the payment control. onActivityResult2 takes the activity
 * result, reads the pay_result extra and routes success, cancel or failure to the callback using
 * that stored id.
 */
package oms.mmc.pay.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.unionpay.UPPayAssistEx;

import oms.mmc.pay.PayUiCallback;
import oms.mmc.pay.util.PayLog;

public class UnionPayHandler {
    public final static String TAG = UnionPayHandler.class.getSimpleName();

    /**
     * May be null; every notify method checks for null before calling it.
     */
    private PayUiCallback payCallback;

    private String orderId; // 订单号

    public UnionPayHandler(Activity context, PayUiCallback payCallback) {
        this.payCallback = payCallback;
    }

    /**
     * 启动银联支付控件，结果在onActivityResult2中返回
     *
     * @param tn      交易流水号
     * @param orderId 订单号
     */
    public void pay(Activity activity, String tn, String orderId) {
        // Kept for onActivityResult2, which reports failure for any result while this id is empty.
        this.orderId = orderId;
        UPPayAssistEx.startPay(activity, null, null, tn, "00");
    }

    /**
     * @param requestCode 发起支付时的参数
     * @param resultCode  返回时传递的参数
     * @param data        携带的数据
     */
    public void onActivityResult2(int requestCode,
                                  int resultCode, Intent data) {
        PayLog.info(TAG, "[UnionPay]onActivityResult(" + requestCode + "," + resultCode + "," + data);
        /*
         * 支付控件返回字符串:success、fail、cancel
         *     分别代表支付成功，支付失败，支付取消
         */
        String str = data == null ? null : data.getExtras().getString("pay_result");
        // A missing intent, an empty result or no stored order id all report failure with a null
        // message; requestCode and resultCode are only logged.
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(str)) {
            notifyFail(orderId, null);
            return;
        }
        PayLog.info(TAG, "[UnionPay] OrderId : " + orderId + " payResult : " + str);
        // Matching ignores case: success calls showText, cancel calls showError, and fail or any
        // other string calls showPayResult with a null message.
        if (str.equalsIgnoreCase("success")) {
            notifySuccess(orderId);
        } else if (str.equalsIgnoreCase("fail")) {
            notifyFail(orderId, null);
        } else if (str.equalsIgnoreCase("cancel")) {
            notifyCancel(orderId);
        } else {
            notifyFail(orderId, null);
        }
    }

    protected void notifySuccess(String orderId) {
        if (payCallback != null) {
            payCallback.showText(orderId);
        }
    }

    protected void notifyFail(String orderId, String e) {
        if (payCallback != null) {
            payCallback.showPayResult(orderId, e);
        }
    }


    protected void notifyCancel(String orderId) {
        if (payCallback != null) {
            payCallback.showError(orderId);
        }
    }


}
