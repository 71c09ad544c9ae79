/*
 * Runnable posted to the main thread that hands the stored tag list, unchanged, to the parent
 * callback's listener.
 */
package com.velviria.push.core.helper;

import java.util.List;

class TagListTask implements Runnable {
    final TagListCallback parent;
    final List tags;

    TagListTask(TagListCallback parent, List tags) {
        this.parent = parent;
        this.tags = tags;
    }

    @Override
    public void run() {
        parent.listener.onTagList(tags);
    }
}
