package oms.mmc.pay;

/**
 * 具体支付方式
 *
 */
enum PayType {
	/**
	 * 支付宝支付
	 */
	ALIPAY,
	/**
	 * 微信支付
	 */
	WECHAT,
	/**
	 * 银联支付
	 */
	UNIONPAY,
	/**
	 * GM支付
	 */
	GMPAY,
	/**
	 * MMPay
	 */
	MMPAY,
	/**
	 * 当前没有支付类型
	 */
	NONE
}
