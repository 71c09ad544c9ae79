/*
 * Runnable posted to the main thread that turns the SDK tag result into a boolean with
 * PushHelper.isSuccess and passes it to the parent's listener.
 */
package com.velviria.push.core.helper;

class TagResultTask implements Runnable {
    final TagUpdateCallback parent;
    final com.umeng.message.common.inter.ITagManager.Result result;

    TagResultTask(TagUpdateCallback parent, com.umeng.message.common.inter.ITagManager.Result result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void run() {
        parent.listener.onResult(PushHelper.isSuccess(result));
    }
}
