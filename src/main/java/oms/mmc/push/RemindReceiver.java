/*
 * Handles broadcasts in one of two ways: it either re-arms a repeating alarm that targets this
 * same receiver, or it starts the reminder service with an Intent carrying the icon resource and
 * push adapter class from this receiver's manifest meta-data. Nothing happens unless
 * checkPermissions finds every mandatory permission declared. The static isFirstRemind flag is
 * shared across calls, so connectivity broadcasts arm the alarm only until scheduleAlarm has run
 * once in the process.
 */
package oms.mmc.push;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import oms.mmc.push.notify.RemindService;
import oms.mmc.util.DebugLog;
import oms.mmc.util.RandomUtils;

/**
 * 消息推送广播
 * 
 * 
 */
public class RemindReceiver extends BroadcastReceiver {

    /**
     * Broadcasts with this action are treated like a time change: they re-arm the alarm.
     */
    private static String updateAction = "com.velviria.action.ACTION_UPDATE_IN_TIMES";
    private static boolean isFirstRemind = true;

    public static void dispatch(Context context, Intent intent) {
        // checkPermissions returns true when a mandatory permission is missing or the lookup
        // fails, and in that case the broadcast is ignored.
        if (!checkPermissions(context)) {
            // isOpen is copied into a fresh Intent with a default of 1, so the alarm is armed
            // unless the sender passes a different value.
            if (intent.getAction() != null && (intent.getAction().equals(Intent.ACTION_TIME_CHANGED) || intent.getAction().equals(updateAction))) {
                Intent i = new Intent();
                i.putExtra("isOpen", intent.getIntExtra("isOpen", 1));
                scheduleAlarm(context, i);
                return;
            } else if (intent.getAction() != null && intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                // The alarm is armed only when a network is available and scheduleAlarm has not
                // yet run in this process.
                if (activeNetInfo != null && activeNetInfo.isAvailable()) {
                    if (isFirstRemind) {
                        scheduleAlarm(context, new Intent());
                    }
                }
                return;
            }

            // Any other action, including the alarm's own broadcast, falls through to starting the
            // service.
            Intent i = new Intent();

            // 获取需要定义的PushAdapter
            String pushAdapterStr = "";
            // 获取推送图标
            int resId = 0;
            try {
                ComponentName cn = new ComponentName(context, RemindReceiver.class);
                ActivityInfo info = context.getPackageManager().getReceiverInfo(cn, PackageManager.GET_META_DATA);
                // If the meta-data or key is absent, the icon defaults to 0 and the adapter to
                // "oms.mmc.push.adapter.MyPushAdapter".
                if (info != null && info.metaData != null) {
                    resId = info.metaData.getInt("push_icon_res", 0);
                    pushAdapterStr = info.metaData.getString("pushAdapter");
                    DebugLog.debug("[push] RemindReceiver", "pushAdapter:" + pushAdapterStr);
                    if (pushAdapterStr == null) {
                        pushAdapterStr = "oms.mmc.push.adapter.MyPushAdapter";
                    }
                } else {
                    pushAdapterStr = "oms.mmc.push.adapter.MyPushAdapter";
                }
                i.putExtra("push_icon_res", resId);
                i.putExtra("pushAdapter", pushAdapterStr);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            RemindService.start(context, i);
            context.startService(i);

            if (DebugLog.isDebug) {
                DebugLog.debug("[push] RemindReceiver", "call onReceive isFirstRemind=" + isFirstRemind);
            }
        }
    }

    /**
     * 校验权限
     * 
     * @param context
     * @return 权限不通过
     */
    private static boolean checkPermissions(Context context) {
        String[] permissions = { 
                Manifest.permission.INTERNET,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        // Entries set to 1 (INTERNET, WRITE_EXTERNAL_STORAGE) are mandatory; the two left at 0 are
        // only logged when missing.
        int[] type = new int[permissions.length];

        // 检验应用的基本权限
        type[0] = 1;
        type[3] = 1;

        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            // These are the permissions declared in the manifest, not runtime grants; a null array
            // throws inside the loop, which is caught and returns true.
            String[] p = info.requestedPermissions;

            for (int i = 0; i < permissions.length; i++) {
                boolean hasPer = false;
                // 遍历是否有这个权限
                for (String per : p) {
                    if (permissions[i].equals(per)) {
                        hasPer = true;
                        break;
                    }
                }
                if (!hasPer) {
                    if (type[i] == 1) {
                        // 强制检验的基本权限
                        DebugLog.warn("[push] RemindReceiver", "缺少权限" + permissions[i]);
                        return true;
                    } else if (type[i] == 0) {
                        DebugLog.warn("[push] RemindReceiver", "缺少权限" + permissions[i]);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }

        return false;
    }

    /**
     * 定时提醒
     * 
     * @param context
     * @param i
     */

    public static void scheduleAlarm(Context context, Intent i) {
        // 是否开启
        int isOpen = i.getIntExtra("isOpen", 1);

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        i.setClass(context, RemindReceiver.class);
        // A fixed request code of 50 and an Intent without an action give the same PendingIntent
        // each time, so rescheduling replaces the old alarm and cancel matches it.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 50, i, PendingIntent.FLAG_UPDATE_CURRENT);

        // The first alarm fires after 1000*60*30 = 1,800,000 ms, then repeats every hour plus an
        // offset drawn once from about ±3 minutes, e.g. +90000 ms gives 3,690,000 ms; any isOpen
        // other than 1 cancels the alarm.
        if (isOpen == 1) {
            // 启动
            am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000 * 60 * 30, 1000 * 60 * 60 + RandomUtils.nextLongInRange(-3 * 60 * 1000, 3 * 60 * 1000), pendingIntent);
        } else {
            // 关闭
            am.cancel(pendingIntent);
        }

        // Cleared after both arming and cancelling, which stops later connectivity broadcasts from
        // re-arming.
        isFirstRemind = false;
    }

    /**
     * onReceive only logs and delegates, so dispatch can also be called directly with an Intent.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        DebugLog.debug("[push] RemindReceiver", "收到广播...");
        if (DebugLog.isDebug && intent.getAction() != null) {
            DebugLog.debug("[push] RemindReceiver", " action:" + intent.getAction());
        }
        dispatch(context, intent);
    }
}
