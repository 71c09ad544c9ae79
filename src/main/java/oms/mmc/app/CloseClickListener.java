/*
 * Closes the BarAppCompatActivity it was given when the view it listens to is clicked.
 */
package oms.mmc.app;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final BarAppCompatActivity activity;
	CloseClickListener(BarAppCompatActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
