package oms.mmc.pay.callback;

/**
 * 谷歌支付操作无法开始(如另一个异步操作正在进行)
 */
public class BillingException extends Exception {
}
