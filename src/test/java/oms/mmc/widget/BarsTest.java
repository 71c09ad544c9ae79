package oms.mmc.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import oms.mmc.R;
import oms.mmc.app.ui.BaseTopBarActivity;

@RunWith(RobolectricTestRunner.class)
public class BarsTest {

    /** A screen as a caller of the bars writes it: content, title, popup on the right button, one bottom item. */
    public static class BarScreen extends BaseTopBarActivity {
        Button bottomItem;
        TextView content;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            content = new TextView(this);
            setContentView(content);
            setTitle("月子食谱");
            setBottomBarVisible(true);
        }

        @Override
        protected void initTopBar(MMCTopBarView topBar) {
            topBar.setEnablePopupWindows(true);
        }

        @Override
        protected void initBottomBar(MMCBottomBarView bottomBar) {
            bottomItem = bottomBar.getInflaterBottomBarItem();
            bottomBar.getBottomBarLayout().addView(bottomItem);
        }
    }

    @Test
    public void barsWrapTheContentAndBackPopsFragmentsThenFinishes() {
        BarScreen screen = Robolectric.buildActivity(BarScreen.class).setup().get();
        MMCTopBarView top = screen.findViewById(R.id.oms_mmc_bottom_mmtopbarview);
        MMCBottomBarView bottom = screen.findViewById(R.id.oms_mmc_bottom_mmbottombarview);
        View container = screen.findViewById(R.id.oms_mmc_base_container_layout);

        assertSame(container, screen.content.getParent());
        assertEquals("月子食谱", top.getTopTextView().getText().toString());
        assertEquals(View.VISIBLE, bottom.getVisibility());
        assertSame(bottom.getBottomBarLayout(), screen.bottomItem.getParent());

        top.getRightButton().performClick();
        assertTrue(top.getPopupWindow().isShowing());
        bottom.showMorePopup();
        assertTrue(bottom.getMorePopupWindows().isShowing());
        Button custom = bottom.getInflaterBottomBarItem();
        bottom.setBottomLayout(custom);
        assertSame(bottom.getBottomBarLayout(), custom.getParent());

        screen.getSupportFragmentManager().beginTransaction().add(new Fragment(), "page").addToBackStack(null).commit();
        screen.getSupportFragmentManager().executePendingTransactions();
        top.getLeftButton().performClick();
        assertEquals(null, screen.getSupportFragmentManager().findFragmentByTag("page"));
        assertFalse(screen.isFinishing());
        top.getLeftButton().performClick();
        assertTrue(screen.isFinishing());
    }
}
