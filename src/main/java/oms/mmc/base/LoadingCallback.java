/*
 * UI hooks through which BasePayManager shows or hides loading and displays messages.
 */
package oms.mmc.base;

/**
 * 回调目标接口
 * 
 * 
 */
public interface LoadingCallback {

	public void showMessage(String msg);

	public void showLoading();

	public void hideLoading();
}
