package oms.mmc.widget;

import android.view.View;

/**
 * Opens the "more" popup of the bottom bar.
 */
class BottomBarClickListener implements View.OnClickListener {

    final MMCBottomBarView bar;

    BottomBarClickListener(MMCBottomBarView bar) {
        this.bar = bar;
    }

    /**
     * Each click shows the same popup, which getMorePopupWindows creates only once.
     */
    @Override
    public void onClick(View v) {
        bar.showMorePopup();
    }
}
