package oms.mmc.fortunetelling.airong.yuezi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.io.File;

import oms.mmc.fortunetelling.airong.lib_yuezi.R;
import oms.mmc.push.DownloadManager;
import oms.mmc.push.DownloadManagerTest;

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

    /** No earlier download of the APK, and the installer can read the package once it is there. */
    private void freshApk() {
        apk.delete();
        new File(DownloadManager.cacheDir, apk.getName() + ".temp").delete();
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), new PackageInfo());
    }

    /** The download ends in the installer, with the stand-in server's whole body. */
    private void assertInstalledWhole() throws Exception {
        assertNull(DownloadManagerTest.awaitEnd(new boolean[1]));
        assertEquals(Uri.fromFile(apk), shadowOf(app).getNextStartedActivity().getData());
        assertEquals(300 * 1024, apk.length());
    }

    /** The guide as the first start opens it, from MainActivity.onResume. */
    private static YzViewPagerActivity openGuide() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent guide = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(YzViewPagerActivity.class, guide).setup().get();
    }

    private static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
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
        StandInServer.start();
        freshApk();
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
    public void exitPromptDownloadsOnceThenCancelExits() throws Exception {
        StandInServer.start();
        freshApk();
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        ShadowConnectivityManager connectivity = shadowOf(manager);
        NetworkInfo online = manager.getActiveNetworkInfo();
        connectivity.setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int tap = 0; tap < 2; tap++) {
            pressBack(main);
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.sp_Install_Tv).performClick();
            assertFalse(dialog.isShowing());
        }
        assertFalse(main.isFinishing());
        assertEquals(app.getString(R.string.oms_mmc_push_download_tip_task_exist), ShadowToast.getTextOfLatestToast());

        connectivity.setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertInstalledWhole();

        pressBack(main);
        ShadowDialog.getLatestDialog().findViewById(R.id.sp_Cancel_Tv).performClick();
        assertTrue(main.isFinishing());
    }
}
