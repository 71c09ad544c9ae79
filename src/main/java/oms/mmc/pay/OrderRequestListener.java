/*
 * Finishes an order request. It closes the progress dialog opened by requestOrder, then passes the
 * reply content to onSuccess when the status is 1 and to onFail otherwise.
 */
package oms.mmc.pay;

import android.app.ProgressDialog;

class OrderRequestListener implements ResultCallback<BaseData> {
    final PayRequestManager manager;
    final ProgressDialog dialog;
    final PayAction callback;

    OrderRequestListener(PayRequestManager manager, ProgressDialog dialog, PayAction callback) {
        this.manager = manager;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onResult(BaseData result) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        if (result.isSuccess()) {
            callback.onSuccess(result.getContent());
        } else {
            callback.onFail(result.getContent());
        }
    }
}
