package oms.mmc.pay;

import com.velviria.base.http.DefaultHttpListener;

class OnlineParamsListener extends DefaultHttpListener<String> {
    final PayRequestManager manager;
    final ResultCallback callback;

    OnlineParamsListener(PayRequestManager manager, ResultCallback listener) {
        this.manager = manager;
        this.callback = listener;
    }
}
