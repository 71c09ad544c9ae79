/*
 * Decides, under a file lock on the plugin's PushStore, whether to fetch a new push from the
 * server and whether to show it now as a notification. onInit records the start and hands off to
 * RemindAdapterLoader, which sets adapter and then calls checkAndRemind on its own thread. A run
 * first retries any pending registration report. It fetches new content during 10:00–21:59 when
 * the stored fetch time is more than a day past. It shows the stored push once its send time has
 * passed on that same day, with a click target chosen by the stored action code.
 */
package oms.mmc.push.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.text.format.Time;
import android.widget.RemoteViews;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import oms.mmc.R;
import oms.mmc.push.ContextHolder;
import oms.mmc.push.SystemUpdateService;
import oms.mmc.push.data.PushStore;
import oms.mmc.push.data.PushUploader;
import oms.mmc.util.DebugLog;
import oms.mmc.util.MobileIdHelper;
import oms.mmc.util.RandomUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class RemindService extends ContextHolder<SystemUpdateService> {
	/**
	 * The start intent. RemindAdapterLoader reads pushAdapter from it, and checkAndRemind reads
	 * push_icon_res from it.
	 */
	Intent intent;
	/**
	 * RemindAdapterLoader sets this before it calls checkAndRemind, which dereferences it at once.
	 */
	PushIntentFactory adapter;

	/**
	 * defData holds, in order: the ticker string resource, the icon resource, the notification id
	 * and the defaults flags. text holds the two lines of the custom layout. The only caller
	 * passes id 181, so each new reminder replaces the previous one.
	 */
	private static void showNotification(Context context, int[] defData,
			PendingIntent pItent, String[] text) {
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		StringBuffer tickerBuf = new StringBuffer(context.getResources()
				.getString(defData[0]));
		CharSequence tickerText = tickerBuf.toString();
		long when = System.currentTimeMillis();
		Notification notification = new Notification(defData[1], tickerText,
				when);
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		// The stored sound sort is set only to 0 or 1 in this file. Since 1 equals
		// Notification.DEFAULT_SOUND, 0 is silent and 1 plays the default sound.
		notification.defaults = defData[3];
		notification.contentIntent = pItent;
		RemoteViews rv = new RemoteViews(context.getPackageName(),
				R.layout.oms_mmc_push_remind_info);
		rv.setTextViewText(R.id.push_remindText1, text[0]);
		rv.setTextViewText(R.id.push_remindText2, text[1]);
		rv.setImageViewResource(R.id.push_remindImage, defData[1]);
		notification.contentView = rv;
		nm.notify(defData[2], notification);
	}

	/**
	 * adapter must already be set. The store is closed and unlocked at the end of the locked
	 * branch, and an open failure releases it early and returns.
	 */
	final void checkAndRemind(Context context) {
		Time time = new Time();
		long timeNow = System.currentTimeMillis();
		time.setToNow();
		PushStore store = new PushStore(adapter.getPluginId(context));
		// If another run holds the file lock, this run skips every step.
		if (!store.tryLock()) {
			DebugLog.warn("[push] RemindAdapter", "获取文件锁失败！");
			store.unlock();
		} else {
			try {
				store.open();
			} catch (Exception e) {
				e.printStackTrace();
				store.close();
				store.unlock();
				return;
			}
			// While the registration report is pending, the last notification time is moved back
			// one day and the title and content are cleared. As a result, nothing is shown unless
			// this run fetches new content.
			if (store.isPendingFlag()) {
				store.setLastNotificationTime(timeNow - 86400000);
				store.setTitle(null);
				store.setNotificationContent(null);
			}
			Resources rs = context.getResources();
			// The decode mode comes from a language integer resource and is set before any title
			// is decoded below.
			store.setDecodeMode(rs
					.getInteger(R.integer.oms_mmc_push_language));
			if (store != null) {
				PushUploader pu = new PushUploader();
				String mobileid = MobileIdHelper.getMobileId(getContext(), true);
				// Only a status of 1 clears the pending flag, so a failed report is sent again on
				// the next run.
				if (store.isPendingFlag()) {
					try {
						JSONObject jo = new JSONObject();
						jo.put("pluginId", adapter.getPluginId(context));
						jo.put("mobileid", mobileid);
						String result = pu.upload(new BasicNameValuePair(
								"secretKey", "AndroidNotice_addPush"),
								new BasicNameValuePair("data", jo.toString()),
								new BasicNameValuePair("action",
										"AndroidNotice_addPush"));
						JSONObject json = new JSONObject(result);
						DebugLog.log("[push] RemindAdapter",
								"[AndroidNotice_addPush]uploaddata:" + jo.toString() + "  result=" + result);

						if (json.getInt("status") == 1) {
							DebugLog.log("[push] RemindAdapter",
									"[AndroidNotice_addPush] status= sucess");
							store.setPendingFlag(false);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				int hour = time.hour;
				String pluginId = adapter.getPluginId(context);
				if (DebugLog.isDebug) {
					DebugLog.log("[push] RemindAdapter", "pluginId=" + pluginId);
				}
				// dataOffset measures now against the next fetch time stored after the previous
				// fetch. isOverDay means that time is more than 24 h past, and isHalfDay means it
				// lies more than 12 h ahead. Example: stored Monday 20:00 and now Tuesday 21:00
				// gives 25 h, so a fetch is due.
				long dataOffset = timeNow - store.getLastGetDataTime();
				boolean isOverDay = (dataOffset > 86400000);
				boolean isHalfDay = (dataOffset < -43200000);
				DebugLog.log("[push] RemindAdapter", " isOverDay:" + isOverDay
						+ " isHalfDay:" + isHalfDay + "  getDataOffetTime:"
						+ dataOffset);
				// Fetching happens only from 10:00 to 21:59 local time.
				if (hour >= 10 && hour < 22 && (isOverDay || isHalfDay)) {
					try {
						JSONObject jo = new JSONObject();
						jo.put("pluginId", pluginId);
						jo.put("mobileid", mobileid);
						String result = pu.upload(new BasicNameValuePair(
								"secretKey", "AndroidNotice_getNotice"),
								new BasicNameValuePair("data", jo.toString()),
								new BasicNameValuePair("action",
										"AndroidNotice_getNotice"));
						JSONObject json = new JSONObject(result);
						DebugLog.log("[push] RemindAdapter",
								"[AndroidNotice_getNotice] upload data"
										+ jo.toString() + " result=" + result);
						// The title is cleared before the status is checked, so a reply without
						// status 1 leaves nothing to show.
						store.setTitle(null);
						if (json.getInt("status") == 1) {
							JSONObject json2 = new JSONObject(json
									.getString("content"));
							String pn = json2.optString("packageName");
							int versionCode = json2.optInt("versionCode");
							PackageInfo info = null;
							try {
								info = context.getPackageManager()
										.getPackageInfo(
												pn,
												PackageManager.GET_CONFIGURATIONS);
							} catch (PackageManager.NameNotFoundException e) {
								DebugLog.warn("[push] RemindAdapter",
										"找不到push相关应用");
							}
							// Content is kept only when the target package is not installed, or
							// when its installed versionCode is lower than the one sent.
							if (info == null || (info.versionCode < versionCode)) {
								String title = json2.optString("title", null);
								String action = json2.optString("action", null);
								String actioncontent = json2.optString(
										"actioncontent", null);
								String alert = json2.optString("alert", null);
								String sound = json2.optString("sound", null);
								int id = json2.optInt("id", -1);
								// sendtime arrives in seconds and is stored in milliseconds. A
								// missing value becomes 0, which below means the default 18:00
								// slot.
								long sendTime = json2.optLong("sendtime") * 1000;
								store.getSendTime();
								store.setTitle(title);
								store.setNotificationContent(alert);
								store.setAction(action);
								store.setActionContent(actioncontent);
								store.setSendTime(sendTime);
								// Only a sound of "0" is silent. Any other value, including a
								// missing one, becomes 1.
								store.setSoundSort(("0".equals(sound)) ? 0 : 1);
								store.setPushId(id);
							}
						}
						// The next fetch time is 10:00 today plus a random 0–12 h, keeping the
						// current minutes and seconds. This is set after any reply that parsed,
						// whatever its status.
						Calendar calTemp = Calendar.getInstance();
						calTemp.set(Calendar.HOUR_OF_DAY, 10);
						store.setLastGetDataTime(calTemp.getTimeInMillis()
								+ RandomUtils.nextLongInRange(0, 43200000));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// The notify time is the stored send time, or 18:00 today (with the current
				// minutes kept) when none is stored.
				Calendar calendar = Calendar.getInstance();
				if (store.getSendTime() == 0) {
					calendar.set(Calendar.HOUR_OF_DAY, 18);
				} else {
					calendar.setTimeInMillis(store.getSendTime());
				}
				store.deleteOutsideRange(timeNow - 86400000, timeNow + 43200000);

				String title = store.getTitleDecoded();
				DebugLog.warn("[push] RemindAdapter", "before push,notifyTime="
						+ calendar.getTime());
				// A notification needs a title, a notify time that has passed, and a time now
				// before 23:59 of that same calendar day. Example: send time 15:00 and now 16:30
				// the same day qualifies. Now at 00:10 the next day fails the second check.
				if ((timeNow > calendar.getTimeInMillis()) && (title != null)) {
					calendar.set(Calendar.HOUR_OF_DAY, 23);
					calendar.set(Calendar.MINUTE, 59);
					if (timeNow < calendar.getTimeInMillis()) {
						DebugLog.warn("[push] RemindAdapter",
								"push time coincides with now time");
						// Skipped when the title is the text "null" or when hasInfo reports true.
						if (!title.equals("null") && !store.hasInfo()) {
							DebugLog.warn("[push] RemindAdapter",
									"prepare to push");
							store.setLastNotificationTime(timeNow);
							String[] text = new String[] { title,
									store.getNotificationContent() };
							int icon = R.drawable.oms_mmc_push_icon;
							try {
								// push_icon_res may name a typed array of drawables, and one is
								// picked at random. Any failure keeps the default icon.
								int resId = intent.getIntExtra("push_icon_res",
										0);
								if (resId != 0) {
									android.content.res.TypedArray icons = context
											.getResources()
											.obtainTypedArray(resId);
									if (icons != null && icons.length() > 0) {
										icon = icons.getResourceId(RandomUtils
												.nextInt(icons.length()), icon);
									}
								}
							} catch (Resources.NotFoundException nf) {
								DebugLog.warn("[push] RemindAdapter",
										"push使用默认图标");
							} catch (Exception e) {
								e.printStackTrace();
							}
							int[] data = new int[] { R.string.oms_mmc_push_app_name, // tickerId
									icon, // icon
									181, // notify id
									store.getSoundSort() }; // 声音

							// These extras travel inside enter_intent. ClickReportTask later reads
							// push_id and pluginId from them when the click is reported.
							Intent enterIntent = new Intent();
							enterIntent.putExtra("push_title",
									store.getTitleDecoded());
							enterIntent.putExtra("action_content",
									store.getActionContent());
							enterIntent.putExtra("push_id", store.getPushId());
							enterIntent.putExtra("pluginId",
									store.getPluginId());
							// Action codes are handled as follows. Code 1 opens this app's
							// launcher activity. Code 2 views the action content URI, and code 3
							// downloads from it. Codes 4 and 5 pass the intent to the click and
							// page hooks. Any other code shows nothing, but the store is still
							// saved.
							if ("1".equals(store.getAction())) {
								Intent intent = context
										.getPackageManager()
										.getLaunchIntentForPackage(
												context.getPackageName());
								intent.putExtras(enterIntent);
								intent.setAction(Intent.ACTION_MAIN);
								intent.addCategory(Intent.CATEGORY_LAUNCHER);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
								PendingIntent peIntent = adapter
										.getServiceIntent(intent, context);
								showNotification(context, data, peIntent, text);
							} else if ("2".equals(store.getAction()) && store.getActionContent() != null) {
								Uri uri = Uri.parse(store.getActionContent());
								enterIntent.setAction(Intent.ACTION_VIEW);
								enterIntent.setData(uri);
								List<ResolveInfo> apps = context
										.getPackageManager()
										.queryIntentActivities(enterIntent,
												PackageManager.MATCH_DEFAULT_ONLY);
								// Only the first matching activity's package is pinned. With no
								// match, the intent stays unpinned.
								Iterator<ResolveInfo> itera = apps.iterator();
								if (itera.hasNext()) {
									ResolveInfo info = itera.next();
									String packageName = info.activityInfo.packageName;
									enterIntent.setPackage(packageName);
								}
								PendingIntent peIntent = adapter
										.getRemindIntent(enterIntent, context);
								showNotification(context, data, peIntent, text);
							} else if ("3".equals(store.getAction()) && store.getActionContent() != null) {
								// The data is set to the notification id as a URI string, "181".
								enterIntent.setData(Uri.parse(data[2] + ""));
								PendingIntent peIntent = adapter
										.getDownloadIntent(enterIntent, context);
								showNotification(context, data, peIntent, text);
							} else if ("4".equals(store.getAction())) {
								enterIntent.setData(Uri.parse(data[2] + ""));
								PendingIntent peIntent = adapter.getClickIntent(
										enterIntent, context);
								showNotification(context, data, peIntent, text);
							} else if ("5".equals(store.getAction())) {
								enterIntent.setData(Uri.parse(data[2] + ""));
								PendingIntent peIntent = adapter.getPageIntent(
										enterIntent, context);
								showNotification(context, data, peIntent, text);
							}
							store.save();
							store.saveInfo();
						}
						// Runs whenever the send-day window was reached, whether or not a
						// notification was shown.
						store.setTitle(null);
					}

				}
				store.close();
				store.unlock();
			}
		}
	}
	
	/**
	 * Tags the intent with this class's name, then passes it to addTrendsExtra.
	 */
	public static void start(Context context, Intent intent) {
		intent.putExtra("class_name", RemindService.class.getName());
		addTrendsExtra(context, intent);
	}

	/**
	 * Registers the start, then moves adapter loading and the check onto a new thread, which ends
	 * the request.
	 */
	@Override
	public void onInit() {
		intent = (Intent) get("intent");
		getContext().handleStart(intent, (Integer) get("startId"));
		new Thread(new RemindAdapterLoader(this)).start();
	}
}
