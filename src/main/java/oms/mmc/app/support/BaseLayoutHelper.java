/*
 * Wraps a screen's content view in a shared base layout with a top bar and its shadow, a bottom
 * bar and two ad views, and tracks which of them are shown. Callers run attach, then initLayout
 * with the content view, then the setters. Visibility flags may be set before initLayout, which
 * applies them. Pause, resume and destroy for ads are forwarded to whichever ad views the layout
 * contained.
 */
package oms.mmc.app.support;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import oms.mmc.R;
import oms.mmc.util.SystemUtils;
import oms.mmc.widget.MMCAdSizeView;
import oms.mmc.widget.MMCAdView;
import oms.mmc.widget.MMCBottomBarView;
import oms.mmc.widget.MMCTopBarView;

/**
 * 在某一个Activity，确保顶部、底部、广告条等的重用
 * 
 */
@SuppressLint("NewApi")
public class BaseLayoutHelper {
	Activity activity;
	MMCTopBarView topBar;
	MMCBottomBarView bottomBar;
	ViewGroup contentContainer;
	MMCAdView adView;
	MMCAdSizeView adSizeView;

	/**
	 * 根布局
	 */
	View rootView;
	View contentView;
	/**
	 * 当前容器是否可见
	 */
	boolean contentVisible = true;
	/**
	 * Defaults applied by initLayout: the top bar and both ad views are shown, and the bottom bar
	 * is hidden.
	 */
	boolean adViewVisible = true;
	boolean adSizeVisible = true;
	boolean topBarVisible = true;
	boolean bottomBarVisible = false;
	boolean fullScreen = false;
	/**
	 * Read only in initLayout, so it must be set before that call to select the floating top bar
	 * layout.
	 */
	boolean floatTopBar = false;

	/**
	 * Hidden views use GONE so they take no space. Null views, whose ids are absent from the
	 * chosen layout, are skipped.
	 */
	private void setViewVisible(View view, boolean visible) {
		if (view != null) {
			view.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	public void destroyAds() {
		 if (adView != null) {
			 adView.destroyAd();
		 }
		 if (adSizeView != null) {
			 adSizeView.onDestroy();
		 }
	}

	/**
	 * Stores the activity that initLayout uses to get an inflater, so this must run first.
	 */
	public void attach(Activity activity, Bundle saveInstance) {
		this.activity = activity;
		if (fullScreen) {
		}
	}

	/**
	 * 初始化布局，把内容View放入基础布局中
	 */
	public void initLayout(View view) {
		int rootId = R.layout.oms_mmc_base_layout;
		if (floatTopBar) {
			rootId = R.layout.oms_mmc_base_layout_float_top;
		}
		// Inflated with no parent because the root later becomes the activity's content or the
		// fragment's view.
		rootView = LayoutInflater.from(activity).inflate(rootId, null);

		contentView = view;

		// Each of these is null if the chosen root layout lacks the id; the setters and ad calls
		// below check for null.
		topBar = (MMCTopBarView) findViewById(R.id.oms_mmc_bottom_mmtopbarview);
		contentContainer = (ViewGroup) findViewById(R.id.oms_mmc_base_container_layout);
		bottomBar = (MMCBottomBarView) findViewById(R.id.oms_mmc_bottom_mmbottombarview);
		adView = (MMCAdView) findViewById(R.id.oms_mmc_bottom_mm_adview);
		adSizeView = (MMCAdSizeView) findViewById(R.id.oms_mmc_ads_size);

		// 把内容View的背景移到根布局上
		Drawable background = contentView.getBackground();
		// The content's background moves to the base layout so it also spans behind the bars.
		// setBackground is used from Jelly Bean on, and setBackgroundDrawable before that.
		if (background != null) {
			if (SystemUtils.isJellyBeanOrLater()) {
				findViewById(R.id.oms_mmc_base_layout).setBackground(background);
				contentView.setBackground(null);
			} else {
				findViewById(R.id.oms_mmc_base_layout).setBackgroundDrawable(background);
				contentView.setBackgroundDrawable(null);
			}
		}

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// The content view fills the container in both directions.
		contentContainer.addView(contentView, params);

		setViewVisible(adView, adViewVisible);
		setViewVisible(adSizeView, adSizeVisible);
		setViewVisible(topBar, topBarVisible);
		// The shadow under the top bar follows the top bar's visibility, here and in
		// setTopBarVisible.
		setViewVisible(findViewById(R.id.oms_mmc_top_shadowview), topBarVisible);
		setViewVisible(bottomBar, bottomBarVisible);

	}

	public void setTopBarVisible(boolean visible) {
		topBarVisible = visible;
		setViewVisible(topBar, visible);
		setViewVisible(findViewById(R.id.oms_mmc_top_shadowview), visible);
	}

	/**
	 * Returns whether the title went to the top bar, so callers can fall back to the window title
	 * when there is no bar.
	 */
	public boolean setTitle(int titleId) {
		boolean flag = false;
		if (topBar != null) {
			TextView tv = topBar.getTopTextView();
			tv.setText(titleId);
			flag = true;
		}
		return flag;
	}

	public boolean setTitle(CharSequence title) {
		boolean flag = false;
		if (topBar != null) {
			TextView tv = topBar.getTopTextView();
			tv.setText(title);
			flag = true;
		}
		return flag;
	}

	/**
	 * Returns null until initLayout has inflated the root.
	 */
	public View findViewById(int id) {
		if (rootView == null) {
			return null;
		}

		return rootView.findViewById(id);
	}

	/**
	 * Each ad view is paused only if the layout contained it; resumeAds and destroyAds follow the
	 * same rule.
	 */
	public void pauseAds() {
		if (adView != null)
			adView.pauseAd();
		if (adSizeView != null)
			adSizeView.onPause();
	}

	public void setBottomBarVisible(boolean visible) {
		bottomBarVisible = visible;
		setViewVisible(bottomBar, visible);
	}

	public void resumeAds() {
		if (adView != null)
			adView.resumeAd();
		if (adSizeView != null)
			adSizeView.onResume();
	}

	public void setAdVisible(boolean visible) {
		adViewVisible = visible;
		setViewVisible(adView, adViewVisible);
	}

	public View getRootView() {
		return rootView;
	}

	public MMCTopBarView getTopBar() {
		return topBar;
	}

	public MMCBottomBarView getBottomBar() {
		return bottomBar;
	}

}
