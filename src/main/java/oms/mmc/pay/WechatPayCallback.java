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
	final  String productName;

	final  ServiceContent serviceContent2;
	final WxPayHandler wechatPayHelper;
	final boolean isSandbox;
	
	WechatPayCallback(PayController owner, Activity activity,
			String orderContent, String productId,
			String productName, ServiceContent serviceContent2,
			WxPayHandler wechatPayHelper, boolean isSandbox) {
		this.owner = owner;
		this.activity = activity;
		this.orderContent = orderContent;
		this.productId = productId;
		this.productName = productName;
		this.serviceContent2 = serviceContent2;
		this.wechatPayHelper = wechatPayHelper;
		this.isSandbox = isSandbox;
	}

	@Override
	public void onSuccess(String content) {
		try {
			wechatPayHelper.pay(owner.saveOrder(content, orderContent));
		} catch (JSONException e) {
			onFail(content);
		}
	}

	@Override
	public void onFail(String msg) {
		owner.notifyFailure(null, productId, productName, serviceContent2, msg);
	}
}
