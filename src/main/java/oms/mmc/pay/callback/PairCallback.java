/*
 * Callback receiving one BillingResult product together with one Purchase order.
 */
package oms.mmc.pay.callback;

/**
 * 订单与商品对应回调
 */

public interface PairCallback {
    public void onPairResult(BillingResult productInfo, Purchase orderInfo);
}
