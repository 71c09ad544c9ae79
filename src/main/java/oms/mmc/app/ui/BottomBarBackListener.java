package oms.mmc.app.ui;

import android.view.View;

class BottomBarBackListener implements View.OnClickListener {
	final BaseTopBarActivity owner;

	BottomBarBackListener(BaseTopBarActivity owner) {
		this.owner = owner;

	}

	@Override
	public void onClick(View v) {
		// 先尝试弹出Fragment回退栈，没有可弹出的再执行返回
		boolean ispop = owner.getSupportFragmentManager().popBackStackImmediate();
		if (!ispop)
			owner.onBackPressed();
	}

}
