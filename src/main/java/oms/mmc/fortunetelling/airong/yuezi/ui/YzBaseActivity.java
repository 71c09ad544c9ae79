/*
 * Base activity that stores itself as activity in onCreate, swaps fragments into a container,
 * forwards activity results to every attached fragment, and shows a no-network toast on each
 * resume. initView and initBars are empty hooks for subclasses.
 */
package oms.mmc.fortunetelling.airong.yuezi.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import android.view.View;

import oms.mmc.app.BarAppCompatActivity;
import oms.mmc.fortunetelling.airong.lib_yuezi.R;
import oms.mmc.fortunetelling.airong.yuezi.utils.AppUtils;
import oms.mmc.fortunetelling.airong.yuezi.utils.NetworkUtils;
import oms.mmc.fortunetelling.airong.yuezi.utils.ToastUtils;

public class YzBaseActivity extends BarAppCompatActivity {

    protected Activity activity;

    public void replaceFragment(int containViewId, Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(containViewId, fragment);
        // commit() schedules the replace, so the fragment is not yet attached when this method
        // returns.
        fragmentTransaction.commit();
    }

    public void initView(View view) {

    }

    public void initBars() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
    }

    /**
     * 网页支付由界面发起，结果交给界面中的网页
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment gets each result, whichever one started the request, so a fragment must
        // check requestCode itself; WebFragment hands it to its WebViewController.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so returning to the screen while offline shows the toast again.
        if(!NetworkUtils.isNetworkConnected()){
            ToastUtils.showToast(AppUtils.getString(R.string.yz_no_net));
        }
    }
}
