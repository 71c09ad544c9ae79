package oms.mmc.pay;

import android.app.ProgressDialog;

import com.velviria.base.http.DefaultHttpListener;

class OrderInfoListener extends DefaultHttpListener<String> {
    final PayFragment fragment;
    final ProgressDialog dialog;

    OrderInfoListener(PayFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

}
