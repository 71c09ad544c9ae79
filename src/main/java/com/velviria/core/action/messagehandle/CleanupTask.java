package com.velviria.core.action.messagehandle;

import com.velviria.core.action.util.AppUtils;

/**
 * 缓存清理任务
 */
class CleanupTask implements Runnable {

    final DownLoadAppService service;

    CleanupTask(DownLoadAppService service) {
        this.service = service;
    }

    @Override
    public void run() {
        long size = AppUtils.getDirSizeMb(service.downloadDir);
        if (size > 60) {//大于60的时候就清空
            AppUtils.clearDirectory(service.downloadDir);
        }
    }
}
