package com.velviria.core.action.messagehandle;

import com.velviria.core.action.download.manager.DownloadDatabase;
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
        if (size > 60 && !DownloadDatabase.getInstance(service).isDownloading()) {//大于60且没有正在下载的任务时就清空
            AppUtils.clearDirectory(service.downloadDir);
        }
    }
}
