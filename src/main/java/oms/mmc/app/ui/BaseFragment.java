/*
 * Base fragment that reports page start and page end to the analytics tracker on resume and pause,
 * using the name from getPageName. Its key hooks return false by default, so the hosting activity
 * falls through to its own handling. findView returns null before the fragment's view exists.
 */
package oms.mmc.app.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import oms.mmc.app.support.AnalyticsTracker;

public class BaseFragment extends Fragment {
	AnalyticsTracker tracker = new AnalyticsTracker();

	/**
	 * Subclasses override this to name the page; the default null is passed to the tracker as it
	 * is.
	 */
	public String getPageName() {
		return null;
	}

	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	public View findView(int resId) {
		return getView() == null ? null : getView().findViewById(resId);
	}

	public boolean handleKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment is attached by onCreate, so requireActivity returns the host here.
		tracker.setActivity(requireActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		tracker.trackPageStart(getPageName());
	}

	@Override
	public void onPause() {
		super.onPause();
		tracker.trackPageEnd(getPageName());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
