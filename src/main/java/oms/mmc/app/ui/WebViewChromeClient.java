/*
 * Chrome client for the web view inside a WebViewFragment. Page-load progress drives the
 * fragment's progress bar. When DebugLog.isDebug is set, a JavaScript alert's page address and
 * message also appear in a fragment dialog. Confirm and prompt go straight to the base class,
 * which receives the activity and starter at construction.
 */
package oms.mmc.app.ui;

import android.app.Activity;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import oms.mmc.util.DebugLog;
import oms.mmc.web.ActivityStarter;
import oms.mmc.web.BaseWebChromeClient;

public class WebViewChromeClient extends BaseWebChromeClient {

    final WebViewFragment fragment;

    public WebViewChromeClient(WebViewFragment fragment, Activity activity, ActivityStarter starter) {
        super(activity, starter);
        this.fragment = fragment;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // The dialog is only an extra; the base class still handles the alert and its result
        // either way.
        if (DebugLog.isDebug) {
            fragment.showDialog("WebView Alert消息", "地址 : " + url + "\n消息 : " + message);
        }
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // At 100 loading is done and the bar is hidden; below that it is shown and set, e.g. 40
        // shows the bar at 40.
        if (newProgress == 100) {
            fragment.progressBar.setVisibility(View.GONE);
        } else {
            fragment.progressBar.setVisibility(View.VISIBLE);
            fragment.progressBar.setProgress(newProgress);
        }
    }
}
