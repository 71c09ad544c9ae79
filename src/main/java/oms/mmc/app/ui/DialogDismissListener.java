/*
 * Dialog button handler that closes the dialog in which it was pressed.
 */
package oms.mmc.app.ui;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	final WebViewFragment owner;

	DialogDismissListener(WebViewFragment webViewFragment) {
		this.owner = webViewFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
