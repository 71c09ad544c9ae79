package oms.mmc.pay.callback;

import java.util.Arrays;
import java.util.Collections;

/**
 * 购买完成回调：可消耗商品先消耗，其余直接通知支付成功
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
        if (result.isSuccess()) {
            if (helper.skus != null && Arrays.asList(helper.skus).contains(purchase.getSku())) {
                try {
                    helper.billing.consumeAsync(Collections.singletonList(purchase), helper.consumeListener);
                } catch (BillingException e) {
                    helper.logError("Error consuming ... Another async operation in progress.");
                }
            } else {
                helper.notifyPurchaseSuccess(purchase);
            }
        } else if (result.getResponse() == -1005) {
            helper.notifyPurchaseCancelled(purchase);
        } else {
            helper.notifyPurchaseError(null, result);
        }
    }
}
