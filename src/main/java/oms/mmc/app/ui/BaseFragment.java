package oms.mmc.app.ui;

import android.os.Bundle;
import android.support.v4.a.m;
import android.view.KeyEvent;
import android.view.View;

import oms.mmc.app.support.AnalyticsTracker;

public class BaseFragment extends m {
	AnalyticsTracker tracker = new AnalyticsTracker();

	public String getPageName() {
		return null;
	}

	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	public View findView(int resId) {
		return i() == null ? null : i().findViewById(resId);
	}

	public boolean handleKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
		tracker.setActivity(c());
	}

	@Override
	public void k() {
		super.k();
		tracker.trackPageStart(getPageName());
	}

	@Override
	public void l() {
		super.l();
		tracker.trackPageEnd(getPageName());
	}

	@Override
	public void o() {
		super.o();
	}

}
