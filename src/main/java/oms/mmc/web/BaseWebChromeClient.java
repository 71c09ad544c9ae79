package oms.mmc.web;

import android.app.Activity;
import android.webkit.WebChromeClient;

/**
 * 网页的WebChromeClient基类，持有宿主界面与启动界面的回调
 */
public class BaseWebChromeClient extends WebChromeClient {
	protected Activity activity;
	protected ActivityStarter starter;

	public BaseWebChromeClient(Activity activity, ActivityStarter starter) {
		this.activity = activity;
		this.starter = starter;
	}
}
