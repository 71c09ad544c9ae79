/*
 * Dialog that offers switches to turn on WiFi or mobile data. onCreate inflates the layout, takes
 * the toggle images and their AnimationDrawables, and wires click listeners that use the dialog's
 * activity, wifiToggle, wifiAnimation and handler. Mobile data is switched through
 * ConnectivityManager.setMobileDataEnabled by reflection. On success the switch animates and
 * handler message 1 dismisses the dialog after 6 seconds. On failure the system settings open, and
 * pendingCheck makes onWindowFocusChanged re-check the mobile connection when focus returns.
 * Message 1 shows a success toast before dismissing.
 */
package oms.mmc.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Method;

import com.umeng.analytics.MobclickAgent;

import oms.mmc.R;

public class NetworkDialog extends Dialog {

    /**
     * 目标界面
     */
    Activity activity;

    private ImageView gprsToggle; // 无线开关
    ImageView wifiToggle; //WIFI开关

    private ImageView wifiAnimView; //wifi自动开启动画
    private ImageView gprsAnimView; //gprs自动开启动画

    private AnimationDrawable gprsAnimation;
    AnimationDrawable wifiAnimation;

    /**
     * A no-argument Handler binds to the looper of the thread constructing the dialog; the
     * listeners post delayed message 1 here to close the dialog.
     */
    Handler handler = new NetworkDialogHandler(this);

    /**
     * check the network state when coming back from the system settings
     */
    private boolean pendingCheck = false;

    public NetworkDialog(Activity activity, int theme) {
        super(activity, theme);
        this.activity = activity;

        // Logged each time a dialog is constructed, before anything is shown.
        MobclickAgent.onEvent(this.activity, "no_ internet_pop-up_number");

    }

    /**
     * 设置 GPRS 是否可用
     */
    final void toggleMobileData(Context context, boolean enabled) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The reflective lookup and call below can fail, for example with NoSuchMethodException or
        // an InvocationTargetException wrapping a permission error; every such exception is caught
        // below.
        try {
            // 可能打开或关闭 gprs 网络可能没有权限
            Method method = cm.getClass().getDeclaredMethod("setMobileDataEnabled", new Class[]{boolean.class});
            method.invoke(cm, enabled);

            // 6秒后关闭dialog，并显示打开成功的动画效果
            handler.sendEmptyMessageDelayed(1, 6000);
            // Reached only when the invoke returned normally; it shows the switch as on and starts
            // the animation.
            startGprsAnimation();

        } catch (Exception e) {

            // 如果打开系统网络开关失败的话，那么就打开系统设置
            Toast.makeText(context, R.string.oms_mmc_netword_hand_open_text, Toast.LENGTH_SHORT).show();
            Intent i = new Intent(android.provider.Settings.ACTION_SETTINGS);
            context.startActivity(i);
            // Set after settings are opened so that onWindowFocusChanged re-checks the connection
            // once the dialog regains focus.
            pendingCheck = true;
            e.printStackTrace();
        }
    }

    /**
     * To check the Internet connection
     * 判断是否连上网络了
     *
     * @param context
     * @return true:已经打开网络 false:网络没有打开
     */
    public static boolean isMobileNetworkConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        @SuppressWarnings("deprecation")
        NetworkInfo mobileInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // 没有移动网络的设备
        if (mobileInfo == null) {
            // Devices with no mobile network report null and count as not connected.
            return false;
        }
        NetworkInfo.State mobile = mobileInfo.getState();

        // Only CONNECTED counts, so CONNECTING or SUSPENDED give false; WiFi state plays no part
        // here.
        return NetworkInfo.State.CONNECTED == mobile;
    }

    /**
     * Relies on onCreate having assigned gprsToggle and gprsAnimation.
     */
    protected void startGprsAnimation() {
        Drawable gprsToggleOn = activity.getResources().getDrawable(R.drawable.oms_mmc_network_toggle_pre);
        gprsToggle.setImageDrawable(gprsToggleOn);
        gprsAnimation.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final WindowManager wm = activity.getWindowManager();

        final DisplayMetrics outMetrics = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(outMetrics);

        // 80% of the screen width, for example 864 px on a 1080 px wide display.
        int width = (int) (0.8 * outMetrics.widthPixels);
        int height = (int) (0.5 * outMetrics.heightPixels);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);

        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.oms_mmc_network_dialog, null);
        wifiToggle = (ImageView) view.findViewById(R.id.oms_mmc_toggle_wifi); // wifi开关
        wifiAnimView = (ImageView) view.findViewById(R.id.iv_network_wifi_anim);

        gprsToggle = (ImageView) view.findViewById(R.id.oms_mmc_toggle_gprs); // 无线开关
        gprsAnimView = (ImageView) view.findViewById(R.id.iv_network_gprs_anim);

        // The casts require the layout to give these ImageViews AnimationDrawable sources; stop
        // keeps both idle until a switch succeeds.
        wifiAnimation = (AnimationDrawable) wifiAnimView.getDrawable();
        wifiAnimation.stop();

        gprsAnimation = (AnimationDrawable) gprsAnimView.getDrawable();
        gprsAnimation.stop();

        wifiToggle.setOnClickListener(new WifiClickListener(this));

        gprsToggle.setOnClickListener(new MobileDataClickListener(this));

        TextView tvclose = (TextView) view.findViewById(R.id.tvclose);

        tvclose.setOnClickListener(new CloseClickListener(this));

        // The params apply to the content view, so the dialog content is 80% of the screen wide
        // and as tall as its content.
        setContentView(view, params);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // 当从系统设置切换回来的时候
        if (hasFocus && pendingCheck) {
            // Cleared first so that later focus changes do not repeat the check.
            pendingCheck = false;

            boolean networkConnected = isMobileNetworkConnected(getContext());
            if (networkConnected) {

                // 网络已经打开
                Drawable gprsToggleOn = activity.getResources().getDrawable(R.drawable.oms_mmc_network_toggle_pre);
                gprsToggle.setImageDrawable(gprsToggleOn);

                // 显示打开成功的图标
                Drawable drawable = activity.getResources().getDrawable(R.drawable.oms_mmc_network_gprs_icon6);
                gprsAnimView.setImageDrawable(drawable);

                // Dismisses after 1.5 s, against 6 s when the direct switch succeeded; the final
                // icon is shown here in place of the animation.
                handler.sendEmptyMessageDelayed(1, 1500);
            } else {

                // 网络仍然没有打开
                Drawable gprsToggleOn = activity.getResources().getDrawable(R.drawable.oms_mmc_network_toggle);
                gprsToggle.setImageDrawable(gprsToggleOn);

                Drawable animDrawable = activity.getResources().getDrawable(R.drawable.oms_mmc_network_gprs_anim);
                gprsAnimView.setImageDrawable(animDrawable);
                // Reloading the drawable puts the view back in its idle state, and gprsAnimation
                // is re-read so a later startGprsAnimation drives the drawable now on screen.
                gprsAnimation = (AnimationDrawable) gprsAnimView.getDrawable();
                gprsAnimation.stop();
            }
        }
    }
}
