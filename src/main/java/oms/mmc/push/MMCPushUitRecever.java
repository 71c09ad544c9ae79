/*
 * Lets RemindReceiver.dispatch run at most once every two hours and keeps the time of the last
 * dispatch in the default shared preferences.
 */
package oms.mmc.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import oms.mmc.util.DebugLog;

public class MMCPushUitRecever extends BroadcastReceiver {
	private boolean isOverTwoHours(long lastTime) {
		// abs makes a stored time in the future count by its distance as well. Two hours is
		// 7,200,000 ms.
		long offset = Math.abs(lastTime - System.currentTimeMillis());
		DebugLog.info("[push] RemindReceiver", " offset time:" + offset);
		if (offset < 1000 * 60 * 60 * 2) {
			return false;
		} else {
			return true;
		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		long lastTime = sp.getLong("mmc_sdk_uit_receiver_last_time", -1);
		DebugLog.info("[push] RemindReceiver"," MMCPushUitRecever...");
		// -1 means no dispatch has been recorded. commit writes the new time synchronously before
		// dispatching.
		if (lastTime == -1 || isOverTwoHours(lastTime)) {
			DebugLog.info("[push] RemindReceiver"," MMCPushUitRecever over 2 hours!");
			sp.edit().putLong("mmc_sdk_uit_receiver_last_time", System.currentTimeMillis()).commit();
			RemindReceiver.dispatch(context,intent);
		}
	}
}
