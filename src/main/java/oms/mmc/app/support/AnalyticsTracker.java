/*
 * Thin wrapper that forwards page events and activity lifecycle events to MobclickAgent.
 * setActivity must run before trackResume and trackPause, which pass the stored activity.
 */
package oms.mmc.app.support;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

/**
 * 用于自动统计基类
 *
 */
public class AnalyticsTracker {
	Activity activity;

	public void trackResume() {
		MobclickAgent.onResume(activity);
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void trackPageStart(String pageName) {
		MobclickAgent.onPageStart(pageName);
	}

	public void trackPause() {
		MobclickAgent.onPause(activity);
	}

	public void trackPageEnd(String pageName) {
		MobclickAgent.onPageEnd(pageName);
	}
}
