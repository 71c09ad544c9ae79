package oms.mmc.pay.callback;

/**
 * 谷歌支付的商品详情
 */
public class SkuDetails {
    String sku;

    public String getSku() {
        return sku;
    }
}
