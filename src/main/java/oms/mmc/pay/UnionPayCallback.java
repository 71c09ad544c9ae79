/*
 * Handles the reply to a UnionPay order request. The order is stored through saveOrder, then the
 * UnionPay handler gets the Activity, the trade number tn and the server orderid. A JSON problem
 * or a failed request becomes a failure report without an order number.
 */
package oms.mmc.pay;

import android.app.Activity;

import oms.mmc.pay.unionpay.UnionPayHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银联支付回调
 */
class UnionPayCallback implements PayAction {
	
	final PayController owner;

	final Activity activity;
	final String orderContent;
	final String productId;
	final String serverId;

	final ServiceContent serviceInfo;
	final UnionPayHandler unionHelper;

	UnionPayCallback(PayController owner, Activity activity, String orderContent, String productId, String serverId, ServiceContent serviceContent, UnionPayHandler payHelper) {
		this.owner = owner;
		this.activity = activity;
		this.orderContent = orderContent;
		this.productId = productId;
		this.serverId = serverId;
		this.serviceInfo = serviceContent;
		this.unionHelper = payHelper;
	}

	@Override
	public void onSuccess(String content) {
		try {
			JSONObject json = owner.saveOrder(content, orderContent);
			// A reply that lacks tn still fails after saveOrder has stored the order and told the
			// added actions.
			unionHelper.pay(activity, json.getString("tn"), json.getString("orderid"));
		} catch (JSONException e) {
			onFail(content);
		}
	}

	@Override
	public void onFail(String msg) {
		// serverId is passed where the notifier expects a nickname.
		owner.notifyFailure(null, productId, serverId, serviceInfo, msg);
	}
}
