/*
 * Connects order creation to the payment fragment: a successful order stores its returned content
 * as the fragment's params.orderId, and a failure changes nothing here.
 */
package oms.mmc.pay;

public class FragmentPayAction implements PayAction {
    final PayFragment presenter;

    public FragmentPayAction(PayFragment fragment) {
        this.presenter = fragment;
    }

    /**
     * 下单成功，记下订单号（微信支付回来后据此查询订单）
     */
    @Override
    public void onSuccess(String orderId) {
        presenter.params.orderId = orderId;
    }

    /**
     * 下单失败由PayCallback通知界面
     */
    @Override
    public void onFail(String msg) {
    }

}
