/*
 * Empty interface in the WeChat pay package; it declares no methods.
 */
package oms.mmc.pay.wxpay;

public interface WxPayCallback {
}
