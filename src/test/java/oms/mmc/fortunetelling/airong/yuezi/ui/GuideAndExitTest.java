package oms.mmc.fortunetelling.airong.yuezi.ui;

import static com.velviria.push.core.PushTestSupport.pressBack;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;

import oms.mmc.fortunetelling.airong.lib_yuezi.R;
import oms.mmc.push.DownloadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GuideAndExitTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /** The APK that the guide and the exit prompt download: 艾茸宝宝 2.2.0. */
    private final File apk = new File(DownloadManager.appDir, DownloadManager.buildApkFileName("艾茸宝宝", "2.2.0"));

    /** No earlier download of the APK; the installer can read the package once it is there if it is readable. */
    private void freshApk(boolean readable) {
        StandInServer.start();
        StandInServer.reset();
        apk.delete();
        new File(DownloadManager.cacheDir, apk.getName() + ".temp").delete();
        if (readable) {
            shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), new PackageInfo());
        }
    }

    /** The download ends in the installer, with the stand-in server's whole body, a progress notification meanwhile. */
    private void assertInstalledWhole() throws Exception {
        boolean[] shown = new boolean[1];
        assertNull(awaitEnd(shown));
        assertTrue(shown[0]);
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(Uri.fromFile(apk), installer.getData());
        assertEquals(300 * 1024, apk.length());
    }

    /**
     * Runs the main looper a message at a time until the download ends: returns the failure notification, or null
     * once the installer was started. Records in shown[0] whether a progress notification was up meanwhile.
     */
    private Notification awaitEnd(boolean[] shown) throws Exception {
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

    /** The user presses back on the main screen and taps this button of the exit prompt. */
    private static void exitPrompt(MainActivity main, int button) {
        pressBack(main);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
    }

    /** The guide as the first start opens it, from MainActivity.onResume. */
    private static YzViewPagerActivity openGuide() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent guide = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(YzViewPagerActivity.class, guide).setup().get();
    }

    private static int drawableOf(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** The page of the pager whose view with the given id is shown. */
    private static View pageShowing(ViewPager pager, int id) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.findViewById(id).getVisibility() == View.VISIBLE) {
                return page;
            }
        }
        return null;
    }

    private static void select(ViewPager pager, int page) {
        pager.setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void guidePagesDotsAndGoButton() {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        YzViewPagerActivity guide = openGuide();
        ViewPager pager = guide.findViewById(R.id.guide_viewpager);
        LinearLayout dots = guide.findViewById(R.id.guide_piont_group);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, dots.getChildCount());
        assertEquals(R.drawable.yz_guide_dot_sel, drawableOf(dots.getChildAt(0)));
        assertEquals(R.drawable.yz_guide_dot_nor, drawableOf(dots.getChildAt(1)));

        select(pager, 1);
        assertEquals(R.drawable.yz_guide_dot_nor, drawableOf(dots.getChildAt(0)));
        assertEquals(R.drawable.yz_guide_dot_sel, drawableOf(dots.getChildAt(1)));
        View last = pageShowing(pager, R.id.guide_btn_go);
        assertEquals(R.drawable.yz_guide_page2, drawableOf(last.findViewById(R.id.guide_pageper_bg)));
        last.findViewById(R.id.guide_btn_go).performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void adPageOnWifiDownloadsOnFinish() throws Exception {
        freshApk(true);
        YzViewPagerActivity guide = openGuide();
        ViewPager pager = guide.findViewById(R.id.guide_viewpager);
        for (int i = 0; i < 500 && pager.getAdapter().getCount() < 3; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, pager.getAdapter().getCount());
        LinearLayout dots = guide.findViewById(R.id.guide_piont_group);
        assertEquals(3, dots.getChildCount());
        assertEquals(R.drawable.yz_guide_dot_nor, drawableOf(dots.getChildAt(2)));

        select(pager, 1);
        View ad = pageShowing(pager, R.id.load_progressbar);
        assertEquals(R.drawable.yz_guide_ad_bg, drawableOf(ad));
        CheckBox check = ad.findViewById(R.id.ad_text);
        assertEquals(app.getString(R.string.yz_load_tip), check.getText().toString());
        assertTrue(check.isChecked());

        select(pager, 2);
        pageShowing(pager, R.id.guide_btn_go).findViewById(R.id.guide_btn_go).performClick();
        assertTrue(guide.isFinishing());
        assertEquals("艾茸宝宝 已加入下载队列", ShadowToast.getTextOfLatestToast());
        assertInstalledWhole();
    }

    @Test
    public void exitPromptDownloadsOnceResumingTheBrokenOffPartThenCancelExits() throws Exception {
        freshApk(true);
        new File(DownloadManager.cacheDir).mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(DownloadManager.cacheDir, apk.getName() + ".temp"))) {
            out.write(new byte[1000]); // an earlier download broke off here
        }
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        ShadowConnectivityManager connectivity = shadowOf(manager);
        NetworkInfo online = manager.getActiveNetworkInfo();
        connectivity.setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        exitPrompt(main, R.id.sp_Install_Tv);
        assertEquals("艾茸宝宝 已加入下载队列", ShadowToast.getTextOfLatestToast());
        exitPrompt(main, R.id.sp_Install_Tv);
        assertFalse(main.isFinishing());
        assertEquals(app.getString(R.string.oms_mmc_push_download_tip_task_exist), ShadowToast.getTextOfLatestToast());

        connectivity.setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertInstalledWhole();
        assertEquals("bytes=1000-", StandInServer.received.get(StandInServer.received.size() - 1).header("Range"));

        exitPrompt(main, R.id.sp_Cancel_Tv);
        assertTrue(main.isFinishing());
    }

    @Test
    public void packageTheInstallerCannotReadEndsInTheErrorNotification() throws Exception {
        freshApk(false);
        exitPrompt(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.sp_Install_Tv);
        Notification failed = awaitEnd(new boolean[1]);
        View view = failed.contentView.apply(app, null);
        assertEquals(app.getString(oms.mmc.R.string.oms_mmc_push_message_error_package),
                ((TextView) view.findViewById(oms.mmc.R.id.notify_message_text)).getText().toString());
        assertFalse(apk.exists());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
