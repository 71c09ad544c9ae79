package oms.mmc.web;

import android.app.Activity;
import android.webkit.WebChromeClient;

/**
 * 网页的WebChromeClient基类，由宿主界面与启动界面的回调构造
 */
public class BaseWebChromeClient extends WebChromeClient {

	public BaseWebChromeClient(Activity activity, ActivityStarter starter) {
	}
}
