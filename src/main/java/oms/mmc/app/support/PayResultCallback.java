package oms.mmc.app.support;

/**
 * 支付结果回调（网页支付时由 PayVersionManager 调用）
 */
public interface PayResultCallback {

	void onPaySuccess(String resultId);

	void onPayFailed();

	void onPayCancel();
}
