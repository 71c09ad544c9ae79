package oms.mmc.pay;

import android.app.Activity;

import oms.mmc.pay.callback.ExtraPayChannel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GM支付回调
 */
class GmPayCallback implements PayAction {

	
	final PayController owner;
	
	final Activity activity;
	final  String appKey;
	final  String orderContent;
	final String productId;
	final String productName;
	final ServiceContent serviceContent2;

	final ExtraPayChannel gmPayHelper;
	final String extra;


	GmPayCallback(PayController owner, Activity activity,
			String appKey, String orderContent,
			String productId, String productName, ServiceContent serviceContent2,
			ExtraPayChannel gmPayHelper, String extra) {
		this.owner = owner;
		this.activity = activity;
		this.appKey = appKey;
		this.orderContent = orderContent;
		this.productId = productId;
		this.productName = productName;
		this.serviceContent2 = serviceContent2;
		this.gmPayHelper = gmPayHelper;
		this.extra = extra;
	}

	@Override
	public void onSuccess(String content) {
		try {
			JSONObject json = owner.saveOrder(content, orderContent);
			gmPayHelper.purchase(activity, productId, json.getString("orderid"));
		} catch (JSONException e) {
			onFail(content);
		}
	}

	@Override
	public void onFail(String msg) {
		owner.notifyFailure(null, productId, productName, serviceContent2, msg);
	}


}
