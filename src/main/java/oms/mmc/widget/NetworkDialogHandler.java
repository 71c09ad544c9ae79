/*
 * Handler for the network dialog: message 1, posted after a switch is turned on, shows a "network
 * opened" toast and dismisses the dialog; other codes only reach the base handleMessage.
 */
package oms.mmc.widget;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import oms.mmc.R;

/**
 * Shows the "network opened" hint and closes the dialog.
 */
class NetworkDialogHandler extends Handler {

    final NetworkDialog dialog;

    NetworkDialogHandler(NetworkDialog dialog) {this.dialog = dialog;}

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Toast.makeText(dialog.activity, R.string.oms_mmc_netword_open_text, Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                break;
        }
        super.handleMessage(msg);
    }
}
