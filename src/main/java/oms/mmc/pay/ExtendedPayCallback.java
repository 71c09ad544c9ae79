package oms.mmc.pay;

/**
 * 带订单号的支付回调<br>
 * 
 * <h3>注意</h3>
 * <ul>
 * 	<li>开发者需要实现本接口；</li>
 * 	<li>开发者实例化{@link PayController}时需要设置本实例</li>
 * </ul>
 */
public interface ExtendedPayCallback extends PayCallback {

	/**
	 * 支付成功时的回调
	 * 
	 * @param orderNum
	 * @param skuId
	 * @param nickname					对应下单的skuId的nickname
	 * @param serviceContent			上一步的对象
	 */
	void onPaySuccess(String orderNum, String skuId, String nickname, ServiceContent serviceContent);
	
	/**
	 * 支付失败时候的回调
	 * 
	 * @param orderNum
	 * @param skuId
	 * @param nickname					对应下单的skuId的nickname
	 * @param serviceContent			上一步的对象
	 */
	void onPayFailure(String orderNum, String skuId, String nickname, ServiceContent serviceContent);
	
	/**
	 * 取消支付
	 * 
	 * @param orderNum
	 * @param skuId
	 * @param nickname					对应下单的skuId的nickname
	 * @param serviceContent			上一步添加订单的时候传递的ServiceContent
	 */
	void onPayCancel(String orderNum, String skuId, String nickname, ServiceContent serviceContent);
}
