/*
 * Dialog button listener that cancels the held SslErrorHandler, so the WebView abandons the load
 * whose certificate check failed.
 */
package oms.mmc.fortunetelling.airong.yuezi.ui.web;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslCancelListener implements DialogInterface.OnClickListener {
    final WebFragment fragment;
    final SslErrorHandler handler;

    SslCancelListener(WebFragment fragment, SslErrorHandler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.cancel();
    }
}
