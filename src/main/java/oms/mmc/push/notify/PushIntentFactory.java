/*
 * Builds the PendingIntents that push notifications fire. Each one targets ClickReportService and
 * keeps the real target in the enter_intent extra. Each public get…Intent method is a hook that a
 * loaded adapter subclass can override. The download variant first rewrites the target into a
 * DownloadService request. The class also reads the pluginId from RemindReceiver's manifest
 * meta-data.
 */
package oms.mmc.push.notify;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import oms.mmc.codec.DataCodec;
import oms.mmc.push.RemindReceiver;
import oms.mmc.push.SystemUpdateService;

public class PushIntentFactory {

    /**
     * Looks the class up as a broadcast receiver. Returns null when the receiver is not declared,
     * or when it has no meta-data.
     */
    public static Bundle getMetaData(Context context, Class<?> clazz) {
        ComponentName componentName = new ComponentName(context, clazz);
        try {
            ActivityInfo activityInfo = context.getPackageManager().getReceiverInfo(componentName,
                    PackageManager.GET_META_DATA);
            if (activityInfo != null) {
                return activityInfo.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * While the text is longer than 16 chars, it is halved by averaging each adjacent pair of
     * chars. For example, 40 chars become 20 and then 10, and 33 chars become 16 with the last
     * char dropped. The result is then encoded with DataCodec, and =, / and + are replaced with a,
     * b and c.
     */
    private String encodeKey(String txt) {
        String key = txt;
        while (key.length() > 16) {
            String shortened = "";
            int half = key.length() / 2;
            for (int j = 0; j < half; j++) {
                shortened += (char) ((key.charAt(j * 2) + key.charAt(j * 2 + 1)) / 2);
            }
            key = shortened;
        }
        return DataCodec.encode(key.getBytes()).replace('=', 'a').replace('/', 'b').replace('+', 'c');
    }

    private PendingIntent buildServiceIntent(Intent enterIntent, Context context) {
        Intent intent = new Intent();
        ClickReportService.start(context, intent);
        intent.putExtra("enter_intent", enterIntent);
        // With request code 0, FLAG_UPDATE_CURRENT replaces the extras of any matching
        // PendingIntent that is already held.
        return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public PendingIntent getServiceIntent(Intent enterIntent, Context context) {
        return buildServiceIntent(enterIntent, context);
    }

    public String getPluginId(Context context) {
        Bundle data = getMetaData(context, RemindReceiver.class);
        if (data != null) {
            return data.getString("pluginId");
        }
        return null;
    }

    public PendingIntent getRemindIntent(Intent enterIntent, Context context) {
        return buildServiceIntent(enterIntent, context);
    }

    public PendingIntent getDownloadIntent(Intent enterIntent, Context context) {
        prepareDownloadIntent(enterIntent, context);
        return buildServiceIntent(enterIntent, context);
    }

    public PendingIntent getClickIntent(Intent enterIntent, Context context) {
        return buildServiceIntent(enterIntent, context);
    }

    public PendingIntent getPageIntent(Intent enterIntent, Context context) {
        return buildServiceIntent(enterIntent, context);
    }

    /**
     * Changes the caller's intent in place. It retargets the intent at SystemUpdateService, copies
     * action_content into url and name (name via encodeKey) and push_title into title, and sets a
     * fixed version of "1". It then tags the intent for DownloadService.
     */
    protected void prepareDownloadIntent(Intent enterIntent, Context context) {
        Intent intent = enterIntent;
        intent.setClass(context, SystemUpdateService.class);
        String url = intent.getStringExtra("action_content");
        intent.putExtra("name", encodeKey(url));
        intent.putExtra("title", intent.getStringExtra("push_title"));
        intent.putExtra("url", url);
        intent.putExtra("version", "1");
        DownloadService.start(context, intent);
    }
}
