/*
 * Back-button click handler for BaseTopBarActivity. It pops the fragment back stack at once, and
 * only when nothing was popped does it run the activity's normal back action.
 */
package oms.mmc.app.ui;

import android.view.View;

class ActivityBackListener implements View.OnClickListener {
	final BaseTopBarActivity owner;

	ActivityBackListener(BaseTopBarActivity owner) {
		this.owner = owner;

	}

	@Override
	public void onClick(View v) {
		// 先尝试弹出Fragment回退栈，没有可弹出的再执行返回
		boolean popped = owner.getSupportFragmentManager().popBackStackImmediate();
		if (!popped)
			owner.onBackPressed();
	}

}
