/*
 * Passes a raw HTTP reply string to PayAction.onSuccess without BaseData parsing. On error it
 * passes the exception message, which may be null, to onFail.
 */
package oms.mmc.pay;

import com.velviria.base.http.DefaultHttpListener;

class PayStringListener extends DefaultHttpListener<String> {
    final PayRequestManager manager;
    final PayAction callback;

    PayStringListener(PayRequestManager manager, PayAction callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        callback.onSuccess(result);
    }

    @Override
    public void onError(Exception error) {
        callback.onFail(error.getMessage());
    }

}
