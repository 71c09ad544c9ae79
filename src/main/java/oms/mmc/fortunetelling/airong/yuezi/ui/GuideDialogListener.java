/*
 * Handles the two buttons of the exit install dialog shown by MainActivity: exit closes the
 * activity, and install queues a download of the recommended app.
 */
package oms.mmc.fortunetelling.airong.yuezi.ui;

import oms.mmc.fortunetelling.airong.yuezi.navigation.GuideDialogCallback;
import oms.mmc.push.DownloadManager;

/** 监听器 */
/* package */ class GuideDialogListener implements GuideDialogCallback {
    final MainActivity activity;
    /**
     * Created lazily on the first install press and then reused, so repeated taps add tasks to the
     * same manager.
     */
    private DownloadManager downloadManager;

    /* package */ GuideDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExit() {
        // 退出
        activity.activity.finish();
    }

    @Override
    public void onInstall() {
        // 下载艾茸宝宝
        if (downloadManager == null) {
            downloadManager = new DownloadManager(
                activity.activity.getApplicationContext());
        }
        // The URL, name and version match the recommendation JSON that YzCnAppLication writes into
        // GuideConfig.
        downloadManager.addTask("http://apps.download.example?id=91",
                "艾茸宝宝", "艾茸宝宝", "2.2.0");
    }
}
