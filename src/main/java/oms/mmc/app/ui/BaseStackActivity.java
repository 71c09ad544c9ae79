/*
 * Fragment activity that keeps its own stack of the BaseFragments it added. It offers each
 * key-down event to the top of that stack before the default handling. It also reports
 * activity-level analytics on resume and pause, and notifies the push helper at creation.
 */
package oms.mmc.app.ui;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.view.KeyEvent;

import com.velviria.push.core.helper.PushHelper;

import java.util.Stack;

import oms.mmc.app.support.AnalyticsTracker;

public class BaseStackActivity extends FragmentActivity {
	/**
	 * Only showFragment changes this stack, and it only pushes.
	 */
	private Stack<BaseFragment> fragmentStack = new Stack<BaseFragment>();
	AnalyticsTracker tracker = new AnalyticsTracker();

	public void showFragment(int containerId, Fragment fragment) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Uses add rather than replace, so earlier fragments stay under the new one. Fragments of
		// other types are added but not tracked.
		transaction.add(containerId, fragment);
		// commit schedules the transaction, so the fragment is pushed before the transaction has
		// run.
		transaction.commit();
		if (fragment instanceof BaseFragment) {
			fragmentStack.push((BaseFragment) fragment);
		}
	}

	protected boolean dispatchKeyDown(int keyCode, KeyEvent event) {
		if (fragmentStack == null || fragmentStack.size() == 0) {
			return false;
		}
		BaseFragment peek = fragmentStack.peek();
		if (peek == null) {
			return false;
		} else {
			return peek.handleKeyDown(keyCode, event);
		}
	}

	public Activity getHostActivity() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set first so that trackResume and trackPause have an activity to pass.
		tracker.setActivity(this);

		PushHelper.onAppStart(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// If the top fragment returns true, the key is consumed. Otherwise the activity's default
		// handling runs, such as finishing on back.
		boolean handled = dispatchKeyDown(keyCode, event);
		if (!handled) {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	protected void onPause() {
		super.onPause();

		tracker.trackPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		tracker.trackResume();
	}

}
