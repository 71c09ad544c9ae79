/*
 * Extends the Umeng message handler for pushes that carry custom payloads. For custom messages it
 * reads action, actioncontent and bigimgurl from the extras, then either shows its own big-picture
 * notification or runs the action at once. For standard notifications it first broadcasts the
 * message details within the app's own package, then lets the base class build the notification.
 */
package com.velviria.push.core.bizs.messagehandle.umeng;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.velviria.core.log.Logger;
import com.velviria.core.action.messagehandle.ActionHandler;
import com.velviria.push.core.PushDispatcher;
import com.velviria.push.core.notify.PushNotification;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;

/**
 * 自定义消息处理
 */
public class CustomMessageHandler extends UmengMessageHandler {

    /**
     * Nothing happens beyond the base behaviour unless the extras hold a non-empty action.
     */
    @Override
    public void dealWithCustomMessage(Context context, UMessage msg) {
        super.dealWithCustomMessage(context, msg);
        Map extras = msg.extra;
        String action;
        if (extras != null && !TextUtils.isEmpty(action = (String) extras.get("action"))) {
            String actionContent = (String) extras.get("actioncontent");

            String imgUrl = (String) extras.get("bigimgurl");

            if (Logger.debug) {
                Logger.log("action:" + action);
                Logger.log("actionContent:" + actionContent);
                Logger.log("bigimgurl:" + imgUrl);
            }

            // A non-blank image URL defers the action: PushNotification shows a notification, and
            // the action runs only when it is tapped, through NotifyManagerIntentService.
            // Otherwise the action runs now with clickAction false, where the tap paths pass true.
            // For example, a bigimgurl of only spaces counts as blank, so the action runs
            // immediately.
            if (!TextUtils.isEmpty(imgUrl) && !TextUtils.isEmpty(imgUrl.trim())) {
                new PushNotification(context, msg, getLargeIcon(context, msg), getSmallIconId(context, msg)).show();
            } else {
                ActionHandler actionHandler = new ActionHandler();
                actionHandler.setClickAction(false);
                actionHandler.setHandler(PushDispatcher.getInstance().getMessageHandler());
                actionHandler.handle(context, action, actionContent);
            }
        }
    }

    /**
     * Sends the com.velviria.umpush.msg.coming broadcast, limited to this package, before
     * returning the base notification. Action extras are added only when the map has entries,
     * while title and text always come from the message's own title and text fields.
     */
    @Override
    public Notification getNotification(Context context, UMessage msg) {
        Intent intent = new Intent();
        intent.setAction("com.velviria.umpush.msg.coming");
        intent.setPackage(context.getPackageName());

        Map extras = msg.extra;
        if (extras != null && extras.size() > 0) {
            String action = (String) extras.get("action");
            String actionContent = (String) extras.get("actioncontent");
            intent.putExtra("action", action);
            intent.putExtra("actioncontent", actionContent);
        }

        intent.putExtra("titletext", msg.title);
        intent.putExtra("contentext", msg.text);

        context.sendBroadcast(intent);
        return super.getNotification(context, msg );
    }

}
