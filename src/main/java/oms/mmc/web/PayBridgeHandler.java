package oms.mmc.web;

import android.webkit.JavascriptInterface;

/**
 * 网页调用的JS接口（lingjiWebApp）
 */
public class PayBridgeHandler {
	protected PayJsBridge bridge;

	public PayBridgeHandler(PayJsBridge bridge) {
		this.bridge = bridge;
	}

	/**
	 * 网页请求支付
	 */
	@JavascriptInterface
	public void MMCPay(String payData) {
		bridge.pay(payData);
	}
}
