package oms.mmc.pay.base;

/**
 * 支付状态监听
 */
public interface PayBaseListener {

	/**
	 * GM支付就绪
	 */
	void onReady();

	/**
	 * 开始支付
	 */
	void onPayStart();

	/**
	 * 支付成功
	 */
	void onPaySuccess(String orderNum);

	/**
	 * GM支付成功
	 */
	void onGmPaySuccess(String orderNum, int responseCode, String purchaseData, String signature);

	/**
	 * 支付失败
	 */
	void onPayFailure(String orderNum, String failureMsg);

	/**
	 * 支付取消
	 */
	void onPayCancel(String orderNum);
}
