// Stand-in for the Umeng online config SDK's com.umeng.onlineconfig.OnlineConfigAgent: keeps the params that a config
// source (the Umeng server, here a test) sets with setConfigParams, returns what is stored ("" when a key has none,
// as the SDK does) and hands them to the listener on each update.
package com.umeng.onlineconfig;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class OnlineConfigAgent {

    private static final OnlineConfigAgent instance = new OnlineConfigAgent();

    private final Map<String, String> params = new HashMap<String, String>();
    private UmengOnlineConfigureListener listener;

    public static OnlineConfigAgent getInstance() {
        return instance;
    }

    /** The config source sets its params: they replace the stored ones. */
    public synchronized void setConfigParams(Map<String, String> newParams) {
        params.clear();
        params.putAll(newParams);
    }

    public synchronized String getConfigParams(Context context, String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    public void setOnlineConfigListener(UmengOnlineConfigureListener listener) {
        this.listener = listener;
    }

    public void updateOnlineConfig(Context context) {
        if (listener != null) {
            JSONObject data;
            synchronized (this) {
                data = new JSONObject(params);
            }
            listener.onDataReceived(data);
        }
    }
}
