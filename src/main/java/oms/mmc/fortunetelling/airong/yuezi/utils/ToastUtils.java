/*
 * Shows short toasts on the application context, throttled so a message within one second of the
 * last shown toast is dropped, not queued.
 */
package oms.mmc.fortunetelling.airong.yuezi.utils;

import android.text.TextUtils;
import android.widget.Toast;

import oms.mmc.fortunetelling.airong.yuezi.YzBaseApplication;

public class ToastUtils {

    private static long lastToastTime = 0L;

    public static void showToast(String msg) {
        // Null or empty messages are ignored and do not touch the timer.
        if (!TextUtils.isEmpty(msg)) {
            long nows = System.currentTimeMillis();
            // Zero means nothing has been shown yet. Example: calls at 0 ms and 600 ms after a
            // shown toast show only the first; a call at 1100 ms shows again.
            if (lastToastTime == 0L || nows - lastToastTime > 1000L) {
                Toast.makeText(YzBaseApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
                lastToastTime = nows;
            }
        }
    }
}
