/*
 * Click listener for the network dialog's mobile-data switch: it logs an analytics event and shows
 * an "opening" toast. It then asks the dialog to enable mobile data, which animates on success and
 * otherwise opens system settings.
 */
package oms.mmc.widget;

import android.view.View;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import oms.mmc.R;

/**
 * Turns mobile data on from the network dialog.
 */
class MobileDataClickListener implements View.OnClickListener {

    final NetworkDialog dialog;

    MobileDataClickListener(NetworkDialog dialog) {this.dialog = dialog;}

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(dialog.activity, "click_network_switch_number");

        Toast.makeText(dialog.activity, R.string.oms_mmc_netword_opening_text, Toast.LENGTH_SHORT).show();

        //			打开手机的无线网络
        dialog.toggleMobileData(dialog.activity, true);
    }
}
