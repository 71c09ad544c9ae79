/*
 * Runs on the worker thread that PushNotification.show starts, to fetch the big image and finish
 * the notification. It loads the bitmap from the trimmed bigImageUrl and builds the notification
 * off the main thread. It then posts a NotificationPoster to the owner's main-looper handler,
 * which delivers it.
 */
package com.velviria.push.core.notify;

import android.app.Notification;
import android.graphics.Bitmap;
import androidx.core.app.NotificationCompat;

import com.velviria.core.action.messagehandle.ActionHandler;

class LargeIconLoader implements Runnable {
    final PushNotification owner;
    final ActionHandler actionHandler;

    LargeIconLoader(final PushNotification notification, final ActionHandler actionHandler) {
        owner = notification;
        this.actionHandler = actionHandler;
    }

    @Override
    public void run() {
        Bitmap bitmap = actionHandler.loadBitmap(owner.context, owner.bigImageUrl.trim());
        // If loading returns null, the notification is still posted, just without the big-picture
        // style.
        if (bitmap != null) {
            NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
            style.bigPicture(bitmap);
            style.bigLargeIcon(owner.largeIcon);
            style.setBigContentTitle(owner.titleText);
            style.setSummaryText(owner.contentText);

            owner.builder.setStyle(style);
        }

        Notification notification = owner.builder.build();
        owner.handler.post(new NotificationPoster(this, notification));
    }
}
