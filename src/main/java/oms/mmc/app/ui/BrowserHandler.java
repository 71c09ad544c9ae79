package oms.mmc.app.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页加载：出错时显示重新加载，证书有问题时提示用户并取消加载
 */
class BrowserHandler extends WebViewClient {
	final WebViewFragment fragment;

	BrowserHandler(WebViewFragment fragment, Activity activity) {
		this.fragment = fragment;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		view.setVisibility(View.VISIBLE);
		fragment.reloadLayout.setVisibility(View.GONE);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		view.setVisibility(View.GONE);
		fragment.reloadLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		fragment.showSslWarning(handler);
	}
}
