/*
 * Receives whether a tag update succeeded, as judged by PushHelper.isSuccess.
 */
package com.velviria.push.core.helper;

public interface TagResultListener {
    /**
     * tag操作结果
     */
    void onResult(boolean success);
}
