/*
 * Extends the Umeng click handler so that tapping a notification whose extras name an action runs
 * that action through ActionHandler, with clickAction true and the dispatcher's message handler.
 * The base handling always runs first, and the launch, activity and URL overrides only delegate.
 */
package com.velviria.push.core.bizs.messagehandle.umeng;

import android.content.Context;
import android.text.TextUtils;

import com.velviria.core.log.Logger;
import com.velviria.core.action.messagehandle.ActionHandler;
import com.velviria.push.core.PushDispatcher;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;

/**
 * 自定义消息点击处理
 */
public class NotificationClickHandler extends UmengNotificationClickHandler {

    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        super.dealWithCustomAction(context, msg);

        Map extras = msg.extra;
        String action;
        // A non-empty action is required. bigimgurl is only logged here and plays no part in the
        // click.
        if (extras != null && !TextUtils.isEmpty(action = (String) extras.get("action"))) {
            String actionContent = (String) extras.get("actioncontent");
            String imgUrl = (String) extras.get("bigimgurl");

            if (Logger.debug) {
                Logger.log("action:" + action);
                Logger.log("actionContent:" + actionContent);
                Logger.log("bigimgurl:" + imgUrl);
            }

            ActionHandler actionHandler = new ActionHandler();
            actionHandler.setClickAction(true);
            actionHandler.setHandler(PushDispatcher.getInstance().getMessageHandler());
            actionHandler.handle(context, action, actionContent);
        }
    }

    /**
     * Delegates unchanged to the base class, as openActivity and openUrl do.
     */
    @Override
    public void launchApp(Context context, UMessage msg) {
        super.launchApp(context, msg);
    }

    @Override
    public void openActivity(Context context, UMessage msg) {
        super.openActivity(context, msg);
    }

    @Override
    public void openUrl(Context context, UMessage msg) {
        super.openUrl(context, msg);
    }
}
