/*
 * Handles the tag reply that follows registration. It parses the body as JSON, reads a tags array
 * and hands its entries to the dispatcher's default handler through addTags, using the Context
 * held by DeviceRegistrar. Errors and non-zero codes only produce log lines.
 */
package com.velviria.push.core.bizs.device;

import android.text.TextUtils;

import com.velviria.core.log.Logger;
import com.velviria.push.core.PushDispatcher;
import com.velviria.push.core.helper.http.HttpCallback;
import com.velviria.push.core.helper.http.HttpResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TagsCallback extends HttpCallback {

    final DeviceRegistrar registrar;

    TagsCallback(DeviceRegistrar registrar) {
        this.registrar = registrar;
    }

    @Override
    protected void onResponse(HttpResponse res) {
        // The empty default means an unsuccessful or empty response yields no tags and code 0, so
        // it ends without logging.
        JSONObject jsonObject = new JSONObject();
        if (res.isSuccess() && !TextUtils.isEmpty(res.message)) {
            try {
                jsonObject = new JSONObject(res.message);
            } catch (JSONException jse) {
                Logger.error("push", "[获取标签]  解析获取数据出错", jse);
                return;
            }
        }
        // optString turns a JSON array value into its text, which is parsed again below. A value
        // that is not array text is caught and logged as a tag parse error.
        String tagsArray = jsonObject.optString("tags");
        if (!TextUtils.isEmpty(tagsArray)) {
            Logger.log("push", "[获取标签]  得到标签" + tagsArray);

            try {
                JSONArray jsonArray = new JSONArray(tagsArray);
                // For example, tags ["a","b"] gives tagArray {"a","b"}. An empty array [] still
                // calls addTags, with a zero-length array.
                String[] tagArray = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    tagArray[i] = jsonArray.optString(i);
                }

                PushDispatcher.getInstance().getDefaultHandler().addTags(registrar.context, tagArray);
            } catch (JSONException jse) {
                Logger.error("push", "[获取标签]  解析标签数据出错", jse);
            }
        } else {
            if (jsonObject.optInt("code") != 0) {
                Logger.error("push", "[获取标签]  " + jsonObject.optString("message"));
            }
        }
    }
}
