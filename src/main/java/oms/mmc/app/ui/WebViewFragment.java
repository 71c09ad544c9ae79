/*
 * Fragment that shows a web page described by the WebIntentParams in its arguments, with a
 * progress bar, a tap-to-reload layout and JavaScript bridges for payment. onCreate checks the
 * arguments and finishes the activity when they are bad. onViewCreated then creates the WebView in
 * code, sets up the bridge, browser handler, JS handler and pay bridge in that order, and loads
 * the URL. When a product id is given, a pay version manager is created, and payment results reach
 * it through onActivityResult.
 */
package oms.mmc.app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import oms.mmc.R;
import oms.mmc.app.BaseApplication;
import oms.mmc.app.support.PayResultCallback;
import oms.mmc.base.ComponentFactory;
import oms.mmc.base.LoadingCallback;
import oms.mmc.pay.MMCPayActivity;
import oms.mmc.pay.util.PayLog;
import oms.mmc.util.DebugLog;
import oms.mmc.util.UrlBuilder;
import oms.mmc.web.PayActivityProvider;
import oms.mmc.web.PayBridgeHandler;
import oms.mmc.web.PayJsBridge;
import oms.mmc.web.PayVersionManager;
import oms.mmc.web.WebIntentParams;
import oms.mmc.web.WebViewBridge;

