package oms.mmc.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import oms.mmc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.DownloadRoutes;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    /**
     * Runs the main looper a message at a time until the download ends: returns the failure notification, or null
     * once the installer was started. Records in shown[0] whether a progress notification was up meanwhile.
     */
    public static Notification awaitEnd(boolean[] shown) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // activities started before the download are not the installer
        }
        for (int i = 0; i < 1000; i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(20);
                continue;
            }
            shadowOf(Looper.getMainLooper()).runOneTask();
            for (Notification n : shadowOf(nm).getAllNotifications()) {
                if (n.icon == android.R.drawable.stat_sys_download_done) {
                    return n;
                }
                shown[0] = true;
            }
            if (shadowOf(app).peekNextStartedActivity() != null) {
                return null;
            }
        }
        fail("download did not end");
        return null;
    }

    @Test
    public void downloadResumesCompletesAndInstalls() throws Exception {
        StandInServer.start();
        StandInServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        byte[] body = new byte[200 * 1024];
        Arrays.fill(body, (byte) 7);
        DownloadRoutes.bodies.put("/yzok.apk", body);
        File apk = new File(DownloadManager.appDir, DownloadManager.buildApkFileName("yzok", "1"));
        apk.delete();
        File temp = new File(DownloadManager.cacheDir, apk.getName() + ".temp");
        temp.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(temp)) {
            out.write(body, 0, 1000);
        }
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), new PackageInfo());

        DownloadManager manager = new DownloadManager(app);
        manager.addTask("http://apps.download.example/yzok.apk", "yzok", "月子工具", "1");
        assertEquals("月子工具 已加入下载队列", ShadowToast.getTextOfLatestToast());
        boolean[] shown = new boolean[1];
        assertNull(awaitEnd(shown));
        manager.release();

        assertTrue(shown[0]);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals(body.length, apk.length());
        String range = null;
        for (StandInServer.Request request : StandInServer.received) {
            if (request.path.equals("/yzok.apk")) {
                range = request.header("Range");
            }
        }
        assertEquals("bytes=1000-", range);
    }

    @Test
    public void brokenPackageFailsWithMessage() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        DownloadRoutes.bodies.put("/broken.apk", "not an apk".getBytes());
        File apk = new File(DownloadManager.appDir, DownloadManager.buildApkFileName("yzbroken", "1"));

        DownloadManager manager = new DownloadManager(app);
        manager.addTask("http://apps.download.example/broken.apk", "yzbroken", "坏包", "1");
        Notification failed = awaitEnd(new boolean[1]);
        manager.release();

        assertNotNull(failed);
        View view = failed.contentView.apply(app, null);
        assertEquals(app.getString(R.string.oms_mmc_push_message_error_package),
                ((TextView) view.findViewById(R.id.notify_message_text)).getText().toString());
        assertFalse(apk.exists());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
