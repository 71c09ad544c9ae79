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
}
