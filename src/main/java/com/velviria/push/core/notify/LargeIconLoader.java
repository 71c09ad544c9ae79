package com.velviria.push.core.notify;

import android.app.Notification;
import android.graphics.Bitmap;
import android.support.v4.a.bb;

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
        if (bitmap != null) {
            bb style = new bb();
            style.a(bitmap);
            style.b(owner.largeIcon);
            style.a(owner.titleText);
            style.b(owner.contentText);

            owner.builder.a(style);
        }

        Notification notification = owner.builder.a();
        owner.handler.post(new NotificationPoster(this, notification));
    }
}
