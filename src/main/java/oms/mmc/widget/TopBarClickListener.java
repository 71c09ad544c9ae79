package oms.mmc.widget;

import android.view.View;

/**
 * Opens the popup of the top bar.
 */
class TopBarClickListener implements View.OnClickListener {

    final MMCTopBarView bar;

    TopBarClickListener(MMCTopBarView bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View v) {
        // Attached only while popups are enabled. The popup is built on the first click.
        bar.showPopup();
    }
}
