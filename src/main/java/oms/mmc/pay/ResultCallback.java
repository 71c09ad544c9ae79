/*
 * Generic single-method callback; here it carries a BaseData from OnlineParamsListener to the
 * order listeners.
 */
package oms.mmc.pay;

public interface ResultCallback<T> {

	void onResult(T result);
}
