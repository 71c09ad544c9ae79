// Stand-in for the Umeng online config SDK's com.umeng.onlineconfig.OnlineConfigAgent: no config source sets params
// here, so a key has none ("" as the SDK answers then) and an update brings none.
package com.umeng.onlineconfig;

import android.content.Context;

public class OnlineConfigAgent {

    private static final OnlineConfigAgent instance = new OnlineConfigAgent();

    public static OnlineConfigAgent getInstance() {
        return instance;
    }

    public String getConfigParams(Context context, String key) {
        return "";
    }

    public void setOnlineConfigListener(UmengOnlineConfigureListener listener) {
    }

    public void updateOnlineConfig(Context context) {
    }
}
