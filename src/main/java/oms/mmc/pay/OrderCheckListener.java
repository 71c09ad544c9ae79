/*
 * Handles the reply to the order-status check that queryWechatOrder sends. It turns the server
 * reply into BaseData, passes it to the WeChat handler's result listener, and then closes the
 * progress dialog it was given.
 */
package oms.mmc.pay;

import android.app.ProgressDialog;

import com.velviria.base.http.DefaultHttpListener;

class OrderCheckListener extends DefaultHttpListener<String> {
    final PayFragment fragment;
    final ProgressDialog dialog;

    OrderCheckListener(PayFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    /**
     * 订单查询结果交给微信支付处理（已支付为成功，否则失败）
     */
    @Override
    public void onSuccess(String result) {
        fragment.wechatChannel.listener.onResult(PayRequestManager.parseResponse(result));
    }

    @Override
    public void onError(Exception error) {
        // A failed request is parsed as a null body, so the WeChat listener still gets exactly one
        // result on error.
        fragment.wechatChannel.listener.onResult(PayRequestManager.parseResponse(null));
    }

    @Override
    public void onFinish() {
        fragment.dialogHelper.dismissProgress(dialog);
    }

}
