/*
 * Result of a server request; saveOrder also calls onSuccess on each added action with the new
 * order id.
 */
package oms.mmc.pay;

public interface PayAction {
	
	/**
	 * 请求成功，返回服务器内容
	 */
	void onSuccess(String content);

	/**
	 * 请求失败
	 */
	void onFail(String msg);
}
