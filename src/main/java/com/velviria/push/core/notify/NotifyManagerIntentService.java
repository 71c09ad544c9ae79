/*
 * Service started by the content PendingIntent of notifications from PushNotification.show. Each
 * start reads action and actioncontent from the intent, runs them through ActionHandler with
 * clickAction true and the dispatcher's message handler, then stops itself. Binding is not
 * supported.
 */
package com.velviria.push.core.notify;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.velviria.core.action.messagehandle.ActionHandler;
import com.velviria.push.core.PushDispatcher;

public class NotifyManagerIntentService extends Service {

    public final static String TAG = NotifyManagerIntentService.class.getSimpleName();

    private String action;
    private String actionContent;

    public NotifyManagerIntentService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // These fields keep only the values from the most recent start.
        action = intent.getStringExtra("action");
        actionContent = intent.getStringExtra("actioncontent");

        ActionHandler actionHandler = new ActionHandler();
        actionHandler.setClickAction(true);
        actionHandler.setHandler(PushDispatcher.getInstance().getMessageHandler());
        actionHandler.handle(this, action, actionContent);

        stopSelf();

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
