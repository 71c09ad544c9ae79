package oms.mmc.fortunetelling.airong.yuezi.web;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import oms.mmc.web.ActivityStarter;
import oms.mmc.web.WebViewBridge;

/**
 * WebView控制器：设置WebView属性、客户端、JS接口与UA
 */
public class WebViewController extends WebViewBridge {

    public WebViewController(WebView webView) {
        super(webView);
    }

    /**
     * 设置WebView属性与客户端
     */
    public void setupWebView(BaseWebViewClient webViewClient, BaseWebChromeClient webChromeClient) {
        init();
        setBrowserHandler(webViewClient);
        setBridgeHandler(webChromeClient);
    }

    /**
     * 注册网页调用的JS接口（lingjiWebApp）
     */
    public void addLingJiJavascriptInterface(YzJsCallBack jsCallBack) {
        addJavascriptInterface(jsCallBack, "lingjiWebApp");
    }

    public void setUserAgent(String userAgent) {
        setConfig(userAgent);
    }

    /**
     * 网页事件回调：需要打开其它界面并取得结果时调用
     */
    public interface WebViewEventCallBack extends ActivityStarter {
    }

    public static class BaseWebViewClient extends WebViewClient {
    }

    public static class BaseWebChromeClient extends oms.mmc.web.BaseWebChromeClient {
        public BaseWebChromeClient(Context context, WebViewEventCallBack callBack) {
            super(context, callBack);
        }
    }
}
