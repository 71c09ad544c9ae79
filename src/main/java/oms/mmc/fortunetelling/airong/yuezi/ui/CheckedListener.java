/*
 * Listener that copies a compound button's checked state into the activity's downloadChecked flag
 * on every change, so the activity can read the latest choice.
 */
package oms.mmc.fortunetelling.airong.yuezi.ui;

import android.widget.CompoundButton;

class CheckedListener implements CompoundButton.OnCheckedChangeListener {
    final YzViewPagerActivity activity;

    CheckedListener(YzViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.downloadChecked = isChecked;
    }
}
