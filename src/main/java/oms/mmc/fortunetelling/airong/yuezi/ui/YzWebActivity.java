/*
 * Stand-alone web screen. Static helpers pack the URL, title and navigation flag into a
 * YzWebParams Parcelable under the "webintent" extra and start this activity. onCreate unpacks the
 * params and hosts a WebFragment built from them. Empty URLs are rejected twice, once before
 * launch and again on arrival, and any missing piece finishes the activity before a layout is set.
 * As in MainActivity, key-ups go to the fragment first.
 */
package oms.mmc.fortunetelling.airong.yuezi.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import oms.mmc.fortunetelling.airong.lib_yuezi.R;
import oms.mmc.fortunetelling.airong.yuezi.ui.web.WebFragment;
import oms.mmc.fortunetelling.airong.yuezi.web.YzWebParams;
import oms.mmc.util.DebugLog;

/**
 * 网页处理类型
 */
public class YzWebActivity extends YzBaseActivity {

    private YzWebParams params;
    private WebFragment webFragment;

    /**
     * 设置网页
     */
    public static void openWebWithTitle(Context context, String url, String title, boolean showNavigat) {
        YzWebParams params = new YzWebParams();
        params.setUrl(url);
        params.setTitle(title);
        // The showNavigat flag is stored as needTitle on the params.
        params.setNeedTitle(showNavigat);

        openWebWithParams(context, params);
    }

    public static void openWeb(Context context, String url, boolean showNavigat) {
        // Uses an empty title; callers that need one call openWebWithTitle.
        openWebWithTitle(context, url, "", showNavigat);
    }

    /** 开启执行参数的网页 */
    public static void openWebWithParams(Context context, YzWebParams params) {
        // 普通web请求，url不能为空
        if (!TextUtils.isEmpty(params.getUrl())) {
            Intent intent = new Intent(context, YzWebActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is needed when starting from a non-Activity context, such as
            // the application in push handling.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("webintent", params);
            context.startActivity(intent);
        }
    }

    @Override
    public void initBars() {
        // params is non-null and has a URL here, because onCreate returns before initBars
        // otherwise.
        webFragment = WebFragment.newInstance(params);
        replaceFragment(R.id.yz_Contain_Fl, webFragment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent == null) {
            DebugLog.log("yz", "intent 必须不能为空");
            finish();
            return;
        }

        // getParcelableExtra gives null when the extra is absent.
        params = intent.getParcelableExtra("webintent");
        if (params == null) {
            DebugLog.log("yz", "WebIntentParams 必须不能为空");
            finish();
            return;
        }

        if (TextUtils.isEmpty(params.getUrl())) {
            DebugLog.log("yz", "Url不能为空");
            getActivity().finish();
            return;
        }

        // The layout is set only after validation, so a rejected launch never inflates it;
        // activity_main supplies the yz_Contain_Fl container.
        setContentView(R.layout.activity_main);
        setBarsVisible(false);

        initBars();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (webFragment != null && webFragment.handleKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
