/*
 * Delivers a notification built by LargeIconLoader on the main thread. It broadcasts first, then
 * notifies with id 250, matching the direct path in PushNotification.show.
 */
package com.velviria.push.core.notify;

import android.app.Notification;

class NotificationPoster implements Runnable {

    final LargeIconLoader loader;
    final Notification notification;

    NotificationPoster(final LargeIconLoader loader, final Notification notification) {
        this.loader = loader;
        this.notification = notification;
    }

    @Override
    public void run() {
        loader.owner.broadcastMessage();
        loader.owner.notificationManager.notify(250, notification);
    }
}
