/*
 * Processes a finished inventory query for ExtraPayChannel. On failure it shows the billing error
 * and ends setup. On success it reports owned subscriptions, then collects owned consumables and
 * consumes them asynchronously, subject to the optional filter, through the channel's consume
 * listener. It then reports owned one-time items and calls notifySetupFinished. Consumption
 * results can therefore arrive after setup has been reported finished.
 */
package oms.mmc.pay.callback;

import java.util.ArrayList;
import java.util.List;

/**
 * 当商品信息和购买信息成功获取
 */
class QueryInventoryListener implements ItemInfoCallback {
    final ExtraPayChannel helper;

    QueryInventoryListener(ExtraPayChannel helper) {
        this.helper = helper;
    }

    @Override
    public void onItemWithInfo(BillingResult result, Inventory inventory) {
        helper.logDebug("Query inventory finished.");
        // Have we been disposed of in the meantime? If so, quit.
        if (helper.billing == null) return;
        // Is it a failure?
        if (result.isFailure()) {
            helper.logError("Failed to query inventory: " + result);
            helper.showBillingError(result);
            // The callback gets its setup-finished notification even after a failed query.
            helper.notifySetupFinished();
            return;
        }
        helper.logDebug("Query inventory was successful.");

        // 询问是否订阅商品
        if (helper.subsSkus != null && helper.subsSkus.length > 0) {
            for (int i = 0; i < helper.subsSkus.length; i++) {
                if (inventory.hasPurchase(helper.subsSkus[i])) {
                    Purchase purchase = inventory.getPurchase(helper.subsSkus[i]);
                    helper.notifyPurchaseSuccess(purchase);
                }
            }
        }

        // 检查是否有已购买且需要被消耗的商品
        if (helper.skus != null && helper.skus.length > 0) {
            // Only SKUs present in the inventory are collected. For example, skus {a, b} with only
            // b owned consumes [b].
            List<Purchase> purchases = new ArrayList<>();
            for (int i = 0; i < helper.skus.length; i++) {
                if (inventory.hasPurchase(helper.skus[i])) {
                    purchases.add(inventory.getPurchase(helper.skus[i]));
                }
            }
            if (!purchases.isEmpty()) {//不为空
                // With a filter, the whole list is consumed only if shouldConsume returns true for
                // it. Without a filter, everything owned is consumed.
                if (helper.filter != null) {
                    if (helper.filter.shouldConsume(purchases)) {//过滤符合条件的商品
                        try {
                            // A BillingException is logged, and consumption is skipped for this
                            // query.
                            helper.billing.consumeAsync(purchases, helper.consumeListener);
                        } catch (BillingException e) {
                            helper.logError("Error consuming ... Another async operation in progress.");
                        }
                    }
                } else {
                    try {
                        helper.billing.consumeAsync(purchases, helper.consumeListener);
                    } catch (BillingException e) {
                        helper.logError("Error consuming ... Another async operation in progress.");
                    }
                }
            }
        }

        // 询问是否一次性商品
        if (helper.inAppSkus != null && helper.inAppSkus.length > 0) {
            for (int i = 0; i < helper.inAppSkus.length; i++) {
                if (inventory.hasPurchase(helper.inAppSkus[i])) {
                    Purchase purchase = inventory.getPurchase(helper.inAppSkus[i]);
                    helper.notifyPurchaseSuccess(purchase);
                }
            }
        }

        // Subscription and one-time success reports are sent before this point, but consumption
        // results may still be pending.
        helper.notifySetupFinished();
    }
}
