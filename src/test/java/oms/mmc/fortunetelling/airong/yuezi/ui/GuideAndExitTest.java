package oms.mmc.fortunetelling.airong.yuezi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import oms.mmc.fortunetelling.airong.lib_yuezi.R;
import oms.mmc.fortunetelling.airong.yuezi.ui.dialog.InstallDialog;
import oms.mmc.push.DownloadManagerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GuideAndExitTest {
    private final Application app = RuntimeEnvironment.getApplication();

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
        YzViewPagerActivity guide = Robolectric.buildActivity(YzViewPagerActivity.class).setup().get();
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
        YzViewPagerActivity guide = Robolectric.buildActivity(YzViewPagerActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_viewpager);
        for (int i = 0; i < 500 && pager.getAdapter().getCount() < 3; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((LinearLayout) guide.findViewById(R.id.guide_piont_group)).getChildCount());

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
        DownloadManagerTest.awaitEnd(new boolean[1]);
    }

    @Test
    public void exitPromptInstallThenCancel() throws Exception {
        StandInServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof InstallDialog);
        dialog.findViewById(R.id.sp_Install_Tv).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        assertEquals("艾茸宝宝 已加入下载队列", ShadowToast.getTextOfLatestToast());
        DownloadManagerTest.awaitEnd(new boolean[1]);

        main.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.sp_Cancel_Tv).performClick();
        assertTrue(main.isFinishing());
    }
}
