/*
 * Handles the registration reply. It parses the body as JSON and, when a token is present under
 * marked, passes it to DeviceRegistrar.uploadToken to start the tag request; otherwise it only
 * logs.
 */
package com.velviria.push.core.bizs.device;

import android.text.TextUtils;

import com.velviria.core.log.Logger;
import com.velviria.push.core.helper.http.HttpCallback;
import com.velviria.push.core.helper.http.HttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterCallback extends HttpCallback {

    final DeviceRegistrar registrar;

    RegisterCallback(DeviceRegistrar registrar) {
        this.registrar = registrar;
    }

    @Override
    protected void onResponse(HttpResponse res) {
        // Starts empty, so a failed or empty response has no token and code 0 and ends silently. A
        // body that is not valid JSON is logged and the method returns.
        JSONObject jsonObject = new JSONObject();
        if (res.isSuccess() && !TextUtils.isEmpty(res.message)) {
            try {
                jsonObject = new JSONObject(res.message);
            } catch (JSONException jse) {
                Logger.error("push", "[注册设备]  解析获取数据出错", jse);
                return;
            }
        }
        String token = jsonObject.optString("marked");
        if (!TextUtils.isEmpty(token)) {
            if (Logger.debug) {
                Logger.log("push", "[注册设备]  得到服务器下发token：" + token);
            }
            registrar.uploadToken(token);
        } else {
            // For example, {"code":5,"message":"x"} with no marked logs x. A missing code reads as
            // 0 and logs nothing.
            if (jsonObject.optInt("code") != 0) {
                Logger.error("push", "[注册设备]  " + jsonObject.optString("message"));
            }
        }
    }
}
