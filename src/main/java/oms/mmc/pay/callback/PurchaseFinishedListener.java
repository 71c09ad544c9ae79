package oms.mmc.pay.callback;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买完成的回调：可消耗商品先消耗，其它直接通知支付成功
 */
class PurchaseFinishedListener implements PairCallback {
    final ExtraPayChannel helper;

    PurchaseFinishedListener(ExtraPayChannel helper) {
        this.helper = helper;
    }

    @Override
    public void onPairResult(BillingResult result, Purchase purchase) {
        helper.logDebug("Purchase finished: " + result + ", purchase: " + purchase);
        if (helper.billing == null) return;
        if (result.isFailure()) {
            if (result.getResponse() == -1005) { // 用户取消
                helper.notifyPurchaseCancelled(purchase);
            } else {
                helper.showBillingError(result);
                helper.notifyPurchaseError(purchase != null ? purchase.getOrderId() : null, result);
            }
            return;
        }
        if (helper.skus != null) {
            for (String sku : helper.skus) {
                if (sku.equals(purchase.getSku())) {
                    List<Purchase> purchases = new ArrayList<>();
                    purchases.add(purchase);
                    try {
                        helper.billing.consumeAsync(purchases, helper.consumeListener);
                    } catch (BillingException e) {
                        helper.logError("Error consuming ... Another async operation in progress.");
                    }
                    return;
                }
            }
        }
        helper.notifyPurchaseSuccess(purchase);
    }
}
