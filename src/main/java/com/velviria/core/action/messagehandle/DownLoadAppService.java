package com.velviria.core.action.messagehandle;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import com.velviria.core.action.download.manager.DownloadDatabase;
import com.velviria.core.action.model.PushAppInfo;
import com.velviria.core.action.util.AppUtils;
import com.velviria.core.log.Logger;

import java.io.File;
import java.util.Arrays;

/***
 * 在后台下载推送的应用，通知栏使用下载的图片或应用的图标
 */
public class DownLoadAppService extends Service {

    /***
     * 已下载完成的记录
     */
    private final static String PUSH_APP_DOWNLOAD_COMPLETE = "push_app_download_complete";
    private final static String PUSH_APP_DOWNLOAD_COMPLETE_KEY = "push_app_download_complete_key";

    public final static String ROOT_DIR =
            Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Immortal";
    Bitmap notificationIcon;

    protected File downloadDir;
    boolean showNotification = false;
    @Override
    public void onCreate() {
        super.onCreate();
        //在设备的储存设备中
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String dir = ROOT_DIR + File.separator + "mmcumpush";
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }
            downloadDir = file;
        } else { //应用私有目录下
            File file = this.getDir("mmcumpush", Context.MODE_PRIVATE);
            if (!file.exists()) {
                file.mkdirs();
            }
            downloadDir = file;
        }
        Logger.log("actionTestLog", "\u6587\u4ef6\u5939\u4f4d\u7f6e"+downloadDir);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            stopSelf();
        } else {
            startCleanup();
            String data = intent.getStringExtra("PUSH_APP_URL_DATA");
            if (!TextUtils.isEmpty(data)){
                showNotification = intent.getBooleanExtra("push_app_url_is_show_notification",true);
                handleAppInfo(data);
            }
        }

        return START_NOT_STICKY;
    }

    /**
     * 检查缓存目录大小
     */
    private void startCleanup() {
        new CleanupTask(this).run();
    }

    public void handleAppInfo(final String data) {
        final PushAppInfo info = PushAppInfo.parse(data);
        if (info != null) {
            if (Logger.debug) {
                Logger.log("actionTestLog", "APP INFO\uff1a" + data);
            }
            boolean updateNeeded = AppUtils.isUpdateNeeded(this, info);
            if (updateNeeded) {
                Logger.log("actionTestLog", "\u5f00\u59cb\u53bb\u4e0b\u8f7d");
                Logger.log("actionTestLog", "\u5f00\u59cb\u4e0b\u8f7d\u5e94\u7528\u7684\u4fe1\u606f" + info);
                startDownload(info);
            } else {
                if (Logger.debug) {
                    Logger.log("actionTestLog", "\u5df2\u7ecf\u5b89\u88c5\u4e0d\u9700\u8981\u4e0b\u8f7d\u5b89\u88c5\u4e86");
                }
            }
        }
    }

    /**
     * 下载文件或者图标
     */
    private void startDownload(PushAppInfo info) {
        File apkFile = new File(downloadDir, getApkFileName(info));
        if (apkFile.exists() && apkFile.isFile() && apkFile.getName().endsWith(".apk")) {//如果存在文件，先作校验
            if (isAlreadyDownloaded(info, apkFile)) {
                return;
            }
        }

        DownloadDatabase.getInstance(getBaseContext()).removeTask(getTaskKey(info));

        if (!TextUtils.isEmpty(info.iconUrl)) {
            Logger.log("actionTestLog", "\u56fe\u7247\u5b58\u5728\uff0c\u4f7f\u7528\u5e26\u56fe\u7247\u7684\u901a\u77e5\u680f\u4e0b\u8f7d");
            //图标url不为空，先下载图标作为通知栏图标
            DownloadDatabase.getInstance(this).download(info.iconUrl, downloadDir.getAbsolutePath(),
                    AppUtils.toSafeFileName(info.iconUrl),
                    info.iconUrl, true, null, new ImageDownloadListener(this, info));
        } else {//图标url为空，使用本应用的图标作为通知栏图标
            Logger.log("actionTestLog", "\u56fe\u7247\u4e0d\u5b58\u5728\uff0c\u5e94\u7528\u7684\u56fe\u6807\u4f5c\u4e3a\u901a\u77e5\u680f\u4e0b\u8f7d");
            notificationIcon = AppUtils.drawableToBitmap(getPackageManager().getApplicationIcon(getApplicationInfo()));
            downloadApk(info);
        }
    }

    /***
     * 下载apk
     */
    final void downloadApk(PushAppInfo info) {
        DownloadDatabase.getInstance(this).download(info.url, downloadDir.getAbsolutePath(),
                getApkFileName(info), getTaskKey(info),
                true, null, new AppDownloadListener(this, info));
    }

    /**
     * 删除下载不完全的旧文件
     */
    final void deleteIncomplete(PushAppInfo info) {
        Logger.log("actionTestLog", "\u5220\u9664\u65e7\u6587\u4ef6\uff0c\u4e0b\u8f7d\u4e0d\u5b8c\u5168"+info);
        File apkFile = new File(downloadDir, getApkFileName(info));
        if (apkFile.exists()) {
            Logger.log("actionTestLog", "\u5220\u9664\u4e86\u4e0d\u5b8c\u5168apk");
            apkFile.delete();
        }
        String iconName = AppUtils.toSafeFileName(info.iconUrl);
        File iconFile = new File(downloadDir, iconName);
        if (iconFile.exists()) {
            Logger.log("actionTestLog", "\u5220\u9664\u4e86\u4e0d\u5b8c\u5168\u56fe\u7247");
            iconFile.delete();
        }
    }

    /**
     * 对已下载文件进行检查：下载完成记录中包名和版本号一致时直接安装，否则删除旧文件
     *
     * @param fileInfo 本次下载应用的信息
     * @param apkFile  已下载过的文件
     * @return 已直接安装时返回true
     */
    private boolean isAlreadyDownloaded(PushAppInfo fileInfo, File apkFile) {
        String key;
        try {
            //下载完成的记录
            SharedPreferences downloadCompleteSp =
                    getSharedPreferences(PUSH_APP_DOWNLOAD_COMPLETE, Context.MODE_PRIVATE);
            key = downloadCompleteSp.getString(PUSH_APP_DOWNLOAD_COMPLETE_KEY, null);
            if (key != null) {
                String[] apkInfos = key.split("##");
                Logger.log("actionTestLog", "\u5df2\u7ecf\u4e0b\u8f7d\u7684\u6709"+Arrays.toString(apkInfos));
                    for (String item : apkInfos) {
                        String[] split = item.split("-");
                        Logger.log("actionTestLog", "\u5df2\u7ecf\u4e0b\u8f7d\u7684apk\u8bb0\u5f55"+item);
                        if (fileInfo.packName.equals(split[0])) {
                            if (fileInfo.version== Integer.valueOf(split[1])) {
                                AppUtils.installApk(this, apkFile);
                                Logger.log("actionTestLog", "\u5df2\u7ecf\u5b58\u5728\u5b89\u88c5\u5305\u76f4\u63a5\u5b89\u88c5!");
                                return true;
                            }
                        }
                    }
                Logger.log("actionTestLog","\u5df2\u7ecf\u4e0b\u8f7d\u7684\u4e0d\u5b58\u5728\uff0c\u5220\u9664\u518d\u6b21\u53bb\u4e0b\u8f7d");
                deleteIncomplete(fileInfo);
            } else {
                Logger.log("actionTestLog","\u6ca1\u6709\u672c\u5730\u8bb0\u5f55\uff0c\u53ef\u80fd\u662f\u7528\u6237\u5378\u8f7d\u4e86\u8f6f\u4ef6\u518d\u6b21\u5b89\u88c5\uff0c\u5b58\u5728\u7684\u6b8b\u7559");
                deleteIncomplete(fileInfo);
            }
        } catch (Exception e) {
            Logger.log("actionTestLog","\u51fa\u73b0\u5f02\u5e38\u518d\u6b21\u53bb\u4e0b\u8f7d\uff0c\u5220\u9664\u539f\u6587\u4ef6");
            deleteIncomplete(fileInfo);
        }
        return false;
    }

    private String getApkFileName(PushAppInfo info) {
        return getTaskKey(info) + ".apk";
    }

    public String getTaskKey(PushAppInfo info) {
        return getPackageName() + "_" + info.packName + "_" + info.version;
    }

}
