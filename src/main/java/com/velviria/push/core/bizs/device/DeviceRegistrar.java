/*
 * Registers the device with the push server, then fetches tags the server assigns. registerDevice
 * gathers app and device values into a PushConfig and sends them through HttpPushApi.
 * RegisterCallback reads the reply and, when it holds a token, calls uploadToken, whose
 * TagsCallback passes the tags on. A single shared instance keeps the Context from the first
 * getInstance call.
 */
package com.velviria.push.core.bizs.device;

import android.content.Context;

import com.velviria.push.core.config.PushConfig;
import com.velviria.push.core.helper.AppInfo;
import com.velviria.push.core.helper.DeviceInfo;

import com.umeng.message.PushAgent;

public class DeviceRegistrar {

    private static volatile DeviceRegistrar instance;
    /**
     * Zero-length array used only as the monitor while the single instance is created.
     */
    private static final int[] lock = new int[0];
    Context context;

    private DeviceRegistrar(Context ctx) {
        this.context = ctx;
    }

    /**
     * Double-checked locking on the volatile field creates at most one instance, and the ctx
     * passed on later calls is ignored.
     */
    public static DeviceRegistrar getInstance(Context ctx) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new DeviceRegistrar(ctx);
                }
            }
        }
        return instance;
    }

    /**
     * RegisterCallback calls this with the token from the register reply, and TagsCallback handles
     * the tag reply.
     */
    void uploadToken(String token) {
        HttpPushApi.getInstance(context).uploadTags(token, new TagsCallback(this));
    }

    public void registerDevice() {
        PushConfig config = new PushConfig();
        // If any of these lookups throws, registration stops silently and no request is sent.
        try {
            config.setAppKey(AppInfo.getChannel(context));
            config.setAppSecret(AppInfo.getPackageName(context));
            config.setDeviceToken(DeviceInfo.getOrCreateDeviceId(context));
            config.setAlias(DeviceInfo.getDeviceIdentifier(context));
            config.setTag(PushAgent.getInstance(context).getRegistrationId());
            config.setChannel(AppInfo.getVersionName(context));
            config.setPackageName(DeviceInfo.getModel());
            config.setVersion(DeviceInfo.getLanguage(context));
            config.setModel(DeviceInfo.getCountry(context));
            config.setLanguage(DeviceInfo.getOsVersion());
            config.setPriority(2);
        } catch (Exception e) {
            return;
        }
        HttpPushApi.getInstance(context).register(config, new RegisterCallback(this));
    }
}
