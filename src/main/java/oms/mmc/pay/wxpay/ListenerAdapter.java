/*
 * Turns the server's order-status answer into UI calls for WxPayHandler, using its payCallback and
 * the orderId stored by pay.
 */
package oms.mmc.pay.wxpay;

import oms.mmc.pay.BaseData;
import oms.mmc.pay.ResultCallback;

class ListenerAdapter implements ResultCallback<BaseData> {
    final WxPayHandler owner;

    ListenerAdapter(WxPayHandler owner) {
        super();
        this.owner = owner;
    }

    /**
     * 订单查询结果：已支付为成功，否则为失败
     */
    @Override
    public void onResult(BaseData result) {
        if (result.isSuccess()) {
            owner.payCallback.showText(owner.orderId);
        } else {
            // On failure the result's content text is passed on as the message.
            owner.payCallback.showPayResult(owner.orderId, result.getContent());
        }
    }

}
