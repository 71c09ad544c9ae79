/*
 * Thin static wrappers around the push SDK's PushAgent for the given context: registration id, tag
 * update and listing, debug mode and app start. Tag results arrive through TagUpdateCallback and
 * TagListCallback, which repost them to the main thread via runOnMainThread before the listener
 * sees them.
 */
package com.velviria.push.core.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.PushAgent;
import com.umeng.message.common.inter.ITagManager;

/**
 * 推送帮助类
 */
public class PushHelper {

    /**
     * 获取当前设备的RegistrationId
     */
    public static String getRegistrationId(Context context) {
        return PushAgent.getInstance(context).getRegistrationId();
    }

    /**
     * 为当前用户添加tag，结果在主线程回调
     */
    public static void updateTags(Context context, TagResultListener listener, String... tags) {
        PushAgent.getInstance(context).getTagManager().update(new TagUpdateCallback(listener), tags);
    }

    /**
     * 列出当前用户的所有tag，结果在主线程回调
     */
    public static void listTags(Context context, TagListListener listener) {
        PushAgent.getInstance(context).getTagManager().list(new TagListCallback(listener));
    }

    /**
     * 设置推送SDK的调试模式
     */
    public static void setDebugMode(Context context, boolean debug) {
        PushAgent.getInstance(context).setDebugMode(debug);
    }

    public static void runOnMainThread(Runnable r) {
        // Posts even when already on the main thread, so the runnable always runs later and never
        // inline.
        new Handler(Looper.getMainLooper()).post(r);
    }

    static boolean isSuccess(ITagManager.Result r) {
        // A null result counts as failure; success needs the status string to be exactly ok.
        return r == null ? false : r.status.equals("ok");
    }

    /**
     * 通知推送SDK应用已启动
     */
    public static void onAppStart(Context context) {
        PushAgent.getInstance(context).onAppStart();
    }
}
