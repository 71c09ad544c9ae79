package com.velviria.core.action.messagehandle;

import android.content.Context;

/**
 * 消息处理方式接口. 每条消息都携带一个传递了消息的类型，业务层可以根据类型来指定执行的具体动作。
 */
public interface MessageHandler {

	/**
	 * 启动App.
	 * @param context
	 */
	void launchApp(Context context);

	/**
	 * 打开链接.
	 * @param context
	 * @param url
	 */
	void openUrl(Context context, String url);

	/**
	 * 下载App.
	 * @param context
	 * @param data
	 * @param isNotifyStatus  是否提示下载状态
	 */
	void downloadApp(Context context, String data, boolean isNotifyStatus );

	/**
	 * 打开网页.
	 * @param context
	 * @param url
	 */
	void openWebPage(Context context, String url);

	/**
	 * 打开宝库.
	 * @param context
	 * @param data
	 */
	void openLibrary(Context context, String data);

	/**
	 * 打开应用市场.
	 * @param context
	 * @param data
	 */
	void openMarket(Context context, String data);

	/**
	 * 弹框提示.
	 * @param context
	 * @param data
	 */
	void showTipDialog(Context context, String data);

	/**
	 * 自定义事件.
	 * @param context
	 * @param data
	 */
	void handleCustomEvent(Context context, String data);

	/**
	 * 启动一个Activity(即app中的另一个页面).
	 * @param context
	 * @param data
	 */
	void openComponent(Context context, String data);
}
