/*
 * Click listener for the network dialog's close control: it records an analytics event against the
 * dialog's activity, then dismisses the dialog.
 */
package oms.mmc.widget;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

/**
 * Closes the network dialog.
 */
class CloseClickListener implements View.OnClickListener {

    final NetworkDialog dialog;

    CloseClickListener(NetworkDialog dialog) {this.dialog = dialog;}

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(dialog.activity, "close_network_button");
        dialog.dismiss();
    }
}
