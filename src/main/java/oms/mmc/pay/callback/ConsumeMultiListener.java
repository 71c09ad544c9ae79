/*
 * Handles the result of consuming several Google Play purchases at once. It walks the purchases
 * and their results in parallel by index and reports each one to ExtraPayChannel as a success or
 * an error. It does nothing once the channel's billing helper has been disposed.
 */
package oms.mmc.pay.callback;

import java.util.List;

/**
 * 多个商品消耗完成回调
 */
class ConsumeMultiListener implements ListCallback {
    final ExtraPayChannel helper;

    ConsumeMultiListener(ExtraPayChannel helper) {
        this.helper = helper;
    }

    @Override
    public void onListLoaded(List<Purchase> purchases, List<BillingResult> results) {
        if (helper.billing == null) return;
        helper.logDebug("start multi consumption flow");
        // Assumes results has at least as many entries as purchases, with the result at index i
        // belonging to the purchase at i.
        for (int i = 0; i < purchases.size(); i++) {
            Purchase purchase = purchases.get(i);
            BillingResult result = results.get(i);
            helper.logDebug("Consumption finished. Purchase: " + purchase + ", result: " + result);
            if (result.isSuccess()) {
                helper.logDebug("Consumption successful. Provisioning.");
                helper.notifyPurchaseSuccess(purchase);
            } else {
                helper.logDebug("Error while consuming: " + result);
                // A null purchase still produces an error report, with a null order ID.
                if (purchase != null) {
                    helper.notifyPurchaseError(purchase.getOrderId(), result);
                } else {
                    helper.notifyPurchaseError(null, result);
                }
            }
        }
        helper.logDebug("End multi consumption flow.");
    }
}
