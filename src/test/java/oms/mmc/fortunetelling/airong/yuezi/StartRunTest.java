package oms.mmc.fortunetelling.airong.yuezi;

import static com.velviria.push.core.PushTestSupport.pressBack;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.TimeUnit;

import oms.mmc.fortunetelling.airong.lib_yuezi.R;
import oms.mmc.fortunetelling.airong.yuezi.ui.MainActivity;
import oms.mmc.fortunetelling.airong.yuezi.ui.StartActivity;
import standin.StandInServer;

/**
 * The app's start: the application from the manifest, the launcher's splash, then the main page.
 * Run alone it is the start run: mvn -B test -Dtest=StartRunTest
 */
@RunWith(RobolectricTestRunner.class)
public class StartRunTest {

    @Test
    public void startsFromLauncherToMainPage() {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof YzCnAppLication);
        System.out.println("application: " + app.getClass().getName());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        System.out.println("activity: " + start.getClass().getName());
        assertEquals(View.GONE, start.findViewById(R.id.oms_mmc_top_shadowview).getVisibility());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        System.out.println("activity: " + main.getClass().getName());
        View page = main.getSupportFragmentManager().findFragmentById(R.id.yz_Contain_Fl).getView();
        assertEquals(View.GONE, page.findViewById(R.id.oms_mmc_top_shadowview).getVisibility());
        WebView webView = main.findViewById(R.id.sp_WebView);
        ShadowWebView web = shadowOf(webView);
        String url = web.getLastLoadedUrl();
        System.out.println("main page: " + url + "\nuser agent: " + webView.getSettings().getUserAgentString());
        assertEquals("http://yzsp.traffic.example/#/main", url);
        assertTrue(webView.getSettings().getUserAgentString().startsWith("linghit arsp cn/1.0.0"));
        assertNotNull(web.getJavascriptInterface("lingjiWebApp"));

        web.getWebViewClient().onPageFinished(webView, url);
        assertEquals("javascript:MMCReady()", web.getLastLoadedUrl());
        web.setCanGoBack(true);
        pressBack(main);
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(main.isFinishing());
        web.getWebViewClient().onReceivedError(webView, -2, "offline", url);
        assertEquals(View.VISIBLE, main.findViewById(R.id.web_reload_layout).getVisibility());
    }
}
