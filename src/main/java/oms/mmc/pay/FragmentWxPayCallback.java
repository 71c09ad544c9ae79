/*
 * Holds the payment fragment for WeChat pay callbacks; it declares no methods of its own.
 */
package oms.mmc.pay;

import oms.mmc.pay.wxpay.WxPayCallback;

public class FragmentWxPayCallback implements WxPayCallback {
    final PayFragment presenter;

    public FragmentWxPayCallback(PayFragment fragment) {
        this.presenter = fragment;
    }

}
