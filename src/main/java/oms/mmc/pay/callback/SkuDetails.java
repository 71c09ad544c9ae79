package oms.mmc.pay.callback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 谷歌支付的商品详情
 */
public class SkuDetails {
    String sku;
    String json;

    public SkuDetails(String json) throws JSONException {
        this.json = json;
        sku = new JSONObject(json).optString("productId");
    }

    public String getSku() {
        return sku;
    }
}
