package oms.mmc.pay.callback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 谷歌支付的一笔购买
 */
public class Purchase {
    String itemType;
    String orderId;
    String sku;
    /**
     * 购买时带上的开发者数据：支付服务器的订单号
     */
    String developerPayload;
    /**
     * 购买信息JSON(INAPP_PURCHASE_DATA)
     */
    String info;
    /**
     * 购买信息的签名(INAPP_DATA_SIGNATURE)
     */
    String data;
    /**
     * 响应码(RESPONSE_CODE)
     */
    int resultCode;

    /**
     * @param itemType  商品类型："inapp" 或 "subs"
     * @param info      购买信息JSON
     * @param signature 签名
     */
    public Purchase(String itemType, String info, String signature) throws JSONException {
        this.itemType = itemType;
        this.info = info;
        this.data = signature;
        JSONObject json = new JSONObject(info);
        orderId = json.optString("orderId");
        sku = json.optString("productId");
        developerPayload = json.optString("developerPayload");
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSku() {
        return sku;
    }

    public String getItemType() {
        return itemType;
    }
}
