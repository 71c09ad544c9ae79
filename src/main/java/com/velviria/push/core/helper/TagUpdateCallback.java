/*
 * Adapts the SDK's tag update callback: the isSuccess flag is ignored, and the result object is
 * reposted to the main thread as a TagResultTask.
 */
package com.velviria.push.core.helper;

final class TagUpdateCallback implements com.umeng.message.tag.TagManager.TCallBack {

    final TagResultListener listener;

    TagUpdateCallback(TagResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onMessage(boolean isSuccess, com.umeng.message.common.inter.ITagManager.Result result) {
        PushHelper.runOnMainThread(new TagResultTask(this, result));
    }
}
