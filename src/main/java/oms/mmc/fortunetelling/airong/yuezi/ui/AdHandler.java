/*
 * Handler that, on any message, builds a guide page in the owning activity and inserts it, unless
 * that activity is already finishing.
 */
package oms.mmc.fortunetelling.airong.yuezi.ui;

import android.os.Handler;
import android.os.Message;

class AdHandler extends Handler {

    final YzViewPagerActivity activity;

    AdHandler(YzViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!activity.isFinishing()) {
            activity.insertAdInfo(activity.createGuidePage());
        }
    }
}
