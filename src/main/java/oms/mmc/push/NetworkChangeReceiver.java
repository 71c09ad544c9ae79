/*
 * Forwards each connectivity broadcast to DownloadManager.refreshQueue, which cancels or resumes
 * the download worker to match network availability.
 */
package oms.mmc.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import oms.mmc.util.DebugLog;

class NetworkChangeReceiver extends BroadcastReceiver {
    final DownloadManager downloadManager;

    NetworkChangeReceiver(DownloadManager manager) {
	downloadManager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
	DebugLog.debug(/* TAG */ "DownloadManager", "网络变化了..");
	// Receivers registered through Context.registerReceiver without a handler run on the main
	// thread.
	downloadManager.refreshQueue();
    }
}
