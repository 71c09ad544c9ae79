package oms.mmc.pay.prize;

import static com.velviria.push.core.PushTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import oms.mmc.R;
import oms.mmc.pay.MMCPayActivityTest;
import standin.PrizeRoutes;
import standin.StandInServer;

/** The coupon list against the stand-in prize server. */
@RunWith(RobolectricTestRunner.class)
public class MMCPrizeActivityTest {

    @Before
    public void startServer() {
        StandInServer.start();
        StandInServer.reset();
        PrizeRoutes.clear();
    }

    static String coupon(String id, int status) {
        return "{\"prizeid\":\"" + id + "\",\"prizeruleid\":\"0101001\",\"prizestatus\":" + status
                + ",\"prizename\":\"优惠券" + id + "\",\"overtime\":\"1893470400\"}";
    }

    static List<StandInServer.Request> listRequests() {
        return StandInServer.received.stream().filter(q -> q.path.equals("/v2/Prize_getProductList")).collect(Collectors.toList());
    }

    static List<String> pagesAsked() {
        return listRequests().stream().map(q -> q.form().get("page")).collect(Collectors.toList());
    }

    static int shown(MMCPrizeActivity activity) {
        return activity.listView.getAdapter().getCount() - activity.listView.getFooterViewsCount();
    }

    /** Opens the coupon list from the pay screen's prize button. */
    static MMCPrizeActivity open() throws Exception {
        return MMCPayActivityTest.openCoupons(MMCPayActivityTest.openPayScreen(MMCPayActivityTest.mealParams()).get());
    }

    static String state(MMCPrizeActivity activity, int position) {
        ListAdapter adapter = activity.listView.getAdapter();
        View item = adapter.getView(position, null, activity.listView);
        return ((TextView) item.findViewById(R.id.lingji_prize_listview_item_use)).getText().toString();
    }

    static String date(MMCPrizeActivity activity, int position) {
        View item = activity.listView.getAdapter().getView(position, null, activity.listView);
        return ((TextView) item.findViewById(R.id.lingji_prize_listview_item_date)).getText().toString();
    }

    static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
    }

    @Test
    public void listsCouponsPageByPageAndPullDownRefreshes() throws Exception {
        PrizeRoutes.pageSize = 2;
        PrizeRoutes.coupons.add(coupon("p1", 0));
        PrizeRoutes.coupons.add(coupon("p2", 1));
        PrizeRoutes.coupons.add(coupon("p3", 4).replace(",\"overtime\":\"1893470400\"", ""));
        MMCPrizeActivity activity = open();

        // the first page on opening, the next one as the end of the list shows, and no page past the last
        await(() -> shown(activity) == 3);
        assertEquals(List.of("1", "2"), pagesAsked());
        StandInServer.Request first = listRequests().get(0);
        assertEquals("u1", first.form().get("userid"));
        assertEquals("1001", first.form().get("productid"));
        assertEquals("立即使用", state(activity, 0));
        assertEquals("已使用", state(activity, 1));
        assertEquals("等待抽奖", state(activity, 2));
        assertEquals("有效期至：2030-01-01", date(activity, 0));
        assertEquals("", date(activity, 2));

        // pulling the list down loads it again from the first page
        PrizeRoutes.coupons.add(coupon("p4", 3));
        StandInServer.reset();
        activity.listView.setSelection(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View frame = activity.refreshLayout;
        touch(frame, MotionEvent.ACTION_DOWN, 10);
        touch(frame, MotionEvent.ACTION_MOVE, 60);
        touch(frame, MotionEvent.ACTION_MOVE, 250);
        touch(frame, MotionEvent.ACTION_MOVE, 400);
        touch(frame, MotionEvent.ACTION_UP, 400);
        await(() -> shown(activity) == 4);
        assertEquals(List.of("1", "2"), pagesAsked());
        assertEquals("已过期", state(activity, 3));
    }

    @Test
    public void failedLoadShowsReloadAndItsButtonLoadsAgain() throws Exception {
        PrizeRoutes.prizeListFails = true;
        MMCPrizeActivity activity = open();
        View reload = activity.findViewById(R.id.lingji_reload_lay);
        await(() -> reload.getVisibility() == View.VISIBLE);

        PrizeRoutes.prizeListFails = false;
        PrizeRoutes.coupons.add(coupon("p1", 0));
        activity.findViewById(R.id.reload_button).performClick();
        await(() -> shown(activity) == 1);
        assertEquals(View.GONE, reload.getVisibility());
    }

    @Test
    public void noCouponsShowsTheEmptyLayout() throws Exception {
        MMCPrizeActivity activity = open();
        View empty = activity.findViewById(R.id.lingji_prize_linearlayout);
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, shown(activity));
        assertEquals(List.of("1"), pagesAsked());
    }
}
