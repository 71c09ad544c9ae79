package oms.mmc.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 网页的WebChromeClient基类，由宿主界面与启动界面的回调构造；网页选择文件时通过它打开文件选择界面
 */
public class BaseWebChromeClient extends WebChromeClient {
	public static final int FILE_CHOOSER_REQUEST_CODE = 3001;

	protected ActivityStarter starter;
	protected ValueCallback<Uri[]> filePathCallback;

	public BaseWebChromeClient(Context context, ActivityStarter starter) {
		this.starter = starter;
	}

	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
		this.filePathCallback = filePathCallback;
		starter.startActivityForResult(fileChooserParams.createIntent(), FILE_CHOOSER_REQUEST_CODE);
		return true;
	}

	/**
	 * 文件选择界面的结果交给网页：选中的文件，取消时为空
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == FILE_CHOOSER_REQUEST_CODE && filePathCallback != null) {
			Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
			filePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
			filePathCallback = null;
		}
	}
}
