/*
 * Closes the WebBrowserActivity it was given when the view it listens to is clicked.
 */
package oms.mmc.app;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final WebBrowserActivity activity;
	BackClickListener(WebBrowserActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
