/*
 * Runnable tagged with a key. matchesKey is false for a null or empty key and otherwise compares
 * the key exactly with the given id.
 */
package oms.mmc.pay;

import android.text.TextUtils;

/**
 * 带匹配key的待执行任务
 */
abstract class PendingAction implements Runnable {
	
	String key;
	
	/**
	 * 判断key是否与给定的id相同
	 * @param payId
	 */
	public boolean matchesKey(String payId) {
		return TextUtils.isEmpty(key)?false: key.equals(payId);
	}
}
