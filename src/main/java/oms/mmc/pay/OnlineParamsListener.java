/*
 * Adapts an HTTP string listener to a ResultCallback of BaseData. A reply body goes through
 * parseResponse, and a network error becomes the same failed BaseData as an empty reply: status 0
 * with "Empty Error!".
 */
package oms.mmc.pay;

import com.velviria.base.http.DefaultHttpListener;

class OnlineParamsListener extends DefaultHttpListener<String> {
    final PayRequestManager manager;
    final ResultCallback callback;

    OnlineParamsListener(PayRequestManager manager, ResultCallback listener) {
        this.manager = manager;
        this.callback = listener;
    }

    @Override
    public void onSuccess(String result) {
        callback.onResult(PayRequestManager.parseResponse(result));
    }

    @Override
    public void onError(Exception error) {
        callback.onResult(PayRequestManager.parseResponse(null));
    }
}
