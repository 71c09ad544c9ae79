/*
 * Shows a web page in a WebViewFragment inside a top-bar Activity, taking the URL and title from
 * the WebIntentParams extra in the launching Intent. onCreate hides the ad and bottom bar and
 * checks the intent, the params and the URL, finishing if any is missing. It then sets the frame
 * layout and adds the fragment. When the fragment implements PayResultCallback, activity results,
 * back presses and the refresh button are routed to it.
 */
package oms.mmc.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import oms.mmc.R;
import oms.mmc.app.support.PayResultCallback;
import oms.mmc.app.ui.BaseTopBarActivity;
import oms.mmc.app.ui.WebViewFragment;
import oms.mmc.pay.MMCPayActivity;
import oms.mmc.pay.util.PayLog;
import oms.mmc.web.PayActivityProvider;
import oms.mmc.web.WebIntentParams;
import oms.mmc.widget.MMCTopBarView;

/**
 * 网页浏览类
 * 
 */
public class WebBrowserActivity extends BaseTopBarActivity implements PayActivityProvider {

	public static final String TAG = MMCPayActivity.class.getSimpleName();

	/**
	 * 页面标题
	 */
	protected String pageTitle;

	/**
	 * 当前页面的fragment
	 */
	protected WebViewFragment fragment;

	@Override
	protected void initBackButton(Button btn) {
		btn.setOnClickListener(new BackClickListener(this));
	}

	@Override
	protected void initTitle(TextView title) {
		if (!TextUtils.isEmpty(pageTitle)) {
			title.setText(pageTitle);
		}
	}

	protected void showWebFragment(WebIntentParams webParams) {
		fragment = WebViewFragment.newInstance(webParams);
		showFragment(R.id.com_velviria_frame_container, fragment);
	}
	
	@Override
	protected void initTopBar(MMCTopBarView topBar) {
		// -1 means the extra was not given, and the top bar keeps its default layout.
		int layout = getIntent().getIntExtra("topbarview_layout", -1);
		if (layout != -1) {
			topBar.setLayout(layout);
		}
	}
	
	@Override
	protected void initRightButton(Button btn) {
		btn.setText(R.string.oms_mmc_web_refresh_text);
		btn.setOnClickListener(new RefreshClickListener(this));
		// The refresh button is prepared with text and a listener but starts hidden.
		btn.setVisibility(View.GONE);
	}

	protected boolean isPayResultFragment() {
		return fragment != null && fragment instanceof PayResultCallback;
	}

	@Override
	public Class<? extends Activity> getPayActivityClass() {
		return MMCPayActivity.class;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results reach the fragment only when it implements PayResultCallback.
		if (isPayResultFragment()) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		// The fragment gets the first chance. super runs when there is no callback fragment or
		// when handleBackPressed returns false.
		if (!isPayResultFragment() || !fragment.handleBackPressed()) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both flags are set before super.onCreate, so they are already in place while the base
		// class's creation runs.
		setAdVisible(false);
		setBottomBarVisible(false);
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent == null) {
			PayLog.info(TAG, "intent 必须不能为空");
			finish();
			return;
		}

		WebIntentParams webParams = intent.getParcelableExtra("com_velviria_web_intent_params");
		if (webParams == null) {
			PayLog.info(TAG, "WebIntentParams 必须不能为空");
			finish();
			return;
		}

		if (TextUtils.isEmpty(webParams.getUrl())) {
			PayLog.info(TAG, "Url不能为空");
			getHostActivity().finish();
			return;
		}

		// pageTitle is stored before setContentView; initTitle writes it to the bar only when it
		// is non-empty.
		this.pageTitle = webParams.getTitle();
		setContentView(R.layout.com_velviria_frame_layout);
		showWebFragment(webParams);
	}
}
