/*
 * Handles the reply to an Alipay order request. On success it stores the order through the
 * controller and passes the server's payinfo and orderid to the Alipay channel. A JSON problem or
 * a failed request is reported as a payment failure with no order number.
 */
package oms.mmc.pay;

import android.app.Activity;

import oms.mmc.pay.alipay.AlipayChannel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付宝回调
 */
class AliPayCallback implements PayAction {
	
	final PayController owner;
	
	final Activity activity;
	final String onLineOrderId;
	final String orderContent;
	final AlipayChannel aliPayHelper;
	final String productId;
	final String serverId;
	final ServiceContent serviceContent;
	final float price;
	final String productName;
	final String productContent;
	
	AliPayCallback(PayController owner, Activity activity, String onLineOrderId,
			String orderContent,
			AlipayChannel aliPayHelper, String productId, String serverId,
			ServiceContent serviceContent, float price, String productName,
			String productContent) {
		this.owner = owner;
		this.activity = activity;
		this.onLineOrderId = onLineOrderId;
		this.orderContent = orderContent;
		this.aliPayHelper = aliPayHelper;
		this.productId = productId;
		this.serverId = serverId;
		this.serviceContent = serviceContent;
		this.price = price;
		this.productName = productName;
		this.productContent = productContent;
	}

	@Override
	public void onSuccess(String content) {
		try {
			JSONObject json = owner.saveOrder(content, orderContent);
			// This runs only after saveOrder has stored the order and told every added action, so
			// a reply without payinfo still fails here and leaves that stored entry behind.
			aliPayHelper.pay(json.getString("payinfo"), json.getString("orderid"), orderContent);
		} catch (JSONException e) {
			onFail(content);
		}
	}

	@Override
	public void onFail(String msg) {
		owner.notifyFailure(null, productId, serverId, serviceContent, msg);
	}
}
