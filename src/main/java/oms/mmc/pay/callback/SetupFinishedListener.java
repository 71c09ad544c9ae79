/*
 * Continues ExtraPayChannel setup once the billing connection attempt finishes. On failure it logs
 * and shows a cannot-connect toast. On success it registers a PurchaseReceiver for purchase-update
 * broadcasts and starts the inventory query handled by QueryInventoryListener.
 */
package oms.mmc.pay.callback;

import android.content.IntentFilter;

import oms.mmc.R;

/**
 * 当支付服务设置完成时候进行订阅信息的查询
 */
class SetupFinishedListener implements ItemCallback {
    final ExtraPayChannel helper;

    SetupFinishedListener(ExtraPayChannel helper) {
        this.helper = helper;
    }

    @Override
    public void onItem(BillingResult result) {
        helper.logDebug("Setup finished.");
        if (!result.isSuccess()) {
            // Oh noes, there was a problem.
            helper.logError("Problem setting up in-app billing: " + result);
            helper.showToastRes(R.string.com_velviria_pay_cannot_connect);
            // On failure notifySetupFinished is never called, so the callback only sees the toast.
            return;
        }
        // Have we been disposed of in the meantime? If so, quit.
        if (helper.billing == null) return;
        // Stored on the channel so that dispose() can unregister it.
        helper.receiver = new PurchaseReceiver(helper);
        //当支付更新的时候的广播
        IntentFilter broadcastFilter =
                new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        helper.context.registerReceiver(helper.receiver, broadcastFilter);

        // IAB设置已完成。 现在，询问谷歌已经拥有什么项目属于我们
        helper.logDebug("Setup successful. Querying inventory.");
        try {
            helper.billing.queryInventoryAsync(helper.queryListener);
        } catch (BillingException e) {
            helper.logError("Error querying inventory. Another async operation in progress.");
        }
    }
}
