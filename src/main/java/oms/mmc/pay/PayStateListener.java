/*
 * Turns channel events into pay outcomes. Each result handler looks up the order that saveOrder
 * stored under the reported order number, rebuilds the sku id, server id and ServiceContent from
 * it, and calls the controller's notify method. Lookups consume the stored entry, so each order
 * resolves once. Missing or unparsable data still produces a failure or cancel report with null
 * fields, but a success without data produces no report. onGmPaySuccess either saves offline data,
 * reports purchase data to the server, or reports and succeeds, depending on the payload and on
 * gmExtra.
 */
package oms.mmc.pay;

import android.text.TextUtils;

import oms.mmc.codec.DataCodec;
import oms.mmc.pay.util.PayLog;
import oms.mmc.pay.service.SaveOrderService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  支付状态监听
 *
 */
class PayStateListener implements PayView {

	final PayController controller;

	/**
	 * Order content that the GM offline branch already took out of storage, kept for the
	 * onPaySuccess call that follows, whose own lookup may then find nothing.
	 */
	private String cacheOrderContent;

	PayStateListener(PayController controller) {
		this.controller = controller;
		this.cacheOrderContent = null;
	}

	/**
	 * 各支付渠道的界面回调，转到对应的支付状态
	 */
	@Override
	public void showLoading() {
		// The PayView methods only forward: showText means success, showError means cancel,
		// showPayResult means failure.
		onPayStart();
	}

	@Override
	public void showText(String orderNum) {
		onPaySuccess(orderNum);
	}

	@Override
	public void showError(String orderNum) {
		onPayCancel(orderNum);
	}

	@Override
	public void showPayResult(String orderNum, String failureMsg) {
		onPayFailure(orderNum, failureMsg);
	}

	@Override
	public void onPurchaseFinished(String orderNum, int responseCode, String purchaseData, String signature) {
		onGmPaySuccess(orderNum, responseCode, purchaseData, signature);
	}

	@Override
	public void onSetupFinished() {
		onReady();
	}

	@Override
	public void onReady() {
		// Does nothing before getGmPay has created the channel. Otherwise it marks the channel
		// ready and runs a pending action only when its key is "5", then clears it so it runs
		// once.
		if(controller.gmPayHelper!=null){
			controller.ready =true;

			// 执行等待GM支付就绪的任务
			if (controller.pendingAction!=null && controller.pendingAction.matchesKey("5")) {
				controller.pendingAction.run();
				controller.pendingAction = null;
			}
		}

	}

	@Override
	public void onPayStart() {

	}

	@Override
	public void onPayCancel(String orderNum) {
		// Without an order number nothing can be looked up, so the app is told of a cancel with
		// every field null.
		if(TextUtils.isEmpty(orderNum)){
			PayLog.error(PayController.TAG, "支付取消，返回的订单号为空");
			controller.notifyCancel(null, null, null, null);
		}else{
			controller.removeWechatOrder(orderNum);
			// This read removes the stored entry, so a repeated cancel for the same order falls to
			// the branch below.
			String orderContentMsg = controller.getServiceContentFromLocal(orderNum);


			if (TextUtils.isEmpty(orderContentMsg)) {
				PayLog.error(PayController.TAG, "支付取消，从本地拿到的订单信息为空");
				controller.notifyCancel(orderNum, null, null, null);
			}else{
				try {
					JSONObject jsonContent = new JSONObject(orderContentMsg);
					String skuId = jsonContent.getString("productid");
					String nickname = jsonContent.getString("serverid");
					String serviceContentStr = jsonContent.getString("servicecontent");
					// parseServiceContent can return null here; the cancel is still reported.
					ServiceContent serviceContent = ServiceContent.parseServiceContent(serviceContentStr);
					controller.notifyCancel(orderNum, skuId, nickname,	serviceContent);
				} catch (JSONException e) {
					PayLog.error(PayController.TAG, "onPayCancel解析本地的订单信息出错!", e);
					controller.notifyCancel(orderNum, null, null, null);
				}
			}
		}
	}

	@Override
	public void onPayFailure(String orderNum, String failureMsg) {
		if(TextUtils.isEmpty(orderNum)){
			PayLog.error(PayController.TAG, "支付失败，返回的订单号为空");
			controller.notifyFailure(null, null, null, null, null);
		}else{
			controller.removeWechatOrder(orderNum);
			String orderContentMsg = controller.getServiceContentFromLocal(orderNum);
			

			if (TextUtils.isEmpty(orderContentMsg)) {
				PayLog.error(PayController.TAG, "支付失败，从本地拿到的订单信息为空");
				controller.notifyFailure(orderNum, null, null, null, null);
			}else{
				try {
					JSONObject jsonContent = new JSONObject(orderContentMsg);
					String skuId = jsonContent.getString("productid");
					String nickname = jsonContent.getString("serverid");
					String serviceContentStr = jsonContent.getString("servicecontent");
					ServiceContent serviceContent = ServiceContent.parseServiceContent(serviceContentStr);

					// Only this path forwards failureMsg; every fallback reports null instead.
					controller.notifyFailure(orderNum, skuId, nickname,	serviceContent, failureMsg);
				} catch (JSONException e) {
					PayLog.error(PayController.TAG, "onPayFailture解析本地的订单信息出错!", e);
					controller.notifyFailure(orderNum, null, null, null, null);
				}
			}

		}
	}

