/*
 * Closes the BarActivity it was given when the view it listens to is clicked.
 */
package oms.mmc.app;

import android.view.View;

class BarCloseClickListener implements View.OnClickListener {
	final BarActivity activity;
	BarCloseClickListener(BarActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
