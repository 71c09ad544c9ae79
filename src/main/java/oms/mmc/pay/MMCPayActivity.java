/*
 * Hosts the payment fragment built from the launching Intent, and hides the ad area, the bottom
 * bar and the top bar's right button. Activity results, back presses and restarts are passed on to
 * the fragment, but only when it exists and also implements PayResultCallback, as hasPresenter
 * checks.
 */
package oms.mmc.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import oms.mmc.R;
import oms.mmc.app.support.PayResultCallback;
import oms.mmc.app.ui.BaseTopBarActivity;

/**
 * 支付Activity
 */
public class MMCPayActivity extends BaseTopBarActivity {
    public static final String TAG = MMCPayActivity.class.getSimpleName();
    protected PayFragment presenter;

    @Override
    protected void initBackButton(Button back) {
        back.setOnClickListener(new BackClickListener(this));
    }

    @Override
    protected void initTitle(TextView textview) {
        textview.setText(R.string.com_velviria_pay_act_name);
    }

    @Override
    protected void initRightButton(Button showPrize) {
        showPrize.setVisibility(View.GONE);
    }

    protected boolean hasPresenter() {
        return presenter != null && presenter instanceof PayResultCallback;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (hasPresenter() && (requestCode >> 16) == 0) { // 碎片发起的请求(高16位非0)已由super交给碎片
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance; default back handling runs only when there is no
        // presenter or handleBackPressed returns false.
        if (!(hasPresenter() && presenter.handleBackPressed())) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setAdVisible(false);
        setBottomBarVisible(false);
        super.onCreate(savedInstanceState);
        // The layout is set before showFragment so that the container view it targets exists.
        setContentView(R.layout.com_velviria_frame_layout);
        presenter = PayFragment.newInstance(getIntent());
        showFragment(R.id.com_velviria_frame_container, presenter);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (hasPresenter()) {
            // Runs on every return from the stopped state, such as coming back from another app,
            // so the fragment is told through setCheckPending.
            presenter.setCheckPending();
        }
    }
}
