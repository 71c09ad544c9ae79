/*
 * Callback that hands one BillingResult product plus its Inventory to onItemWithInfo.
 */
package oms.mmc.pay.callback;

/**
 * 单个商品回调
 */

public interface ItemInfoCallback {
    public void onItemWithInfo(BillingResult product, Inventory info);
}
