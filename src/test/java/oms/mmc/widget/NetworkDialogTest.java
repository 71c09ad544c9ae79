package oms.mmc.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import oms.mmc.R;
import oms.mmc.pay.MMCPayActivityTest;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkDialogTest {

    private Activity activity;
    private NetworkDialog dialog;
    private NetworkInfo online;

    @Before
    public void showDialog() throws Exception {
        MobclickAgent.events.clear();
        activity = MMCPayActivityTest.openPayScreen(MMCPayActivityTest.mealParams()).get();
        StandInServer.reset();
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.findViewById(R.id.com_velviria_pay_button).performClick();
        dialog = (NetworkDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void wifiSwitchTurnsWifiOnAnimatesAndClosesAfterSixSeconds() {
        WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        ImageView wifiAnim = dialog.findViewById(R.id.iv_network_wifi_anim);

        dialog.findViewById(R.id.oms_mmc_toggle_wifi).performClick();
        assertTrue(wifi.isWifiEnabled());
        assertTrue(dialog.wifiAnimation.isRunning());
        assertEquals(dialog.wifiAnimation, wifiAnim.getDrawable());
        assertEquals("正在打开网络…", ShadowToast.getTextOfLatestToast());

        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(dialog.isShowing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
        assertEquals("网络已打开", ShadowToast.getTextOfLatestToast());
        assertEquals("no_ internet_pop-up_number", MobclickAgent.events.get(0));
        assertEquals("click_WiFi_switch_number", MobclickAgent.events.get(1));
    }

    @Test
    public void mobileDataFallsBackToSettingsAndClosesOnceTheNetworkIsBack() {
        dialog.findViewById(R.id.oms_mmc_toggle_gprs).performClick();
        assertEquals("无法自动打开，请在设置中手动打开网络", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // back from the settings with the mobile network on
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(online);
        dialog.getWindow().getDecorView().dispatchWindowFocusChanged(true);
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertFalse(dialog.isShowing());
        assertEquals("网络已打开", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closeTextClosesTheDialogAndNoOrderIsMade() {
        dialog.findViewById(R.id.tvclose).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(MobclickAgent.events.contains("close_network_button"));
        assertTrue(StandInServer.received.stream().noneMatch(q -> q.path.equals("/api/Order_addOrder")));
    }
}
