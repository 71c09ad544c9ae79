/*
 * Handles a tap on a push notification. start() tags an intent with this class's name. finish()
 * opens the wrapped enter intent and then reports the click on a new thread.
 */
package oms.mmc.push.notify;

import android.content.Context;
import android.content.Intent;

public class ClickReportService extends PushActivityService {

	public static void start(Context context, Intent intent) {
		intent.putExtra("class_name", ClickReportService.class.getName());
		addTrendsExtra(context, intent);
	}

	@Override
	protected void finish() {
		launchEnterIntent();
		new Thread(new ClickReportTask(this)).start();
	}
}
