/*
 * Sends the two push-server requests as asynchronous HTTP calls and carries the payload in request
 * headers. register joins a PushConfig into one '#'-separated string, encodes it with DataCodec
 * and posts it with a plain channel header. uploadTags issues a GET that carries the token.
 * Results come back only through the HttpCallback the caller passes in. Like DeviceRegistrar, it
 * is a lazily created singleton bound to the first Context supplied.
 */
package com.velviria.push.core.bizs.device;

import android.content.Context;

import com.velviria.core.log.Logger;
import com.velviria.push.core.config.PushConfig;
import com.velviria.push.core.helper.http.HttpCallback;
import com.velviria.push.core.helper.http.HttpRequest;
import com.velviria.push.core.helper.http.HttpUtils;

import oms.mmc.codec.DataCodec;

/**
 * http请求类
 */
public class HttpPushApi implements PushApi {

    private static volatile HttpPushApi instance;
    private static final int[] lock = new int[0];
    private Context context;

    private HttpPushApi(Context ctx) {
        this.context = ctx;
    }

    public static HttpPushApi getInstance(Context ctx) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new HttpPushApi(ctx);
                }
            }
        }
        return instance;
    }

    /**
     * Joins ten config values in a fixed order, each followed by '#', so the result ends with '#'.
     * The app key is left out because register sends it on its own. A null getter result appends
     * the text null. For example, priority 2 makes the string end in '#2#'. The order is the
     * layout of the payload, so changing it changes what is sent.
     */
    private String joinFields(PushConfig config) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(config.getAppSecret()).append("#");
        buffer.append(config.getDeviceToken()).append("#");
        buffer.append(config.getAlias()).append("#");
        buffer.append(config.getTag()).append("#");
        buffer.append(config.getChannel()).append("#");
        buffer.append(config.getPackageName()).append("#");
        buffer.append(config.getVersion()).append("#");
        buffer.append(config.getModel()).append("#");
        buffer.append(config.getLanguage()).append("#");
        buffer.append(config.getPriority()).append("#");
        return buffer.toString();
    }

    @Override
    public void register(PushConfig config, HttpCallback callback) {
        // The channel header is whatever getAppKey holds, and registerDevice fills that from
        // AppInfo.getChannel.
        String channel = config.getAppKey();
        String originData = joinFields(config);
        // The unencoded payload is logged only when Logger.debug is set.
        if (Logger.debug) {
            Logger.log("push", "channel：" + channel + "\ndata：" + originData);
        }
        String data = DataCodec.encode(originData);

        String uri = "http://push.example/api/v1/device/register.json";
        HttpRequest request = new HttpRequest(uri);
        request.addHeader("channel", channel);
        request.addHeader("data", data);
        HttpUtils.postAsync(request, callback);
    }

    @Override
    public void uploadTags(String token, HttpCallback callback) {
        String uri = " http://push.example/api/v1/tags.json";
        HttpRequest request = new HttpRequest(uri);
        request.addHeader("token", token);
        HttpUtils.getAsync(request, callback);
    }
}
