/*
 * Sets up the shared PushAgent singleton and connects it to this package's callbacks. init
 * configures the agent with the resource package, the app key, secret and channel from AppInfo,
 * and the message and click handlers, then starts agent registration through RegisterCallback.
 * register logs the current registration id and, once one exists, asks PushHelper for the device's
 * tags. TagQueryCallback then decides whether DeviceRegistrar registers the device. addTags
 * forwards tags to PushHelper.updateTags, and TagCallback reports the result.
 */
package com.velviria.push.core.bizs.control;

import android.content.Context;
import android.text.TextUtils;

import com.velviria.push.core.bizs.messagehandle.umeng.CustomMessageHandler;
import com.velviria.push.core.bizs.messagehandle.umeng.NotificationClickHandler;
import com.velviria.push.core.helper.AppInfo;
import com.velviria.push.core.helper.PushHelper;
import com.umeng.message.PushAgent;

public class PushManagerImpl implements PushManager {

    private void registerIfNeeded(Context context, boolean forced) {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        String token = mPushAgent.getRegistrationId();
        // An empty or null id ends the call with no tag query, so the device cannot be registered
        // until a later register call finds an id.
        if (TextUtils.isEmpty(token)) {
            return;
        }

        // The callback carries forced and context because the tag list arrives later, outside this
        // method.
        PushHelper.listTags(context, new TagQueryCallback(this, forced, context));
    }

    @Override
    public void init(Context context, String resourcePackName) {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        // The resource package is set only when one is given, so an empty value keeps the agent's
        // own setting.
        if (!TextUtils.isEmpty(resourcePackName)) {
            mPushAgent.setResourcePackageName(resourcePackName);
        }
        mPushAgent.setDebugMode(false);
        mPushAgent.setAppkeyAndSecret(AppInfo.getAppKey(context), AppInfo.getMessageSecret(context));
        mPushAgent.setMessageChannel(AppInfo.getChannel(context));
        mPushAgent.setNotificationPlaySound(0);

        mPushAgent.setMessageHandler(new CustomMessageHandler());
        mPushAgent.setNotificationClickHandler(new NotificationClickHandler());
        // RegisterCallback only logs the outcome and does not call registerIfNeeded by itself.
        mPushAgent.register(new RegisterCallback(this));
    }

    @Override
    public void register(Context context, boolean forced) {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        if (com.velviria.core.log.Logger.debug) {
            com.velviria.core.log.Logger.log("push", "友盟 device token：" + mPushAgent.getRegistrationId());
        }
        registerIfNeeded(context, forced);
    }

    @Override
    public void addTags(Context context, String[] tags) {
        PushHelper.updateTags(context, new TagCallback(this), tags);
    }


}
