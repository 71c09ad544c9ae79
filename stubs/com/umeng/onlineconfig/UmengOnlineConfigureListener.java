// Stand-in for the Umeng online config SDK (com.umeng.onlineconfig): told the params after an update.
package com.umeng.onlineconfig;

import org.json.JSONObject;

public interface UmengOnlineConfigureListener {
    void onDataReceived(JSONObject data);
}
