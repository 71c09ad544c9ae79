/*
 * Same top-bar and bottom-bar wrapping as BarActivity, but built on AppCompatActivity through
 * BaseAppCompatActivity. All setContentView overloads pass through the helper, which builds the
 * root view before initBars runs the subclass hooks. The helper is attached in onCreate and
 * follows the Activity's pause, resume and destroy for its ads.
 */
package oms.mmc.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import oms.mmc.app.support.BaseLayoutHelper;
import oms.mmc.widget.MMCBottomBarView;
import oms.mmc.widget.MMCTopBarView;

/**
 * 带有topbar和bottombar的Activity, 同时带有推送的功能
 * 
 */
public class BarAppCompatActivity extends BaseAppCompatActivity {

	BaseLayoutHelper barHelper = new BaseLayoutHelper();

	private void initBars() {
		MMCTopBarView topBar = barHelper.getTopBar();
		MMCBottomBarView bottomBar = barHelper.getBottomBar();

		configureTopBar(topBar);
		configureBottomBar(bottomBar);

		configureTitle(topBar.getTopTextView());
		setBackButtonListener(topBar.getLeftButton());
		configureRightButton(topBar.getRightButton());
	}
	
	protected void setBackButtonListener(Button btnLeft) {
		btnLeft.setOnClickListener(new CloseClickListener(this));
	}

	protected void configureTitle(TextView title) {
	}

	protected void configureBottomBar(MMCBottomBarView bar) {
	}

	protected void configureTopBar(MMCTopBarView bar) {
	}

	protected void configureRightButton(Button btn) {
	}

	public void setBarsVisible(boolean visible) {
		// Only the top bar is changed here; the bottom bar keeps its visibility despite the plural
		// name.
		barHelper.setTopBarVisible(visible);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		barHelper.attach(this, savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		barHelper.destroyAds();
	}

	@Override
	protected void onPause() {
		super.onPause();
		barHelper.pauseAds();
	}

	@Override
	protected void onResume() {
		super.onResume();
		barHelper.resumeAds();
	}

	@Override
	public void setContentView(int layoutResID) {
		setContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		barHelper.initLayout(view);
		super.setContentView(barHelper.getRootView(), params);
		// The bars come from the helper's new root, so they are configured only after initLayout
		// and the super call. The hooks repeat on each setContentView.
		initBars();
	}

	@Override
	public void setTitle(int titleId) {
		// When the helper reports false, the title goes to the AppCompat Activity title instead.
		if (!barHelper.setTitle(titleId)) {
			super.setTitle(titleId);
		}
	};

	@Override
	public void setTitle(CharSequence title) {
		if (!barHelper.setTitle(title)) {
			super.setTitle(title);
		}
	};

}
