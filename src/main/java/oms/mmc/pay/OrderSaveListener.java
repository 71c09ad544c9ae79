package oms.mmc.pay;

class OrderSaveListener implements ResultCallback<BaseData> {
    final PayRequestManager manager;
    final GooglePayCallback callback;
    final String sentJson;

    OrderSaveListener(PayRequestManager manager, GooglePayCallback callback, String json) {
        this.manager = manager;
        this.callback = callback;
        this.sentJson = json;
    }
}
