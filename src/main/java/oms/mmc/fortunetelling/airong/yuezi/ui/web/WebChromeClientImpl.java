/*
 * Chrome client for WebFragment that shows page alerts as toasts, hides the progress bar when
 * loading reaches 100, and copies page titles into the title view. It changes the fragment's
 * package-private fields directly and gives the base an ActivityResultCallback so launches go
 * through the fragment.
 */
package oms.mmc.fortunetelling.airong.yuezi.ui.web;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.Toast;

import oms.mmc.fortunetelling.airong.yuezi.utils.NetworkUtils;
import oms.mmc.fortunetelling.airong.yuezi.web.WebViewController;

class WebChromeClientImpl extends WebViewController.BaseWebChromeClient {
    final WebFragment fragment;

    public WebChromeClientImpl(WebFragment fragment, Context context) {
        super(context, new ActivityResultCallback(fragment));
        this.fragment = fragment;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
        // confirm() must be called, or the page's alert call stays blocked waiting for an answer.
        result.confirm();
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        if (progress == 100) {
            fragment.progressBar.setVisibility(View.GONE);
            // Reported only when online, so a load that reaches 100 while offline does not signal
            // the host that the window is ready.
            if (fragment.callback != null && NetworkUtils.isNetworkConnected()) {
                fragment.callback.onWindowReady();
            }
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (fragment.titleView!=null &&( !TextUtils.isEmpty(title))) {
            fragment.titleView.setText(title);
        }
    }
}
