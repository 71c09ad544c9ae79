package oms.mmc.fortunetelling.airong.yuezi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import oms.mmc.app.WebBrowserActivityTest;
import oms.mmc.fortunetelling.airong.lib_yuezi.R;
import oms.mmc.fortunetelling.airong.yuezi.web.YzWebParams;

/** The app's own web page (YzWebActivity's WebFragment) and what it asks of its lingjiWebApp object and clients. */
@RunWith(RobolectricTestRunner.class)
public class YzWebActivityTest {

    private ActivityController<YzWebActivity> controller;
    private YzWebActivity activity;
    private WebView webView;

    private void open() {
        Application app = RuntimeEnvironment.getApplication();
        YzWebParams params = new YzWebParams();
        params.setUrl("https://yzsp.traffic.example/#/shop");
        params.setGm(true);
        YzWebActivity.openWebWithParams(app, params);
        controller = Robolectric.buildActivity(YzWebActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        activity = controller.get();
        webView = activity.findViewById(R.id.sp_WebView);
    }

    @Test
    public void pagePaysThroughLingjiWebAppAndGetsThePayScreensResult() {
        open();
        assertEquals("10086", WebBrowserActivityTest.payAndLeavePayScreen(activity, webView,
                "{\"productid\":\"10086\",\"serverid\":\"s1\",\"productname\":\"月子餐\",\"price\":9.9}").productId);
        assertEquals("javascript:MMCPayResult(1000)", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void turnedScreenHoldsOneWebPage() {
        open();
        controller.recreate();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment.getId() == R.id.yz_Contain_Fl).count());
    }

    @Test
    public void fileInputOpensTheChooserAndACancelAnswersThePageWithNoFile() {
        open();
        Uri[][] chosen = {new Uri[0]};
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, files -> chosen[0] = files,
                new WebBrowserActivityTest.ImageChooserParams());
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertNull(chosen[0]);
    }

    @Test
    public void secondSslErrorIsAnsweredOnItsOwnHandler() {
        open();
        SslErrorHandler[] handlers = WebBrowserActivityTest.twoSslErrorsCancelThenContinue(webView);
        assertTrue(shadowOf(handlers[0]).wasCancelCalled());
        assertFalse(shadowOf(handlers[0]).wasProceedCalled());
        assertTrue(shadowOf(handlers[1]).wasCancelCalled());
        assertFalse(shadowOf(handlers[1]).wasProceedCalled());
    }
}
