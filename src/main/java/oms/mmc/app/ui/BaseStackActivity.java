package oms.mmc.app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.a.ae;
import android.support.v4.a.m;
import android.support.v4.a.p;
import android.view.KeyEvent;

import com.velviria.push.core.helper.PushHelper;

import java.util.Stack;

import oms.mmc.app.support.AnalyticsTracker;

public class BaseStackActivity extends p {
	private Stack<BaseFragment> fragmentStack;
	AnalyticsTracker tracker = new AnalyticsTracker();

	public void showFragment(int containerId, m fragment) {
		ae transaction = f().a();
		transaction.a(containerId, fragment);
		transaction.a();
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

		tracker.setActivity(this);

		PushHelper.onAppStart2(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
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
