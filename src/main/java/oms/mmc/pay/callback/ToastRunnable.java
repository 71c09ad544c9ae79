/*
 * Shows a long toast with the given text, using the channel's context. ExtraPayChannel posts it to
 * the main looper when a toast is requested from another thread.
 */
package oms.mmc.pay.callback;

import android.widget.Toast;

class ToastRunnable implements Runnable {
    final ExtraPayChannel helper;
    final String s;

    ToastRunnable(ExtraPayChannel helper, String string) {
        this.helper = helper;
        s = string;
    }

    @Override
    public void run() {
        Toast.makeText(helper.context, s, Toast.LENGTH_LONG).show();
    }
}
