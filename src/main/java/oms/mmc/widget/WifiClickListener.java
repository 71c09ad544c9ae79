/*
 * Click listener for the network dialog's WiFi switch: it logs an analytics event, shows an
 * "opening" toast and draws the switch as on. It then asks WifiManager to enable WiFi, starts the
 * dialog's WiFi animation and schedules message 1 on the dialog handler, which dismisses it 6
 * seconds later.
 */
package oms.mmc.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import oms.mmc.R;

/**
 * Turns WiFi on from the network dialog.
 */
class WifiClickListener implements View.OnClickListener {

    final NetworkDialog dialog;

    WifiClickListener(NetworkDialog dialog) {this.dialog = dialog;}

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(dialog.activity, "click_WiFi_switch_number");

        Toast.makeText(dialog.activity, R.string.oms_mmc_netword_opening_text, Toast.LENGTH_SHORT).show();

        Drawable wifiToggleOn = dialog.activity.getResources().getDrawable(R.drawable.oms_mmc_network_toggle_pre);
        dialog.wifiToggle.setImageDrawable(wifiToggleOn);

        WifiManager wifiManager = (WifiManager) dialog.activity.getSystemService(Context.WIFI_SERVICE);
        // The boolean result is not checked, so the animation and the delayed dismissal follow
        // whether or not the request is accepted.
        wifiManager.setWifiEnabled(true);

        // 打开应用，显示打开成功的动画效果
        dialog.wifiAnimation.start();

        // 6秒后关闭dialog
        dialog.handler.sendEmptyMessageDelayed(1, 6000);
    }
}
