/*
 * Turns the server's reply to a Google Pay submission into a JSONObject for GooglePayCallback.
 */
package oms.mmc.pay;

import org.json.JSONException;
import org.json.JSONObject;

class OrderSaveListener implements ResultCallback<BaseData> {
    final PayRequestManager manager;
    final GooglePayCallback callback;
    final String sentJson;

    OrderSaveListener(PayRequestManager manager, GooglePayCallback callback, String json) {
        this.manager = manager;
        this.callback = callback;
        this.sentJson = json;
    }

    @Override
    public void onResult(BaseData result) {
        // With no callback, the reply is simply dropped.
        if (callback == null) {
            return;
        }
        JSONObject json = null;
        // A failed reply and content that is not a JSON object both reach the callback as null.
        if (result.isSuccess()) {
            try {
                json = new JSONObject(result.getContent());
            } catch (JSONException e) {
                json = null;
            }
        }
        callback.callback(json);
    }
}