public class WebViewFragment extends BaseFragment implements
		PayResultCallback, LoadingCallback {

	public static final String TAG = WebViewFragment.class.getSimpleName();

	protected WebView webView;
	protected WebIntentParams params;

	protected PayVersionManager payVersionManager;
	protected ProgressBar progressBar;
	protected WebViewBridge webBridge;

	protected View reloadLayout;

	/**
	 * A null params leaves the fragment without arguments; onCreate treats this as an error and
	 * finishes the activity.
	 */
	public static WebViewFragment newInstance(WebIntentParams params) {
		WebViewFragment fragment = new WebViewFragment();

		Bundle args = new Bundle();
		if (params != null) {
			// This key must match the one read in onCreate.
			args.putParcelable("com_velviria_web_intent_params", params);
			fragment.setArguments(args);
		}

		return fragment;
	}

	/**
	 * Kept so that a single SSL warning dialog is reused instead of new ones stacking up.
	 */
	private AlertDialog sslDialog;
	
	
	void showDialog(String title,String msg) {
	    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(R.string.com_velviria_pay_confirm, new DialogDismissListener(this));
        builder.create().show();
	}
	
	@Override
	public void onPayFailed() {
	    // The pay callbacks only show toasts, and only in debug builds.
	    if(DebugLog.isDebug){
	        Toast.makeText(getActivity(), "支付或者验证结果失败", Toast.LENGTH_SHORT).show();
	    }
	}

	@Override
	public void onPayCancel() {
	    if(DebugLog.isDebug){
	        Toast.makeText(getActivity(), "支付取消", Toast.LENGTH_SHORT).show();
	    }
	}

	@Override
	public void onPaySuccess(String resultId) {
	    if(DebugLog.isDebug){
	        Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
	    }
	}

	@Override
	public void showMessage(String msg) {
	}

	@Override
	public void showLoading() {
	}

	@Override
	public void hideLoading() {
	}

	/**
	 * 用以处理物理返回键返回的监听事件
	 * 
	 * @return true--webview处理返回事件 false--webview未处理
	 */
	public boolean handleBackPressed() {
		// Lets the host send back presses into the page history first; false means the page has no
		// earlier entry.
		if (webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return false;
	}

	/**
	 * 用以外部调用刷新页面
	 */
	public void reloadPage() {
		webView.reload();
	}

	/**
	 * 初始化界面及WebView
	 */
	protected void initViews() {
		progressBar = (ProgressBar) findView(R.id.web_progressbar);
		reloadLayout = findView(R.id.web_reload_layout);
		FrameLayout container = (FrameLayout) findView(R.id.web_container);
		// Created in code with the activity context and inserted at index 0, so the other children
		// of the container draw above it.
		webView = new WebView(getActivity());
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		container.addView(webView, 0, params);

		// The reload layout starts hidden.
		reloadLayout.setVisibility(View.GONE);
		reloadLayout.setOnClickListener(new ReloadClickListener(this));

		// 初始化WebView
		initWebView();

		// The order matters: initWebView creates webBridge, which the next three calls use, and
		// the URL is loaded only after every handler is registered.
		initBrowserHandler();

		// 注册桥接调用方法
		initBridgeHandler();

		// 初始化PayBridge
		initPayBridge();

		loadUrl();
	}

	protected void loadUrl() {
		String url = params.getUrl();

		String channel = params.getChannel();
		// The channel is added only when one is set and the URL has no "channel=" after a '?' or
		// '&'. For example, with channel "x", "/page?a=1" becomes "/page?a=1&channel=x", and
		// "/page" becomes "/page?channel=x".
		if (!TextUtils.isEmpty(channel) && !url.matches(".*[?&]channel=.*")) {
			StringBuilder buffer = new StringBuilder(url);
			if (url.contains("?")) {
				buffer.append("&");
			} else {
				buffer.append("?");
			}
			buffer.append("channel=");
			buffer.append(channel);
			url = buffer.toString();
		}

		if (DebugLog.isDebug) {
			DebugLog.debug(TAG, "WebView 加载的链接：" + url);
		}

		webView.loadUrl(url);
	}

	protected void initPayBridge() {
		// 注册支付用的JS桥接对象
		Class<? extends Activity> payActivityClass = MMCPayActivity.class;
		// A host activity may supply its own pay activity class; otherwise MMCPayActivity is used.
		if (getActivity() instanceof PayActivityProvider) {
			payActivityClass = ((PayActivityProvider) getActivity()).getPayActivityClass();
		}
		PayJsBridge payJsBridge = new PayJsBridge(getActivity(),
				payActivityClass, webView, params);
		PayBridgeHandler payBridgeHandler = new PayBridgeHandler(payJsBridge);
		// Pages reach this object under the JavaScript name given here, so changing the name
		// breaks pages that use it.
		webBridge.addJavascriptInterface(payBridgeHandler, "lingjiWebApp");
	}

	protected void initBridgeHandler() {
		// 注册桥接调用方法
		ActivityLauncher callback = new ActivityLauncher(this);
		WebViewChromeClient bridgeHandler = new WebViewChromeClient(this, getActivity(),
				callback);
		webBridge.setBridgeHandler(bridgeHandler);
	}

	protected void initBrowserHandler() {
		BrowserHandler browserHandler = new BrowserHandler(this,
				getActivity());
		webBridge.setBrowserHandler(browserHandler);
	}

	protected void initWebView() {
		webBridge = new WebViewBridge(webView);
		webBridge.init();

		String payData = params.getPayData();
		// Pay data goes into the config only when there is a product id; otherwise null is passed.
		boolean hasProduct = !TextUtils.isEmpty(params.getProductId());
		payData = hasProduct ? payData : null;

		String config = UrlBuilder.build(getActivity(), params.getAppName(),
				params.getAppId(), payData);
		webBridge.setConfig(config);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent; the WebView itself is added later in initViews.
		return inflater.inflate(R.layout.oms_mmc_webbrowser_no_webview, null);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Either may be null: payVersionManager when there is no product id, and webBridge when
		// initViews did not run.
		if(payVersionManager != null){
			payVersionManager.onActivityResult(requestCode, resultCode, data);
		}
		
		if (webBridge != null) {
			webBridge.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// 参数有误时 onCreate 已关闭页面，不再初始化view
		if (!getActivity().isFinishing()) {
			// initViews runs only if onCreate did not finish the activity, because params would be
			// missing otherwise.
			initViews();
		}
	}

	@SuppressWarnings("deprecation")
	protected void showSslWarning(SslErrorHandler handler) {
		// A dialog is built only when none is showing; while one is showing, each new SSL error is
		// cancelled at once. setCancelable(false) forces a button choice.
		if (sslDialog == null || !sslDialog.isShowing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(getString(R.string.oms_mmc_webView_ssl_warming_title));
			builder.setMessage(getString(R.string.oms_mmc_webView_ssl_warming));
			builder.setPositiveButton(
					getString(R.string.oms_mmc_webView_ssl_continue),
					new SslCancelListener(this, handler));
			builder.setNegativeButton(
					getString(R.string.oms_mmc_webView_ssl_cancel),
					new SslCancelListener(this, handler));
			builder.setCancelable(false);
			sslDialog = builder.create();
		} else {
			handler.cancel();
		}

		if (sslDialog != null && !sslDialog.isShowing()) {
		    sslDialog.show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle arguments = getArguments();
		if (arguments == null) {
			PayLog.error(TAG, "getArguments 参数不能为空");
			getActivity().finish();
			return;
		}

		params = arguments
				.getParcelable("com_velviria_web_intent_params");
		if (params == null) {
			PayLog.error(TAG, "WebIntentParams 必须不能为空");
			getActivity().finish();
			return;
		}

		String urlStr = params.getUrl();
		if (TextUtils.isEmpty(urlStr)) {
			PayLog.error(TAG, "Url不能为空");
			getActivity().finish();
			return;
		}
		
		// Reached only after all three argument checks pass.
		initPayVersionManager(savedInstanceState);
	}

	protected void initPayVersionManager(Bundle savedInstanceState) {
		// Without a product id no manager is created, and payVersionManager stays null.
		if(params == null || TextUtils.isEmpty(params.getProductId())){
			return;
		}
		
		ComponentFactory factory = BaseApplication.getComponentFactory(getActivity());
		// The key picks the component from the app's factory, and the result is cast, so the
		// factory must return a PayVersionManager for it.
		payVersionManager = (PayVersionManager) factory.createComponent(getActivity(), "pay_version_manager_key_web");
		payVersionManager.onCreate(savedInstanceState);
		payVersionManager.setPayCallback(this);
	}

	@Override
	public void onDestroy() {
		// The view is hidden and its children removed before super.onDestroy. It is destroyed
		// after that, with any error swallowed so teardown continues, and the field is cleared so
		// later calls see null.
		if (webView != null) {
			webView.setVisibility(View.GONE);
			webView.removeAllViews();
		}
		super.onDestroy();
		if (webView != null) {
			try {
				webView.destroy();
			} catch (Throwable ignored) {
			}
			if (webView != null) {
				webView = null;
			}
		}
	}

}
