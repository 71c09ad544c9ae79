package oms.mmc.pay.callback;

import oms.mmc.pay.PayUiCallback;

/**
 * Callback for when a purchase is finished.
 */
public interface GmPurchaseListener extends PayUiCallback{
    /**
     * 通知订单支付完成
     */
    void onPurchaseFinished(String orderNum, int responseCode, String purchaseData, String signature);

    /**
     * 商品查询流程结束时回调
     */
    void onSetupFinished();
}
