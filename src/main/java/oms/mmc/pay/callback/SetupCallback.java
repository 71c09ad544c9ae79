package oms.mmc.pay.callback;

/**
 * 支付服务设置结果回调
 */
public interface SetupCallback {
    public void onSetupFinished(BillingResult result);
}
