/*
 * Adapts the SDK's tag-list callback: it ignores the success flag and posts the list to the
 * listener on the main thread via TagListTask.
 */
package com.velviria.push.core.helper;

import java.util.List;

final class TagListCallback implements com.umeng.message.tag.TagManager.TagListCallBack {


    final TagListListener listener;

    TagListCallback(TagListListener listener) {
        this.listener = listener;
    }

    @Override
    public void onMessage(boolean isSuccess, List<String> list) {
        PushHelper.runOnMainThread(new TagListTask(this, list));
    }
}
