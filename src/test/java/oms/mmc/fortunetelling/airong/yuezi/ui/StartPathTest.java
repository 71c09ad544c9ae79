package oms.mmc.fortunetelling.airong.yuezi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import java.util.concurrent.TimeUnit;

import oms.mmc.fortunetelling.airong.lib_yuezi.R;
import oms.mmc.fortunetelling.airong.yuezi.YzCnAppLication;
import oms.mmc.util.UrlBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
    private static final String MAIN_URL = "http://yzsp.traffic.example/#/main";

    @Test
    public void startOpensMainAndItsWebPage() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof YzCnAppLication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());

        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        WebView web = main.findViewById(R.id.sp_WebView);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(MAIN_URL, shadow.getLastLoadedUrl());
        assertEquals(UrlBuilder.buildUserAgent(main, "arsp", false, null), web.getSettings().getUserAgentString());
        assertNotNull(shadow.getJavascriptInterface("lingjiWebApp"));

        shadow.getWebViewClient().onPageFinished(web, MAIN_URL);
        assertEquals("javascript:MMCReady()", shadow.getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.getVisibility());

        shadow.setCanGoBack(true);
        assertTrue(main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadow.getGoBackInvocations());

        shadow.getWebViewClient().onReceivedError(web, -2, "net::ERR_FAILED", MAIN_URL);
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.web_reload_layout).getVisibility());
    }

    @Test
    public void offlineShowsNoNetworkToast() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager connectivity = shadowOf(app.getSystemService(ConnectivityManager.class));
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        Robolectric.buildActivity(StartActivity.class).setup();
        assertEquals(app.getString(R.string.yz_no_net), ShadowToast.getTextOfLatestToast());
    }
}
