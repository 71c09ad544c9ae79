/*
 * Handler callback for an MMCAdSizeView: one message code makes its image visible, another hides
 * the whole view, and any other non-null message is consumed without effect.
 */
package oms.mmc.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class AdSizeMessageHandler implements Handler.Callback {

	final MMCAdSizeView view;

	AdSizeMessageHandler(MMCAdSizeView view) {
		this.view = view;
	}

	@Override
	public boolean handleMessage(Message msg) {
		boolean handled = false;
		if (msg != null) {
			switch (msg.what) {
				case 75078:
					view.imageView.setVisibility(View.VISIBLE);
					break;
				case 75080:
					view.setVisibility(View.GONE);
					break;
				default:
					break;
			}
			handled = true;
		}
		// False only for a null message, which lets the owning Handler fall back to its own
		// handleMessage.
		return handled;
	}

}
