/*
 * Callback contract receiving the tag list, delivered on the main thread by TagListTask.
 */
package com.velviria.push.core.helper;

import java.util.List;

public interface TagListListener {
    /**
     * 回调接口，返回当前应用的所有tag
     */
    void onTagList(List<String> tags);
}
