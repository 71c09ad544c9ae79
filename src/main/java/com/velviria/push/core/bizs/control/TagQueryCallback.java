/*
 * Decides, once PushHelper has listed the device's tags, whether DeviceRegistrar registers the
 * device.
 */
package com.velviria.push.core.bizs.control;

import android.content.Context;
import android.text.TextUtils;

import com.velviria.push.core.helper.TagListListener;

import java.util.List;

class TagQueryCallback implements TagListListener {

    final PushManagerImpl manager;
    final boolean forced;
    final Context context;

    TagQueryCallback(PushManagerImpl manager, boolean forced, Context context) {
        this.manager = manager;
        this.forced = forced;
        this.context = context;
    }

    @Override
    public void onTagList(List<String> tagList) {
        // Registration happens for a null or empty list, when forced is true, or when the first
        // tag is an empty string. For example, ["", "a"] still registers, while ["a"] with forced
        // false only logs the existing tags.
        if (tagList == null || tagList.isEmpty() || forced || tagList.get(0).equals("")) {
            com.velviria.push.core.bizs.device.DeviceRegistrar.getInstance(context)
                    .registerDevice();
        } else {
            if (com.velviria.core.log.Logger.debug) {
                com.velviria.core.log.Logger.log("push", String.format("设备已经存在的标签: %s", TextUtils.join(",", tagList)));
            }
        }
    }
}
