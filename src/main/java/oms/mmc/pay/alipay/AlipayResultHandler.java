/*
 * Turns the Alipay SDK result posted by AlipayChannel into UI callbacks, on the handler's looper
 * thread. The status is parsed with PayResult, and "9000" counts as success. On success with
 * what=2 and a non-empty order ID and action data, the action data is first saved offline through
 * PayController, then notifySucceeded runs. "8000" reports cancellation and shows an alert, "6001"
 * reports cancellation only, and any other status is sent to showPayResult as a failure. Any
 * exception is logged and reported as a failure with a null order ID and memo.
 */
package oms.mmc.pay.alipay;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import oms.mmc.R;
import oms.mmc.pay.PayController;
import oms.mmc.pay.PayUiCallback;
import oms.mmc.pay.util.PayLog;

public class AlipayResultHandler extends Handler {

    private static final String TAG = AlipayResultHandler.class.getSimpleName();

    // Context
    private Activity activity;

    // 支付界面回调
    private PayUiCallback payCallback;

    public AlipayResultHandler(Activity activity, PayUiCallback callback) {
        this.activity = activity;
        payCallback = callback;
    }


    /**
     * Shows a one-button alert. The confirm button has a null listener, so it only closes the
     * dialog.
     */
    public void showErrorDialog(Activity context, String title, String message, int icon) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setIcon(icon);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setPositiveButton(R.string.com_velviria_pay_confirm, null);
        dialog.show();
    }

    /**
     * 通知支付取消
     *
     * @param orderId 订单ID
     */
    protected void notifyCancelled(String orderId) {
        if (payCallback != null) {
            // Cancellation is reported through showError, with the order ID as its argument.
            payCallback.showError(orderId);
        }
    }

    /**
     * 通知支付失败
     *
     * @param orderId     订单ID
     * @param memo : 支付结果信息
     */
    protected void notifyFailed(String orderId, String memo) {
        if (payCallback != null) {
            // memo is the raw result status string, or null when handleMessage caught an
            // exception.
            payCallback.showPayResult(orderId, memo);
        }
    }

    /**
     * 通知支付成功
     *
     * @param orderId 订单ID
     */
    protected void notifySucceeded(String orderId) {
        if (payCallback != null) {
            // Success is reported through showText, with the order ID.
            payCallback.showText(orderId);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            String data = (String) msg.obj;
            Bundle _pdata = msg.getData();
            String action_id;
            // A missing Bundle gives an empty order ID. That skips offline saving, but the empty
            // ID is still passed to the notify methods.
            if (_pdata != null) {
                action_id = _pdata.getString("action_id");
            } else {
                action_id = "";
            }
            PayLog.info(AlipayChannel.TAG, "[AliPay] alipay result 支付宝返回结果 = " + data);

            String resultStatus = new PayResult(data).getResultStatus();
            boolean isSuccess = TextUtils.equals(resultStatus, "9000");

            // Only what 1 and 2 go on to notify the callback; any other what returns silently.
            // what=1 never saves offline data but is still reported below.
            switch (msg.what) {
                case 1:
                    break;
                case 2:
                    if (isSuccess) {
                        String actiondata;
                        if (_pdata != null) {
                            actiondata = _pdata.getString("action_data");
                        } else {
                            actiondata = "";
                        }
                        // Both values must be non-empty. For example, a what=2 success with no
                        // action_data skips saving but still reports success below.
                        if (!TextUtils.isEmpty(action_id) && !TextUtils.isEmpty(actiondata)) {
                            PayController.saveOfflineData(activity, action_id, actiondata);
                        }
                    }
                    break;
                default:
                    return;
            }

            if (isSuccess) {
                notifySucceeded(action_id);
            } else if (TextUtils.equals(resultStatus, "8000")) {
                notifyCancelled(action_id);
                showErrorDialog(activity, activity.getString(R.string.com_velviria_pay_tips),
                        activity.getString(R.string.com_velviria_pay_alipay_error_msg_confirm),
                        android.R.drawable.ic_dialog_alert);
            } else if (TextUtils.equals(resultStatus, "6001")) {
                notifyCancelled(action_id);
            } else {
                notifyFailed(action_id, resultStatus);
            }
        } catch (Exception e) {
            PayLog.error(TAG, "支付宝回调出错", e);
            // This is reached, for example, by a ClassCastException when msg.obj is not a String.
            // It ends as showPayResult(null, null).
            notifyFailed(null, null);
        }
    }
}
