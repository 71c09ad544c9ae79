/*
 * Handles the fragment's pay and prize buttons. The pay button acts on presenter.resultCode: 1000,
 * 1002 and 1003 try to pay, 1001 returns the result and closes the activity, and any other code
 * does nothing.
 */
package oms.mmc.pay;

import android.content.Intent;
import android.view.View;

import oms.mmc.R;
import oms.mmc.pay.util.AppUtils;
import oms.mmc.pay.prize.MMCPrizeActivity;
import oms.mmc.widget.NetworkDialog;

public class PayButtonClickListener implements View.OnClickListener {

    final PayFragment presenter;

    public PayButtonClickListener(PayFragment fragment) {
        this.presenter = fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.com_velviria_pay_button) {
            // 支付按钮
            if ((presenter.resultCode == 1000) || (presenter.resultCode == 1002)
                    || (presenter.resultCode == 1003)) {
                // When offline, a network dialog is shown and no payment starts; an empty channel
                // list does nothing at all.
                if (!AppUtils.isNetworkConnected(presenter.getActivity())) {
                    NetworkDialog dialog = new NetworkDialog(presenter.getActivity(), R.style.OMSMMCDialog);
                    dialog.show();
                } else if (!presenter.payChannels.isEmpty()) {
                    presenter.doPay();
                }
            } else if (presenter.resultCode == 1001) {
                presenter.finishWithResult();
                presenter.getActivity().finish();
            }
        } else if (v.getId() == R.id.com_velviria_prize_button) {
            // 查看奖励按钮
            Intent intent = new Intent(presenter.getActivity(), MMCPrizeActivity.class);
            intent.putExtra("com_velviria_pay_intent_params", presenter.params);
            // The activity is started from the fragment, so its result reaches the fragment
            // through MMCPayActivity's super call rather than its own forwarding.
            presenter.startActivityForResult(intent, PayFragment.permissionRequestCode);
        }
    }

}
