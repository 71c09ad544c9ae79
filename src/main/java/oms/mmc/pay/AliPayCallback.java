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
	final String appKey;
	final String orderContent;
	final AlipayChannel aliPayHelper;
	final String productId;
	final String productName;
	final ServiceContent serviceContent2;
	final float price;
	final String nicknames;
	final String productTypes;
	
	AliPayCallback(PayController owner, Activity activity, String appKey,
			String orderContent,
			AlipayChannel aliPayHelper, String productId, String productName,
			ServiceContent serviceContent2, float price, String nicknames,
			String productTypes) {
		this.owner = owner;
		this.activity = activity;
		this.appKey = appKey;
		this.orderContent = orderContent;
		this.aliPayHelper = aliPayHelper;
		this.productId = productId;
		this.productName = productName;
		this.serviceContent2 = serviceContent2;
		this.price = price;
		this.nicknames = nicknames;
		this.productTypes = productTypes;
	}

	@Override
	public void onSuccess(String content) {
		try {
			JSONObject json = owner.saveOrder(content, orderContent);
			aliPayHelper.pay(json.getString("payinfo"), json.getString("orderid"), orderContent);
		} catch (JSONException e) {
			onFail(content);
		}
	}

	@Override
	public void onFail(String msg) {
		owner.notifyFailure(null, productId, productName, serviceContent2, msg);
	}
}
