/*
 * Click handler that reloads the owning fragment's web view, which must already exist when the
 * click happens.
 */
package oms.mmc.app.ui;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	final WebViewFragment owner;

	ReloadClickListener(WebViewFragment webViewFragment) {
		this.owner = webViewFragment;
	}

	@Override
	public void onClick(View v) {
		owner.webView.reload();
	}
}
