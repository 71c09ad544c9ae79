/*
 * Back-button click handler for BaseTopBarFragment. It pops its fragment manager's back stack at
 * once; when nothing was popped, it runs the host activity's back action.
 */
package oms.mmc.app.ui;

import android.view.View;

class TopBarBackListener implements View.OnClickListener {
    final BaseTopBarFragment owner;

    TopBarBackListener(BaseTopBarFragment baseTopBarFragment) {
        owner = baseTopBarFragment;
    }

    @Override
    public void onClick(View v) {
        // 先尝试弹出Fragment回退栈，没有可弹出的再交给Activity处理
        boolean popped = owner.getFragmentManager().popBackStackImmediate();
        if (!popped) {
            owner.getActivity().onBackPressed();
        }
    }
}
