/*
 * Dialog button handler that tells the pending SSL error handler to keep loading despite the
 * certificate error.
 */
package oms.mmc.app.ui;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslProceedListener implements DialogInterface.OnClickListener {
	final WebViewFragment owner;
	final SslErrorHandler handler;

	SslProceedListener(WebViewFragment webViewFragment, SslErrorHandler handler) {
		this.owner = webViewFragment;
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.proceed();
	}
}
