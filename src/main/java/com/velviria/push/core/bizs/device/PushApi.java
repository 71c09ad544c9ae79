/*
 * Contract for the two push-server calls, registering a device and fetching tags by token, each
 * reporting through an HttpCallback.
 */
package com.velviria.push.core.bizs.device;

import com.velviria.push.core.config.PushConfig;
import com.velviria.push.core.helper.http.HttpCallback;

public interface PushApi {
    void register(PushConfig config, HttpCallback callback);

    void uploadTags(String token, HttpCallback callback);
}
