package oms.mmc.web;

import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 设置WebView：属性、配置(UA)、客户端与JS接口；把界面结果交给支付桥接
 */
public class WebViewBridge {
	private WebView webView;
	private PayBridgeHandler payHandler;

	public WebViewBridge(WebView webView) {
		this.webView = webView;
	}

	public void init() {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setDefaultTextEncodingName("UTF-8");
	}

	public void setConfig(String config) {
		webView.getSettings().setUserAgentString(config);
	}

	public void setBrowserHandler(WebViewClient client) {
		webView.setWebViewClient(client);
	}

	public void setBridgeHandler(WebChromeClient client) {
		webView.setWebChromeClient(client);
	}

	public void addJavascriptInterface(Object object, String name) {
		webView.addJavascriptInterface(object, name);
		if (object instanceof PayBridgeHandler) {
			payHandler = (PayBridgeHandler) object;
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (payHandler != null) {
			payHandler.onActivityResult(requestCode, resultCode, data);
		}
	}
}
