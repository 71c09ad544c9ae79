/*
 * Builds and shows a notification for a Umeng custom message, taking title, text, action and image
 * URL from the message extras rather than from the message's own title fields. show configures the
 * builder and attaches a tap PendingIntent aimed at NotifyManagerIntentService. It then posts at
 * once or, when an image URL is present, hands off to LargeIconLoader on a new thread. Both paths
 * broadcast the message within the app's package before calling notify. The builder, manager and
 * main-thread handler are shared with LargeIconLoader and NotificationPoster through
 * package-private fields.
 */
package com.velviria.push.core.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;

import com.velviria.core.log.Logger;
import com.velviria.core.action.messagehandle.ActionHandler;
import com.velviria.push.core.PushDispatcher;
import com.umeng.message.entity.UMessage;

import java.util.Map;

/**
 * 通知弹出处理
 *
 */
public class PushNotification {

    Context context;

    NotificationCompat.Builder builder;
    NotificationManager notificationManager;
    /**
     * Bound to the main looper, so NotificationPoster runs on the main thread even when posted
     * from the loader thread.
     */
    Handler handler;

    private UMessage message;
    Bitmap largeIcon;

    private int smallIconId;

    private String action;
    private String actionContent;
    String titleText;
    String contentText;
    String bigImageUrl;

    public PushNotification(Context ctx, UMessage msg, Bitmap largeIcon, int smallIconId) {

        this.context = ctx;
        this.message = msg;
        this.builder = new NotificationCompat.Builder(this.context);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        handler = new Handler(Looper.getMainLooper());

        this.largeIcon = largeIcon;
        this.smallIconId = smallIconId;

        // CustomMessageHandler constructs this only after it has checked that extras is non-null.
        Map extras = message.extra;
        action = (String) extras.get("action");
        actionContent = (String) extras.get("actioncontent");
        titleText = (String) extras.get("titletext");
        contentText = (String) extras.get("contentext");
        bigImageUrl = (String) extras.get("bigimgurl");
    }

    private void configureBuilder() {
        builder.setContentTitle(titleText);
        builder.setContentText(contentText);
        builder.setTicker(titleText);
        builder.setLargeIcon(largeIcon);
        builder.setSmallIcon(smallIconId);
        builder.setAutoCancel(true);

        // maximum priority
        builder.setPriority(NotificationCompat.PRIORITY_MAX);

        // Sound starts on and is cleared when play_sound is false, then vibrate and lights are
        // ORed in. For example, play_sound false, play_vibrate true and play_lights false gives
        // DEFAULT_VIBRATE alone.
        int defaults = Notification.DEFAULT_SOUND;

        if (!message.play_sound) {
            defaults = 0;
        }
        if (message.play_vibrate) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        if (message.play_lights) {
            defaults |= Notification.DEFAULT_LIGHTS;
        }

        builder.setDefaults(defaults);

    }

    /**
     * Reads action and actioncontent again from extras but uses the title and text fields taken
     * from the extras. Receivers of com.velviria.umpush.msg.coming therefore get the same keys as
     * from CustomMessageHandler.getNotification.
     */
    final void broadcastMessage() {
        Intent intent = new Intent();
        intent.setAction("com.velviria.umpush.msg.coming");
        intent.setPackage(context.getPackageName());
        Map extras = message.extra;
        String action = (String) extras.get("action");
        String actionContent = (String) extras.get("actioncontent");

        intent.putExtra("action", action);
        intent.putExtra("actioncontent", actionContent);

        intent.putExtra("titletext", titleText);
        intent.putExtra("contentext", contentText);

        context.sendBroadcast(intent);
    }

    public void show() {
        configureBuilder();

        // Used only by LargeIconLoader to load the bitmap. The tap path builds its own
        // ActionHandler in NotifyManagerIntentService.
        ActionHandler actionHandler = new ActionHandler();
        actionHandler.setHandler(PushDispatcher.getInstance().getMessageHandler());
        actionHandler.setClickAction(true);

        Intent intent = new Intent(context, NotifyManagerIntentService.class);
        intent.putExtra("action", this.action);
        intent.putExtra("actioncontent", this.actionContent);

        // Request code 250 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras with the latest action. Notify id 250 replaces any earlier notification posted by
        // this class.
        PendingIntent pendingIntent = PendingIntent
                .getService(context, 250, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        Logger.log("message", message.getRaw().toString());

        // A URL made only of spaces counts as blank and takes the immediate path.
        if (!TextUtils.isEmpty(bigImageUrl) && !TextUtils.isEmpty(bigImageUrl.trim())) {
            new Thread(new LargeIconLoader(this, actionHandler)).start();
        } else {
            broadcastMessage();
            notificationManager.notify(250, builder.build());
        }
    }
}
