package oms.mmc.web;

import android.content.Intent;

import oms.mmc.app.support.PayResultCallback;
import oms.mmc.base.BasePayManager;
import oms.mmc.pay.PayCallback;
import oms.mmc.pay.ServiceContent;

/**
 * 网页支付的结果：把支付界面返回的结果交给 PayResultCallback
 */
public class PayVersionManager extends BasePayManager implements PayCallback {
	protected PayResultCallback payCallback;

	public void setPayCallback(PayResultCallback payCallback) {
		this.payCallback = payCallback;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == PayJsBridge.PAY_REQUEST_CODE && payCallback != null) {
			handleOrderResult(resultCode, data, this);
		}
	}

	@Override
	public void onPaySuccess(String skuId, String nickname, ServiceContent serviceContent) {
		payCallback.onPaySuccess(skuId);
	}

	@Override
	public void onPayFailure(String skuId, String nickname, ServiceContent serviceContent) {
		payCallback.onPayFailed();
	}

	@Override
	public void onPayCancel(String skuId, String nickname, ServiceContent serviceContent) {
		payCallback.onPayCancel();
	}
}
