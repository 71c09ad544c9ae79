package com.velviria.core.action.messagehandle;

import static com.velviria.push.core.PushTestSupport.await;
import static com.velviria.push.core.PushTestSupport.clickCustom;
import static com.velviria.push.core.PushTestSupport.deliverCustom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DownLoadAppServiceTest {

    private static final String PKG = "oms.mmc.fortunetelling.tools.airongbaobao";
    private static final String APP = "{\"title\":\"艾茸宝宝\",\"desc\":\"伴随宝宝快乐成长\",\"packname\":\"" + PKG + "\",\"version\":\"2.2.0\","
            + "\"url\":\"http://apps.download.example/velviria/baobao.apk\",\"iconurl\":\"http://apps.download.example/velviria/icon.png\"}";
    private static final int APK_SIZE = 300 * 1024;

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<DownLoadAppService> controller;

    @Before
    public void setUp() {
        StandInServer.start();
        StandInServer.reset();
        StandInServer.route("apps.download.example", "/velviria/", q -> new StandInServer.Response(200,
                new byte[q.path.endsWith(".apk") ? APK_SIZE : 100]));
        controller = Robolectric.buildService(DownLoadAppService.class, null).create();
    }

    /** The service as the tap on a 106 message starts it. */
    private DownLoadAppService start(String appInfo) throws Exception {
        clickCustom("action", "106", "actioncontent", appInfo);
        Intent intent = shadowOf(app).getNextStartedService();
        controller.withIntent(intent).startCommand(0, 1);
        return controller.get();
    }

    private int downloads() {
        int n = 0;
        for (StandInServer.Request r : new ArrayList<>(StandInServer.received)) {
            if (r.path.startsWith("/velviria/")) n++;
        }
        return n;
    }

    private String record() {
        return app.getSharedPreferences("push_app_download_complete", 0).getString("push_app_download_complete_key", null);
    }

    @Test
    public void appIsDownloadedWithProgressAndOpenedInTheInstaller() throws Exception {
        DownLoadAppService service = start(APP);
        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        Notification progress = null;
        for (long end = System.currentTimeMillis() + 15000; progress == null && System.currentTimeMillis() < end; ) {
            if (looper.isIdle()) Thread.sleep(5); else looper.runOneTask();
            progress = notifications.getNotification(5685);
        }
        assertEquals("艾茸宝宝", progress.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(APK_SIZE, progress.extras.getInt(Notification.EXTRA_PROGRESS_MAX));

        await(() -> record() != null);
        assertEquals(PKG + "-220##", record());
        assertNull(notifications.getNotification(5685));
        assertEquals(2, downloads()); // icon, then the apk
        File apk = new File(service.downloadDir, app.getPackageName() + "_" + PKG + "_220.apk");
        assertEquals(APK_SIZE, apk.length());
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals("file://" + apk.getAbsolutePath(), installer.getDataString());
    }

    @Test
    public void secondTapWhileDownloadingKeepsOneDownload() throws Exception {
        start(APP);
        DownLoadAppService service = start(APP);
        await(() -> record() != null);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PKG + "-220##", record());
        assertEquals(APK_SIZE, new File(service.downloadDir, app.getPackageName() + "_" + PKG + "_220.apk").length());
    }

    @Test
    public void apkAlreadyDownloadedOpensTheInstallerWithoutDownloading() throws Exception {
        DownLoadAppService service = controller.get();
        File apk = new File(service.downloadDir, app.getPackageName() + "_" + PKG + "_220.apk");
        new RandomAccessFile(apk, "rw").setLength(APK_SIZE);
        app.getSharedPreferences("push_app_download_complete", 0).edit()
                .putString("push_app_download_complete_key", "other.app-3##" + PKG + "-220##").commit();

        start(APP);
        assertEquals("file://" + apk.getAbsolutePath(), shadowOf(app).getNextStartedActivity().getDataString());
        Thread.sleep(300);
        assertEquals(0, downloads());
    }

    @Test
    public void installedAppIsNotDownloadedAndAFullCacheIsEmptied() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = PKG;
        installed.versionCode = 220;
        shadowOf(app.getPackageManager()).installPackage(installed);
        File old = new File(controller.get().downloadDir, "old.apk");
        new RandomAccessFile(old, "rw").setLength(61L * 1024 * 1024);

        deliverCustom("action", "106", "actioncontent", APP); // arrives without a tap
        controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        await(() -> !old.exists());
        Thread.sleep(300);
        assertEquals(0, downloads());
        assertNull(record());
    }
}