	@Override
	public void onGmPaySuccess(String orderNum, int responseCode, String purchaseData, String signature) {
		if(TextUtils.isEmpty(orderNum)){
			PayLog.error(PayController.TAG, "GM支付成功，但是返回的订单号为空");
			controller.notifyFailure(null, null, null, null, null);

		}
		else{
			PayLog.info(PayController.TAG, "GM支付成功！！！");
			try {
				final JSONObject responseJSON = new JSONObject(purchaseData);
				// optString gives an empty string when the key is absent, so extra and
				// item_orderId are never null.
				String extra = responseJSON.optString("developerPayload");
				String item_orderId = responseJSON.optString("orderId");

				// A payload containing gm saves a record with gmcontent and, if found,
				// ordercontent offline under the payload as key, then reports success without
				// contacting the server here.
				if (extra.contains("gm")) {
					JSONObject extrajson = new JSONObject();
					extrajson.putOpt("INAPP_PURCHASE_DATA", DataCodec.encode(purchaseData.getBytes()));
					extrajson.putOpt("INAPP_DATA_SIGNATURE", signature);
					extrajson.putOpt("RESPONSE_CODE", responseCode);
					JSONObject json = new JSONObject();
					json.putOpt("gmcontent", extrajson.toString());

					// Consumes the entry stored under the payload; if the payload equals orderNum,
					// onPaySuccess finds nothing and uses this cached copy.
					cacheOrderContent = controller.getServiceContentFromLocal(extra);
					if (!TextUtils.isEmpty(cacheOrderContent)){
						json.putOpt("ordercontent",
								cacheOrderContent);
					}

					PayController.saveOfflineData(controller.context, extra,json.toString());
					onPaySuccess(orderNum);
					return;
				} else if (!TextUtils.isEmpty(controller.gmExtra)) {
					// A purchase without an orderId is resent with developerPayload replaced by
					// the order number and the flag "1".
					if (TextUtils.isEmpty(item_orderId)) {
						responseJSON.putOpt("developerPayload",orderNum);
						controller.payService.sendGooglePayData(responseCode,
								responseJSON.toString(), signature, "1",
								new ResendOrderCallback(this, orderNum));
					} else {
						controller.payService.sendGooglePayData(responseCode,
								purchaseData, signature, null,
								new ReportOrderCallback(this, orderNum));
					}

				} else {
					// 没有orderId时用订单号补上developerPayload
					if (TextUtils.isEmpty(item_orderId)) {
						responseJSON.putOpt("developerPayload",orderNum);
						controller.payService.sendGooglePayData(responseCode,
								responseJSON.toString(), signature, "1", null);
					} else {
						controller.payService.sendGooglePayData(responseCode,
								purchaseData, signature, null, null);
					}
					// Here success is reported right after sending, whatever the server answers.
					onPaySuccess(orderNum);
				}

			} catch (JSONException e) {
				PayLog.error(PayController.TAG, "onGMPaySuccessed解析出错!", e);
				controller.notifyFailure(orderNum, null, null, null, null);
			}
		}
	}

	@Override
	public void onPaySuccess(String orderNum) {

		if(TextUtils.isEmpty(orderNum)){
			// Unlike cancel and failure, a success with no order number or no stored data reaches
			// no app callback.
			PayLog.error(PayController.TAG, "支付成功，但是返回的订单号为空");
		}else{
			// 删除微信支付订单信息
			controller.removeWechatOrder(orderNum);
			String orderContentMsg = controller.getServiceContentFromLocal(orderNum);

			if (TextUtils.isEmpty(orderContentMsg)
					&& !TextUtils.isEmpty(cacheOrderContent)) {
				orderContentMsg = cacheOrderContent;
				cacheOrderContent = null;
			}

			if (TextUtils.isEmpty(orderContentMsg)) {
				PayLog.error(PayController.TAG, "支付成功，但是从本地拿到的订单信息为空");
			} else {
				try {
					JSONObject jsonContent = new JSONObject(orderContentMsg);
					String skuId = jsonContent.getString("productid");
					String nickname = jsonContent.getString("serverid");
					String serviceContentStr = jsonContent.getString("servicecontent");

					ServiceContent serviceContent = ServiceContent.parseServiceContent(serviceContentStr);

					controller.notifySuccess(orderNum, skuId, nickname,	serviceContent);
					// The save-order service starts only after a success has been posted.
					SaveOrderService.start(controller.context);
				} catch (JSONException e) {
					PayLog.error(PayController.TAG, "onPaySuccessed解析本地的订单信息出错!", e);
				}
			}

		}

	}
}
