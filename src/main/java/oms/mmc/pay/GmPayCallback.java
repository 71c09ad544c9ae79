/*
 * Handles the reply to a GM order request. A parsable reply is stored through saveOrder, and then
 * the GM channel is asked to purchase the sku, with the server orderid as the last argument. A
 * reply that is not JSON or lacks orderid becomes a failure report, with the raw reply as its
 * message.
 */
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
	final  String onLineOrderId;
	final  String orderContent;
	final String productId;
	final String serverId;
	final ServiceContent serviceContent;

	final ExtraPayChannel gmPayHelper;
	final String extra;


	GmPayCallback(PayController owner, Activity activity,
			String onLineOrderId, String orderContent,
			String productId, String serverId, ServiceContent serviceContent,
			ExtraPayChannel gmPayHelper, String extra) {
		this.owner = owner;
		this.activity = activity;
		this.onLineOrderId = onLineOrderId;
		this.orderContent = orderContent;
		this.productId = productId;
		this.serverId = serverId;
		this.serviceContent = serviceContent;
		this.gmPayHelper = gmPayHelper;
		this.extra = extra;
	}

	@Override
	public void onSuccess(String content) {
		try {
			JSONObject json = owner.saveOrder(content, orderContent);
			// productId here is the skuId that payByGmPay passed in.
			gmPayHelper.purchase(activity, productId, json.getString("orderid"));
		} catch (JSONException e) {
			onFail(content);
		}
	}

	@Override
	public void onFail(String msg) {
		owner.notifyFailure(null, productId, serverId, serviceContent, msg);
	}


}
