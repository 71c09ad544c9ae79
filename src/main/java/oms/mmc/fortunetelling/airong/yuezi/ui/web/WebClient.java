/*
 * Page-load client for WebFragment that switches between progress bar, web view and reload layout
 * as a page loads. loadFailed is reset in onPageStarted, set in onReceivedError and read in
 * onPageFinished, so it depends on the WebView calling them in that order for each load. SSL
 * errors open a warning dialog or are cancelled, depending on the params.
 */
package oms.mmc.fortunetelling.airong.yuezi.ui.web;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import oms.mmc.fortunetelling.airong.yuezi.web.WebViewController;
import oms.mmc.util.DebugLog;

class WebClient extends WebViewController.BaseWebViewClient {
    /**
     * Per-load flag: true from an error until the next page start.
     */
    private boolean loadFailed = false;

    final WebFragment fragment;

    WebClient(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (DebugLog.isDebug) {
            DebugLog.log("yz", "onPageFinished: " + url);
        }
        if (fragment.progressBar != null) {
            fragment.progressBar.setVisibility(View.GONE);
        }
        if (loadFailed) {
            // A failed load still ends in onPageFinished, so this branch keeps the reload layout
            // up instead of showing the blanked page.
            fragment.webView.setVisibility(View.GONE);
            fragment.reloadLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.webView.setVisibility(View.VISIBLE);
            fragment.reloadLayout.setVisibility(View.GONE);
            // Calls the page's global MMCReady function after each load that had no error, reloads
            // included.
            fragment.webView.loadUrl("javascript:MMCReady()");
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (DebugLog.isDebug) {
            DebugLog.log("yz", "onPageStarted: " + url);
        }
        loadFailed = false;
        if (fragment.progressBar != null) {
            fragment.progressBar.setVisibility(View.VISIBLE);
        }
        // The web view stays hidden until the load finishes, so a half-drawn page is never shown.
        fragment.webView.setVisibility(View.GONE);
        fragment.reloadLayout.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        loadFailed = true;
        // Clear the page body so the browser's error page is not shown
        view.loadUrl("javascript:document.body.innerHTML=\"\"");
        fragment.webView.setVisibility(View.GONE);
        if (fragment.progressBar != null) {
            fragment.progressBar.setVisibility(View.GONE);
        }
        fragment.reloadLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Warn the user on GM builds; invalid certificates are refused either way
        if (fragment.webParams.isGm()) {
            fragment.showSslWarning(handler);
        } else {
            handler.cancel();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (DebugLog.isDebug) {
            DebugLog.log("yz", "shouldOverrideUrlLoading: " + url);
        }
        // Only logs; the base class decides whether the URL is handled here.
        return super.shouldOverrideUrlLoading(view, url);
    }

}
