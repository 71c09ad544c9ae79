/*
 * Base for payment managers that hold an Activity context, forward loading and message display to
 * an optional LoadingCallback, and turn the result Intent of a payment screen into calls on a
 * PayCallback. Subclasses may call showLoading, showMessage and hideLoading at any time, since
 * each does nothing while no callback is set. handleOrderResult reads PayIntentParams from the
 * returned Intent and picks success, failure or cancel from the result code, also passing the
 * order id when the callback is an ExtendedPayCallback.
 */
package oms.mmc.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import oms.mmc.pay.ExtendedPayCallback;
import oms.mmc.pay.PayCallback;
import oms.mmc.pay.PayIntentParams;
import oms.mmc.pay.util.PayLog;

public abstract class BasePayManager extends ContextHolder {
	protected LoadingCallback	callback;
	protected static final String	TAG	= BasePayManager.class.getSimpleName();

	/**
	 * 显示loading
	 */
	protected void showLoading() {
		if (callback != null) callback.showLoading();
	}

	/**
	 * 显示一条消息（可能会弹出一个窗口显示）
	 */
	protected void showMessage(String msg) {
		if (callback != null) callback.showMessage(msg);
	}

	/**
	 * 隐藏loading
	 */
	protected void hideLoading() {
		if (callback != null) callback.hideLoading();
	}

	public void setCallback(LoadingCallback callback) {
		this.callback = callback;
	}

	/**
	 * Only an Activity is accepted; any other Context throws IllegalArgumentException, which also
	 * propagates out of ComponentFactory.createComponent because that method catches only
	 * instantiation errors.
	 */
	@Override
	protected void setContext(Context context) {
		if (!(context instanceof Activity)) {
			throw new IllegalArgumentException("context must from activity");
		}
		super.setContext(context);
	}

	public void onCreate(Bundle savedInstanceState) {
		
	}

	/**
	 * Codes map as 1001 success, 1002 failure and 1003 cancel, and when params are present any
	 * other code calls nothing. A null Intent, or one without params, reports failure with every
	 * argument null. For example, resultCode 1003 with an ExtendedPayCallback calls
	 * onPayCancel(orderId, productId, serverId, serviceContent).
	 */
	@SuppressWarnings("deprecation")
	protected void handleOrderResult(int resultCode, Intent data, PayCallback callback) {
		if (callback == null) {
			throw new IllegalArgumentException("onOrderResult是空的");
		}

		if (null == data) {
			if (callback instanceof ExtendedPayCallback) {
				((ExtendedPayCallback) callback).onPayFailure(null, null, null, null);
			} else {
				callback.onPayFailure(null, null, null);
			}
		} else {
			PayIntentParams params = (PayIntentParams) data.getParcelableExtra("com_velviria_pay_intent_params");
			if (null == params) {
				PayLog.error(TAG, "支付界面返回的数据为空,resultCode=" + resultCode);
				if (callback instanceof ExtendedPayCallback) {
					((ExtendedPayCallback) callback).onPayFailure(null, null, null, null);
				} else {
					callback.onPayFailure(null, null, null);
				}
			} else if (resultCode == 1001) {
				if (callback instanceof ExtendedPayCallback) {
					((ExtendedPayCallback) callback).onPaySuccess(params.orderId, params.productId,
							params.serverId, params.serviceContent);
				} else {
					callback.onPaySuccess(params.productId, params.serverId, params.serviceContent);
				}
			} else if (resultCode == 1002) {
				if (callback instanceof ExtendedPayCallback) {
					((ExtendedPayCallback) callback).onPayFailure(params.orderId, params.productId,
							params.serverId, params.serviceContent);
				} else {
					callback.onPayFailure(params.productId, params.serverId, params.serviceContent);
				}
			} else if (resultCode == 1003) {
				if (callback instanceof ExtendedPayCallback) {
					((ExtendedPayCallback) callback).onPayCancel(params.orderId, params.productId,
							params.serverId, params.serviceContent);
				} else {
					callback.onPayCancel(params.productId, params.serverId, params.serviceContent);
				}
			}
		}
	}
}
