package oms.mmc.web;

import android.content.Intent;

import oms.mmc.app.support.PayResultCallback;
import oms.mmc.base.PayBaseActivity;

/**
 * 网页支付的结果：把支付界面返回的结果交给 PayResultCallback
 */
public class PayVersionManager extends PayBaseActivity {
	protected PayResultCallback payCallback;

	public void setPayCallback(PayResultCallback payCallback) {
		this.payCallback = payCallback;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == PayJsBridge.PAY_REQUEST_CODE && payCallback != null) {
			handleOrderResult(resultCode, data, new PayResultNotifier(payCallback));
		}
	}
}
