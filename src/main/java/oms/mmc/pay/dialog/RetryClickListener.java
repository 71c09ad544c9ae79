/*
 * Click listener for the failure dialog's retry button. It only dismisses that dialog through
 * PayDialogHelper and starts no new payment.
 */
package oms.mmc.pay.dialog;

import android.view.View;

/**
 * 重试按钮点击事件监听器，关闭失败对话框
 */
class RetryClickListener implements View.OnClickListener {
    final PayDialogHelper helper;

    RetryClickListener(PayDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        helper.dismissFailDialog();
    }
}
