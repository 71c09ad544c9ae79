/*
 * Base Activity that hands itself to an AnalyticsTracker and calls PushHelper.onAppStart in
 * onCreate. On each onResume it reports page start and then resume, and on each onPause it reports
 * page end and then pause. Pages are named by getLocalClassName, so start and end events pair up
 * per Activity class.
 */
package oms.mmc.app;

import android.app.Activity;
import android.os.Bundle;

import com.velviria.push.core.helper.PushHelper;

import oms.mmc.app.support.AnalyticsTracker;

/**
 * 推送和Umeng
 */
public class BaseActivity extends Activity {

	AnalyticsTracker lifecycleHelper = new AnalyticsTracker();

	public Activity getActivity() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lifecycleHelper.setActivity(this);
		PushHelper.onAppStart(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		lifecycleHelper.trackPageEnd(getLocalClassName());
		lifecycleHelper.trackPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		lifecycleHelper.trackPageStart(getLocalClassName());
		lifecycleHelper.trackResume();
	}

}
