package oms.mmc.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import oms.mmc.R;
import oms.mmc.adview.ads.AdmobView;

@RunWith(RobolectricTestRunner.class)
public class AdViewTest {

    private void adType(String type) {
        Context context = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putString("AD_TYPE", type);
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData = metaData;
    }

    @Test
    public void adTypeChoosesTheNetworkAndTheAdFollowsTheScreen() {
        adType("ADMOB");
        ActivityController<BarsTest.BarScreen> controller = Robolectric.buildActivity(BarsTest.BarScreen.class).setup();
        MMCAdView adView = controller.get().findViewById(R.id.oms_mmc_bottom_mm_adview);
        MMCAdSizeView sizeView = controller.get().findViewById(R.id.oms_mmc_ads_size);

        assertTrue(adView.getAdView() instanceof AdmobView);
        assertEquals(View.VISIBLE, adView.getVisibility());
        ViewGroup banner = (ViewGroup) adView.getChildAt(0);
        assertEquals(50, banner.getLayoutParams().height);
        assertEquals(1, banner.getChildCount());
        assertEquals(0, sizeView.getChildCount());

        controller.pause().stop().destroy();
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void mogoAlsoFillsTheSizedAdAndAnUnknownTypeShowsNoBanner() {
        adType("ADSMOGO");
        MMCAdSizeView sizeView = Robolectric.buildActivity(BarsTest.BarScreen.class).setup().get().findViewById(R.id.oms_mmc_ads_size);
        assertEquals(View.VISIBLE, sizeView.getVisibility());
        assertTrue(sizeView.getChildAt(0) != null);

        adType("BANNER");
        BarsTest.BarScreen screen = Robolectric.buildActivity(BarsTest.BarScreen.class).setup().get();
        assertEquals(0, ((ViewGroup) screen.findViewById(R.id.oms_mmc_bottom_mm_adview)).getChildCount());
    }
}
