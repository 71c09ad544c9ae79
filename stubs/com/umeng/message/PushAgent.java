// Stand-in for the Umeng push SDK's com.umeng.message.PushAgent: registers the device with the app key and secret
// (hands out a registration id), keeps its tags (TagManager) and delivers messages to the handlers the app set;
// the other settings are taken and not used.
// Tests hand it messages with deliver(UMessage) (a message arrives) and click(UMessage) (the user taps its notification).
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.message.entity.UMessage;
import com.umeng.message.tag.TagManager;

import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public class PushAgent {

    private static final Map<Context, PushAgent> agents = new WeakHashMap<Context, PushAgent>();

    private final Context context;
    private final TagManager tagManager = new TagManager(this);
    private String registrationId = "";
    private String appkey;
    private String messageSecret;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler();

    private PushAgent(Context context) {
        this.context = context;
    }

    /** One agent for the application. */
    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext();
        PushAgent agent = agents.get(app);
        if (agent == null) {
            agent = new PushAgent(app);
            agents.put(app, agent);
        }
        return agent;
    }

    public void setResourcePackageName(String name) {
    }

    public void setDebugMode(boolean debug) {
    }

    public void setAppkeyAndSecret(String appkey, String secret) {
        this.appkey = appkey;
        this.messageSecret = secret;
    }

    public void setMessageChannel(String channel) {
    }

    public void setNotificationPlaySound(int mode) {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    /** Registers the device: needs the app key and message secret; the callback comes on the main thread. */
    public void register(final IUmengRegisterCallback callback) {
        final boolean ok = !TextUtils.isEmpty(appkey) && !TextUtils.isEmpty(messageSecret);
        if (ok && TextUtils.isEmpty(registrationId)) {
            registrationId = (UUID.randomUUID().toString() + UUID.randomUUID().toString()).replace("-", "").substring(0, 44);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.onSuccess(registrationId);
                } else {
                    callback.onFailure("-1", "appkey or message secret is empty");
                }
            }
        });
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public TagManager getTagManager() {
        return tagManager;
    }

    public void onAppStart() {
    }

    /** A message arrives from the push service. */
    public void deliver(UMessage message) {
        messageHandler.handleMessage(context, message);
    }

    /** The user taps the notification of a message. */
    public void click(UMessage message) {
        notificationClickHandler.handleMessage(context, message);
    }
}
