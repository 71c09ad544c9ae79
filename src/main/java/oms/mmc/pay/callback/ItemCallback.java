/*
 * Callback that hands a single BillingResult product to onItem.
 */
package oms.mmc.pay.callback;

/**
 * 单个商品回调
 */

public interface ItemCallback {
    public void onItem(BillingResult product);
}
