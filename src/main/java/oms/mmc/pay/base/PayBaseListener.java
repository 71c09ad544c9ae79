package oms.mmc.pay.base;

/**
 * 支付状态监听：GM支付就绪、开始支付、支付成功、GM支付成功、支付失败、支付取消
 */
public interface PayBaseListener {

	void onReady();

	void onPayStart();

	void onPaySuccess(String orderNum);

	void onGmPaySuccess(String orderNum, int responseCode, String purchaseData, String signature);

	void onPayFailure(String orderNum, String failureMsg);

	void onPayCancel(String orderNum);
}
