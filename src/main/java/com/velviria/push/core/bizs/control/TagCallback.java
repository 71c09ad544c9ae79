/*
 * Listener that PushManagerImpl.addTags passes to PushHelper.updateTags. It logs a success message
 * in debug mode when the result is true and ignores a false result.
 */
package com.velviria.push.core.bizs.control;

import com.velviria.core.log.Logger;
import com.velviria.push.core.helper.TagResultListener;

class TagCallback implements TagResultListener {

        final PushManagerImpl manager;

        TagCallback(PushManagerImpl manager) {
            this.manager = manager;
        }

        @Override
        public void onResult(boolean result) {
            if (result) {
                if (Logger.debug) {
                    Logger.logMessage("添加标签成功");
                }
            }
        }
    }
