/*
 * Handles the reply to a WeChat order request by storing the order through saveOrder and passing
 * the whole parsed reply to the WeChat handler's pay. A reply that is not JSON or lacks orderid is
 * reported as a failure carrying productId, serverId and serviceContent, but no order number.
 */
package oms.mmc.pay;

import android.app.Activity;

import oms.mmc.pay.wxpay.WxPayHandler;

import org.json.JSONException;

/**
 * 微信支付回调 接口
 */
class WechatPayCallback implements PayAction {
	final PayController owner;
	
	final  Activity activity;
	final  String orderContent;
	final  String productId;
	final  String serverId;

	final  ServiceContent serviceContent;
	final WxPayHandler wechatPayHelper;
	final boolean isWxPayV3;
	
	WechatPayCallback(PayController owner, Activity activity,
			String orderContent, String productId,
			String serverId, ServiceContent serviceContent,
			WxPayHandler wechatPayHelper, boolean isWxPayV3) {
		this.owner = owner;
		this.activity = activity;
		this.orderContent = orderContent;
		this.productId = productId;
		this.serverId = serverId;
		this.serviceContent = serviceContent;
		this.wechatPayHelper = wechatPayHelper;
		this.isWxPayV3 = isWxPayV3;
	}

	@Override
	public void onSuccess(String content) {
		try {
			// saveOrder runs first, so the order is stored and the added actions are told before
			// pay is called.
			wechatPayHelper.pay(owner.saveOrder(content, orderContent));
		} catch (JSONException e) {
			onFail(content);
		}
	}

	@Override
	public void onFail(String msg) {
		owner.notifyFailure(null, productId, serverId, serviceContent, msg);
	}
}
