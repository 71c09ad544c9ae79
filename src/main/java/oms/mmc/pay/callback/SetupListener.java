package oms.mmc.pay.callback;

/**
 * 支付服务设置结束：出错时提示，并通知支付界面查询流程结束
 */
class SetupListener implements SetupCallback {
    final ExtraPayChannel helper;

    SetupListener(ExtraPayChannel helper) {
        this.helper = helper;
    }

    @Override
    public void onSetupFinished(BillingResult result) {
        if (result.isFailure()) {
            helper.showBillingError(result);
        }
        helper.notifySetupFinished();
    }
}
