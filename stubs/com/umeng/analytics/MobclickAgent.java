// Stand-in for the Umeng analytics SDK's com.umeng.analytics.MobclickAgent: records the events and the error reports
// the app sends, in memory, where tests read them; start, page and resume/pause calls are taken only.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {

    /** Event ids in the order they were sent. */
    public static final List<String> events = new ArrayList<String>();
    /** Error reports (texts, or a throwable's stack trace) in the order they were sent. */
    public static final List<String> errors = new ArrayList<String>();

    public static class UMAnalyticsConfig {
        public UMAnalyticsConfig(Context context, String appKey, String channelId) {
        }
    }

    public static void startWithConfigure(UMAnalyticsConfig config) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onEvent(Context context, String eventId) {
        events.add(eventId);
    }

    public static void reportError(Context context, String error) {
        errors.add(error);
    }

    public static void reportError(Context context, Throwable e) {
        errors.add(Log.getStackTraceString(e));
    }

    /** The app is about to kill its process: the real SDK saves its data here. */
    public static void onKillProcess(Context context) {
    }
}
