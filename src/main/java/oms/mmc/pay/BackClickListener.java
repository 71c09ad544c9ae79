/*
 * Makes a click on the view it is set on act like the back key by calling the held activity's
 * onBackPressed.
 */
package oms.mmc.pay;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final MMCPayActivity activity;

    BackClickListener(MMCPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
