package oms.mmc.app;

import static com.velviria.push.core.PushTestSupport.pressBack;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import oms.mmc.R;
import oms.mmc.app.ui.WebViewFragment;
import oms.mmc.pay.MMCPayActivity;
import oms.mmc.pay.PayIntentParams;
import oms.mmc.web.PayBridgeHandler;
import oms.mmc.web.WebIntentParams;
import standin.StandInServer;

/** A caller opens the in-app browser with com_velviria_web_intent_params. */
@RunWith(RobolectricTestRunner.class)
public class WebBrowserActivityTest {

    private WebBrowserActivity open(String productId) {
        WebIntentParams params = new WebIntentParams();
        params.setUrl("http://m.example/shop?from=app");
        params.setTitle("月子商城");
        params.setChannel("yuezi_cn");
        params.setAppName("yuezi");
        params.setAppId("91");
        params.setProductId(productId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebBrowserActivity.class)
                .putExtra("com_velviria_web_intent_params", params);
        return Robolectric.buildActivity(WebBrowserActivity.class, intent).setup().get();
    }

    private static WebView webViewOf(WebBrowserActivity activity) {
        return (WebView) ((android.view.ViewGroup) activity.findViewById(R.id.web_container)).getChildAt(0);
    }

    @Test
    public void opensPageWithChannelTitleReloadAndHistory() {
        WebBrowserActivity activity = open(null);
        WebView webView = webViewOf(activity);
        ShadowWebView web = shadowOf(webView);

        assertEquals("月子商城", ((TextView) activity.findViewById(R.id.oms_mmc_top_title_text)).getText().toString());
        assertEquals("http://m.example/shop?from=app&channel=yuezi_cn", web.getLastLoadedUrl());
        assertTrue(webView.getSettings().getUserAgentString().startsWith("linghit yuezi cn/"));
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(web.getJavascriptInterface("lingjiWebApp") instanceof PayBridgeHandler);

        ProgressBar progress = (ProgressBar) activity.findViewById(R.id.web_progressbar);
        web.getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, progress.getProgress());
        web.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, progress.getVisibility());

        View reload = activity.findViewById(R.id.web_reload_layout);
        assertEquals(View.GONE, reload.getVisibility());
        web.getWebViewClient().onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", web.getLastLoadedUrl());
        assertEquals(View.VISIBLE, reload.getVisibility());
        reload.performClick();
        assertEquals(1, web.getReloadInvocations());
        web.getWebViewClient().onPageStarted(webView, web.getLastLoadedUrl(), null);
        assertEquals(View.GONE, reload.getVisibility());

        web.pushEntryToHistory("http://m.example/shop?from=app&channel=yuezi_cn");
        web.pushEntryToHistory("http://m.example/shop/item");
        pressBack(activity);
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closesWithoutUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebBrowserActivity.class)
                .putExtra("com_velviria_web_intent_params", new WebIntentParams());
        assertTrue(Robolectric.buildActivity(WebBrowserActivity.class, intent).create().get().isFinishing());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, WebViewFragment.newInstance(null)).commitNow();
        assertTrue(host.isFinishing());
    }

    /** The page calls lingjiWebApp.MMCPay, the user leaves the pay screen it opens, and its result goes back to the host. */
    public static PayIntentParams payAndLeavePayScreen(Activity host, WebView webView, String payData) {
        StandInServer.start();
        ((PayBridgeHandler) shadowOf(webView).getJavascriptInterface("lingjiWebApp")).MMCPay(payData);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(MMCPayActivity.class.getName(), started.intent.getComponent().getClassName());
        MMCPayActivity pay = Robolectric.buildActivity(MMCPayActivity.class, started.intent).setup().get();
        pay.findViewById(R.id.oms_mmc_top_left_btn).performClick();
        shadowOf(host).receiveResult(started.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        return started.intent.getParcelableExtra("com_velviria_pay_intent_params");
    }

    @Test
    public void pagePaysThroughBridgeAndGetsThePayScreensResult() {
        WebBrowserActivity activity = open("10086");
        WebView webView = webViewOf(activity);
        PayIntentParams payParams = payAndLeavePayScreen(activity, webView,
                "{\"serverid\":\"s1\",\"productname\":\"月子餐\",\"price\":9.9,\"content\":\"c\"}");
        assertEquals("10086", payParams.productId);
        assertEquals("s1", payParams.serverId);
        assertEquals("yuezi_cn", payParams.channel);
        assertEquals("javascript:MMCPayResult(1000)", shadowOf(webView).getLastLoadedUrl());
    }

    /** What the WebView hands the chrome client for a page's <input type="file" accept="image/*">. */
    public static class ImageChooserParams extends WebChromeClient.FileChooserParams {
        @Override public int getMode() { return MODE_OPEN; }
        @Override public String[] getAcceptTypes() { return new String[] {"image/*"}; }
        @Override public boolean isCaptureEnabled() { return false; }
        @Override public CharSequence getTitle() { return null; }
        @Override public String getFilenameHint() { return null; }
        @Override public Intent createIntent() {
            return new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
        }
    }

    @Test
    public void fileInputOpensTheChooserAndThePageGetsTheChosenFile() {
        WebBrowserActivity activity = open(null);
        WebView webView = webViewOf(activity);
        Uri[][] chosen = new Uri[1][];
        assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, files -> chosen[0] = files, new ImageChooserParams()));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertArrayEquals(new Uri[] {photo}, chosen[0]);
    }

    /** Two certificate errors in a row: 取消 on the first, 继续 on the second; returns the two handlers. */
    public static SslErrorHandler[] twoSslErrorsCancelThenContinue(WebView webView) {
        SslErrorHandler[] handlers = {Shadow.newInstanceOf(SslErrorHandler.class), Shadow.newInstanceOf(SslErrorHandler.class)};
        int[] buttons = {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE};
        for (int i = 0; i < 2; i++) {
            shadowOf(webView).getWebViewClient().onReceivedSslError(webView, handlers[i], null);
            ShadowAlertDialog.getLatestAlertDialog().getButton(buttons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return handlers;
    }

    @Test
    public void secondSslErrorIsAnsweredOnItsOwnHandler() {
        SslErrorHandler[] handlers = twoSslErrorsCancelThenContinue(webViewOf(open(null)));
        assertTrue(shadowOf(handlers[0]).wasCancelCalled());
        assertFalse(shadowOf(handlers[0]).wasProceedCalled());
        assertTrue(shadowOf(handlers[1]).wasCancelCalled());
        assertFalse(shadowOf(handlers[1]).wasProceedCalled());
    }
}
