package oms.mmc.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import oms.mmc.R;
import oms.mmc.pay.MMCPayActivity;
import oms.mmc.pay.PayIntentParams;
import oms.mmc.util.DebugLog;
import oms.mmc.web.PayBridgeHandler;
import oms.mmc.web.PayJsBridge;
import oms.mmc.web.WebIntentParams;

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
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    public static class KeyFragment extends oms.mmc.app.ui.BaseFragment {
        @Override
        public boolean handleKeyDown(int keyCode, KeyEvent event) {
            return keyCode == KeyEvent.KEYCODE_SEARCH;
        }
    }

    @Test
    public void topFragmentGetsKeysFirst() {
        WebBrowserActivity activity = open(null);
        KeyEvent search = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH);
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_SEARCH, search));
        activity.showFragment(R.id.com_velviria_frame_container, new KeyFragment());
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_SEARCH, search));
    }

    @Test
    public void closesWithoutUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebBrowserActivity.class)
                .putExtra("com_velviria_web_intent_params", new WebIntentParams());
        assertTrue(Robolectric.buildActivity(WebBrowserActivity.class, intent).create().get().isFinishing());
    }

    @Test
    public void pagePaysThroughBridgeAndGetsCancelledResult() {
        DebugLog.isDebug = true;
        WebBrowserActivity activity = open("10086");
        WebView webView = webViewOf(activity);
        PayBridgeHandler bridge = (PayBridgeHandler) shadowOf(webView).getJavascriptInterface("lingjiWebApp");

        bridge.MMCPay("{\"serverid\":\"s1\",\"productname\":\"月子餐\",\"price\":9.9,\"content\":\"c\"}");

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MMCPayActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(PayJsBridge.PAY_REQUEST_CODE, started.requestCode);
        PayIntentParams payParams = started.intent.getParcelableExtra("com_velviria_pay_intent_params");
        assertEquals("10086", payParams.productId);
        assertEquals("s1", payParams.serverId);
        assertEquals("yuezi_cn", payParams.channel);

        // MMCPayActivity finishes as PayFragment does after a cancelled payment
        shadowOf(activity).receiveResult(started.intent, 1003,
                new Intent().putExtra("com_velviria_pay_intent_params", payParams));

        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertEquals("javascript:MMCPayResult(1003)", shadowOf(webView).getLastLoadedUrl());
        DebugLog.isDebug = false;
    }
}
