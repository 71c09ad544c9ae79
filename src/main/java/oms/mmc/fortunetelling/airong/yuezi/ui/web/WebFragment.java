/*
 * Fragment that shows the URL from its YzWebParams in a WebView. onCreate reads the params and
 * finishes the activity if they or the URL are missing; initViews finds the views and calls
 * setupWebView, which attaches WebClient and WebChromeClientImpl and loads the URL. Those clients
 * drive the package-private view fields. Back steps through web history before closing, and
 * activity results go to the WebViewController.
 */
package oms.mmc.fortunetelling.airong.yuezi.ui.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import oms.mmc.fortunetelling.airong.lib_yuezi.R;
import oms.mmc.fortunetelling.airong.yuezi.navigation.GuideReadyCallback;
import oms.mmc.fortunetelling.airong.yuezi.ui.MainActivity;
import oms.mmc.fortunetelling.airong.yuezi.utils.AppUtils;
import oms.mmc.fortunetelling.airong.yuezi.web.WebViewController;
import oms.mmc.fortunetelling.airong.yuezi.web.YzJsCallBack;
import oms.mmc.fortunetelling.airong.yuezi.web.YzWebParams;
import oms.mmc.util.DebugLog;
import oms.mmc.util.UrlBuilder;

public class WebFragment extends BaseWebFragment implements View.OnClickListener {

    /**
     * Read in onCreate from the arguments; null when the arguments lack it.
     */
    YzWebParams webParams;
    /**
     * These views are package-private so WebClient and WebChromeClientImpl in this package can
     * toggle them directly.
     */
    TextView titleView;
    WebView webView;
    ProgressBar progressBar;
    LinearLayout reloadLayout;
    private LinearLayout titleLayout;
    private RelativeLayout backButton;
    private AlertDialog sslDialog;
    private WebViewController webViewController;
    private String url;
    private YzJsCallBack jsCallBack;
    /**
     * Non-null only when attached to MainActivity; WebChromeClientImpl reports onWindowReady
     * through it.
     */
    GuideReadyCallback callback;

    private void finishActivity() {
        activity.finish();
    }

    /**
     * Clients, JS interface and user agent are set before loadUrl, so the first request already
     * carries them and its callbacks reach WebClient.
     */
    private void setupWebView() {
        webViewController = new WebViewController(webView);
        WebViewController.BaseWebViewClient webViewClient = new WebClient(this);
        WebViewController.BaseWebChromeClient webChromeClient = new WebChromeClientImpl(this, activity);
        webViewController.setupWebView(webViewClient, webChromeClient);
        jsCallBack = new YzJsCallBack(activity);
        webViewController.addLingJiJavascriptInterface(jsCallBack);
        String userAgent = UrlBuilder.buildUserAgent(getActivity(), "arsp", webParams.isGm(), null);
        webViewController.setUserAgent(userAgent);
        webView.loadUrl(url);
        if (DebugLog.isDebug) {
            DebugLog.log("yz", "ua: " + userAgent);
        }
    }

    /**
     * Params travel in the arguments bundle under the key webintent, the same key onCreate reads
     * back.
     */
    public static WebFragment newInstance(YzWebParams webParams) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("webintent", webParams);
        WebFragment fragment = new WebFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void initBars() {
        super.initBars();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof MainActivity) {
            // This cast needs MainActivity to implement GuideReadyCallback; other hosts leave
            // callback null.
            callback = (GuideReadyCallback) activity;
        }
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        webView = (WebView) findView(R.id.sp_WebView);
        progressBar = (ProgressBar) findView(R.id.web_progressbar);
        reloadLayout = (LinearLayout) findView(R.id.web_reload_layout);
        titleView = (TextView) findView(R.id.arbb_Web_Title);
        titleLayout = (LinearLayout) findView(R.id.arbb_WebTop_Lt);
        backButton = (RelativeLayout) findView(R.id.arbb_Web_Back);
        reloadLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        reloadLayout.setVisibility(View.GONE);
        // Needs webView found above and url set in onCreate.
        setupWebView();
        if (webParams.isNeedTitle()) {
            titleLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A new dialog is built only when none is showing; if one already is, this second handler is
     * cancelled at once, so each error gets exactly one answer.
     */
    protected void showSslWarning(SslErrorHandler handler) {
        if (sslDialog == null || !sslDialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(AppUtils.getString(R.string.webView_ssl_warming_title));
            builder.setMessage(AppUtils.getString(R.string.webView_ssl_warming));
            builder.setPositiveButton(AppUtils.getString(R.string.webView_ssl_continue), new SslCancelListener(this, handler));
            builder.setNegativeButton(AppUtils.getString(R.string.webView_ssl_cancel), new SslCancelListener(this, handler));
            builder.setCancelable(false);
            sslDialog = builder.create();
        } else {
            handler.cancel();
        }
        // False when an earlier dialog is still up, so nothing more happens on that path.
        if (sslDialog != null && !sslDialog.isShowing()) {
            sslDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results started through ActivityResultCallback come back here and go to the controller
        // that launched them.
        webViewController.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean handleKeyUp(int keyCode, KeyEvent event) {
        // Returning true consumes the back key; with no web history the base handling runs
        // instead.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.handleKeyUp(keyCode, event);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return LayoutInflater.from(activity).inflate(R.layout.yzweb_fragment, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only when the fragment was created through newInstance.
        webParams = getArguments().getParcelable("webintent");
        if (webParams == null) {
            if (DebugLog.isDebug) {
                DebugLog.log("yz", "WebIntentParams 必须不能为空");
            }
            // finish() only requests closing; url stays null on this path.
            finishActivity();
        } else if (TextUtils.isEmpty(webParams.getUrl())) {
            if (DebugLog.isDebug) {
                DebugLog.log("yz", "Url不能为空");
            }
            finishActivity();
        } else {
            url = webParams.getUrl();
        }
    }

    @Override
    public void onClick(View v) {
        // The on-screen back button acts like the back key: web history first, then finishing the
        // activity.
        if (v.getId() == R.id.arbb_Web_Back) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                activity.finish();
            }
        } else {
            // Any other click comes from the reload layout, which reloads the current page.
            if (webView != null) {
                webView.reload();
            }
        }
    }

}
