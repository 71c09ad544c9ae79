package oms.mmc.web;

import oms.mmc.app.support.PayResultCallback;
import oms.mmc.pay.PayCallback;
import oms.mmc.pay.ServiceContent;

class PayResultNotifier implements PayCallback {
	final PayResultCallback callback;

	PayResultNotifier(PayResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onPaySuccess(String skuId, String nickname, ServiceContent serviceContent) {
		callback.onPaySuccess(skuId);
	}

	@Override
	public void onPayFailure(String skuId, String nickname, ServiceContent serviceContent) {
		callback.onPayFailed();
	}

	@Override
	public void onPayCancel(String skuId, String nickname, ServiceContent serviceContent) {
		callback.onPayCancel();
	}
}
