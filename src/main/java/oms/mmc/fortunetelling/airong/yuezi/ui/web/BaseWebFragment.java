/*
 * Top-bar fragment base that keeps its activity, hides the top bar on attach, and after the view
 * is created calls initViews then initBars for subclasses to fill in. It toasts a no-network
 * message on every resume.
 */
package oms.mmc.fortunetelling.airong.yuezi.ui.web;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import oms.mmc.app.ui.BaseTopBarFragment;
import oms.mmc.fortunetelling.airong.lib_yuezi.R;
import oms.mmc.fortunetelling.airong.yuezi.utils.AppUtils;
import oms.mmc.fortunetelling.airong.yuezi.utils.NetworkUtils;
import oms.mmc.fortunetelling.airong.yuezi.utils.ToastUtils;

public abstract class BaseWebFragment extends BaseTopBarFragment{
    protected Activity activity;

    public void initBars() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // Hidden before any view exists; WebFragment shows its own title row instead when its
        // params ask for one.
        setTopBarVisible(false);
    }

    public void initViews(View view) {

    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        initViews(view);
        initBars();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!NetworkUtils.isNetworkConnected()){
            ToastUtils.showToast(AppUtils.getString(R.string.yz_no_net));
        }
    }

}
