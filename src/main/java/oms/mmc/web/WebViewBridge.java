package oms.mmc.web;

import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 设置WebView：属性、配置(UA)、客户端与JS接口；把支付界面的结果交给网页的 MMCPayResult(resultCode)，文件选择的结果交给 BaseWebChromeClient
 */
public class WebViewBridge {
	private WebView webView;
	private BaseWebChromeClient chromeClient;

	public WebViewBridge(WebView webView) {
		this.webView = webView;
	}

	public void init() {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
	}

	public void setConfig(String config) {
		webView.getSettings().setUserAgentString(config);
	}

	public void setBrowserHandler(WebViewClient client) {
		webView.setWebViewClient(client);
	}

	public void setBridgeHandler(BaseWebChromeClient client) {
		chromeClient = client;
		webView.setWebChromeClient(client);
	}

	public void addJavascriptInterface(Object object, String name) {
		webView.addJavascriptInterface(object, name);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == PayJsBridge.PAY_REQUEST_CODE) {
			webView.loadUrl("javascript:MMCPayResult(" + resultCode + ")");
		}
		chromeClient.onActivityResult(requestCode, resultCode, data);
	}
}
