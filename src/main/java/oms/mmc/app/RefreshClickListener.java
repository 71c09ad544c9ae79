/*
 * On click, reloads the browser fragment's page only when that fragment implements
 * PayResultCallback; otherwise the click does nothing.
 */
package oms.mmc.app;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final WebBrowserActivity activity;
	RefreshClickListener(WebBrowserActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (activity.isPayResultFragment()) {
			activity.fragment.reloadPage();
		}
	}
}
