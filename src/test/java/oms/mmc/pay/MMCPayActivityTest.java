package oms.mmc.pay;

import static com.velviria.push.core.PushTestSupport.await;
import static com.velviria.push.core.PushTestSupport.pressBack;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.uppay.PayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import oms.mmc.R;
import oms.mmc.pay.prize.MMCPrizeActivity;
import standin.PayRoutes;
import standin.PrizeRoutes;
import standin.StandInServer;

/** The pay screen against the stand-in pay server and billing SDKs (which leave orders unpaid). */
@RunWith(RobolectricTestRunner.class)
public class MMCPayActivityTest {

    private ActivityController<MMCPayActivity> controller;
    private MMCPayActivity activity;
    private PayFragment fragment;

    @Before
    public void startServer() {
        StandInServer.start();
        StandInServer.reset();
        PayRoutes.onSale.put("2", new String[]{"在线订单", "1.00", "1.00"});
    }

    @After
    public void resetSdks() {
        PayTask.answer = PayTask.CANCELLED;
    }

    private void open() throws Exception {
        open(null);
    }

    private void open(String onLineOrderId) throws Exception {
        PayIntentParams params = mealParams();
        params.onLineOrderId = onLineOrderId;
        params.onLineServerId = "2";
        controller = openPayScreen(params);
        activity = controller.get();
        fragment = activity.presenter;
    }

    /** What a caller puts in the pay intent for the 月子餐, goods 1001 of the stand-in pay server. */
    public static PayIntentParams mealParams() {
        PayIntentParams params = new PayIntentParams();
        params.username = "yuezi";
        params.userId = "u1";
        params.channel = "yuezi";
        params.enablePrize = true;
        params.productId = "10086";
        params.serverId = "1001";
        params.productName = "月子餐";
        params.productContent = "七天月子餐";
        params.serviceContent = new ServiceContent(1, "{\"meal\":7}");
        return params;
    }

    /** Opens the pay screen with these params, once the goods info from the server shows. */
    public static ActivityController<MMCPayActivity> openPayScreen(PayIntentParams params) throws Exception {
        StandInServer.start();
        PayRoutes.onSale.put("1001", new String[]{"艾茸月子餐", "9.90", "19.90"});
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MMCPayActivity.class)
                .putExtra("com_velviria_pay_intent_params", params);
        ActivityController<MMCPayActivity> controller = Robolectric.buildActivity(MMCPayActivity.class, intent).setup();
        await(() -> controller.get().presenter.proDetailLayout.getVisibility() == View.VISIBLE);
        return controller;
    }

    /** Taps the pay screen's prize button and opens the coupon list it starts, which loads 100 ms after it shows. */
    public static MMCPrizeActivity openCoupons(MMCPayActivity pay) {
        pay.findViewById(R.id.com_velviria_prize_button).performClick();
        Intent started = shadowOf(pay).getNextStartedActivityForResult().intent;
        assertEquals(MMCPrizeActivity.class.getName(), started.getComponent().getClassName());
        MMCPrizeActivity prizes = Robolectric.buildActivity(MMCPrizeActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return prizes;
    }

    private void select(String paymodeId) {
        ListView list = fragment.channelListView;
        for (int i = 0; i < fragment.payChannels.size(); i++) {
            if (fragment.payChannels.get(i).paymodeId.equals(paymodeId)) {
                list.performItemClick(null, i, i);
            }
        }
    }

    private String pay() throws Exception {
        int before = PayRoutes.orders.size();
        String last = fragment.params.orderId;
        fragment.payButton.performClick();
        assertEquals(1004, fragment.resultCode);
        assertEquals(View.VISIBLE, fragment.loadingLayout.getVisibility());
        await(() -> PayRoutes.orders.size() > before && fragment.params.orderId != null && !fragment.params.orderId.equals(last));
        return fragment.params.orderId;
    }

    private static List<StandInServer.Request> goodsRequests() {
        return StandInServer.received.stream().filter(q -> q.path.equals("/v2/Order_getGoodInfo")).collect(Collectors.toList());
    }

    @Test
    public void opensWithGoodsFromServerAndChannelsRecommendedFirst() throws Exception {
        open();
        assertEquals("/v2/Order_getGoodInfo", StandInServer.received.get(0).path);
        assertEquals("艾茸月子餐", fragment.proNameView.getText().toString());
        assertEquals("1", fragment.proNumView.getText().toString());
        assertEquals("9.90", fragment.proMoneyView.getText().toString());
        assertEquals("19.90", fragment.proOriginMoneyView.getText().toString());
        assertEquals(3, fragment.channelListView.getAdapter().getCount());
        assertEquals("1", fragment.payChannels.get(0).paymodeId);
        assertEquals("1", fragment.payChannels.get(0).isRecommend);
    }

    @Test
    public void onlineOrderAsksTheOnlineGoodsInfo() throws Exception {
        open("OL20240101");
        StandInServer.Request goods = StandInServer.received.get(0);
        assertEquals("/api/Order_getOnlineGoodInfo", goods.path);
        String content = new String(android.util.Base64.decode(goods.form().get("content"), 0), "UTF-8");
        assertTrue(content.contains("\"order_id\":\"OL20240101\""));
        assertTrue(content.contains("\"pay_point\":[\"2\"]"));
    }

    @Test
    public void intentWithoutProductClosesTheScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MMCPayActivity.class)
                .putExtra("com_velviria_pay_intent_params", new PayIntentParams());
        MMCPayActivity closed = Robolectric.buildActivity(MMCPayActivity.class, intent).setup().get();
        assertTrue(closed.isFinishing());
    }

    @Test
    public void alipayPendingCountsAsCancelWithConfirmDialogAndBackIsRefusedOnlyWhilePaying() throws Exception {
        PayTask.answer = "resultStatus={8000};memo={正在处理中};result={}";
        open();
        fragment.payButton.performClick();
        pressBack(activity);
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.com_velviria_pay_act_confirm_loading), ShadowToast.getTextOfLatestToast());

        await(() -> fragment.resultCode == 1003);
        String orderId = fragment.params.orderId;
        assertEquals("1", PayRoutes.orders.get(orderId).getString("pay_id"));
        assertTrue(PayTask.lastOrderInfo.contains(orderId));
        assertEquals(View.VISIBLE, fragment.payButton.getVisibility());
        assertEquals(View.GONE, fragment.successLayout.getVisibility());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.com_velviria_pay_alipay_error_msg_confirm),
                shadowOf(dialog).getMessage().toString());

        pressBack(activity);
        assertTrue(activity.isFinishing());
        assertEquals(1003, shadowOf(activity).getResultCode());
    }

    @Test
    public void alipaySuccessShowsResultAndReturnsPaidCode() throws Exception {
        PayTask.answer = "resultStatus={9000};memo={};result={success=\"true\"}";
        open();
        String orderId = pay();
        await(() -> fragment.resultCode == 1001);
        assertEquals(View.VISIBLE, fragment.successLayout.getVisibility());
        assertEquals("月子餐", fragment.sucProNameView.getText().toString());
        assertEquals(activity.getString(R.string.com_velviria_pay_act_pay_confirm_suc_see), fragment.payButton.getText().toString());
        // the paid order is kept offline for SaveOrderService
        assertTrue(PayController.getOfflineData(activity).containsKey(orderId));

        fragment.payButton.performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(1001, shadow.getResultCode());
        PayIntentParams result = shadow.getResultIntent().getParcelableExtra("com_velviria_pay_intent_params");
        assertEquals(orderId, result.orderId);
        assertEquals("10086", result.productId);
    }

    @Test
    public void wechatOrderIsCheckedWhenUserComesBackAndCanBePaidAgain() throws Exception {
        open();
        select("2");
        String orderId = pay();
        assertEquals("6", PayRoutes.orders.get(orderId).getString("pay_id"));
        assertEquals("wx" + orderId, WXAPIFactory.sent.get(WXAPIFactory.sent.size() - 1).prepayId);
        assertEquals(1004, fragment.resultCode);

        controller.pause().stop().restart().start().resume();
        await(() -> fragment.resultCode == 1002);
        StandInServer.Request check = StandInServer.received.get(StandInServer.received.size() - 1);
        assertEquals("/api/Weixin_checkOrder", check.path);
        assertEquals(orderId, check.form().get("ordersn"));
        assertEquals(View.VISIBLE, fragment.channelListView.getVisibility());

        assertFalse(pay().equals(orderId));
    }

    @Test
    public void unionPayResultFromThePayControlDecidesTheState() throws Exception {
        open();
        select("3");
        String orderId = pay();
        assertEquals("7", PayRoutes.orders.get(orderId).getString("pay_id"));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PayActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("tn" + orderId, started.intent.getStringExtra("tn"));

        PayActivity control = Robolectric.buildActivity(PayActivity.class, started.intent).setup().get();
        shadowOf(activity).receiveResult(started.intent, shadowOf(control).getResultCode(), shadowOf(control).getResultIntent());
        await(() -> fragment.resultCode == 1003);
        assertEquals(View.VISIBLE, fragment.payButton.getVisibility());
    }

    /** An unused coupon chosen on the coupon list goes back to the pay screen, which asks for the goods info with it, once, and shows the lowered price. */
    @Test
    public void chosenCouponIsSentWithTheGoodsInfoRequestOnce() throws Exception {
        PrizeRoutes.clear();
        PrizeRoutes.coupons.add("{\"prizeid\":\"P8\",\"prizeruleid\":\"0601001\",\"prizestatus\":1,\"prizename\":\"已用券\",\"overtime\":\"1893470400\"}");
        PrizeRoutes.coupons.add("{\"prizeid\":\"P9\",\"prizeruleid\":\"0601001\",\"prizestatus\":0,\"prizename\":\"五元券\",\"overtime\":\"1893470400\",\"discount\":\"5.00\"}");
        open();
        assertEquals(1, goodsRequests().size());

        MMCPrizeActivity prizes = openCoupons(activity);
        ListView list = prizes.findViewById(R.id.lingji_prize_listview);
        await(() -> list.getAdapter().getCount() == 2 + list.getFooterViewsCount());
        list.performItemClick(null, 0, 0); // a used coupon can't be chosen
        assertFalse(prizes.isFinishing());
        list.performItemClick(null, 1, 1);
        assertEquals(88888, shadowOf(prizes).getResultCode());

        shadowOf(activity).receiveResult(prizes.getIntent(), shadowOf(prizes).getResultCode(), shadowOf(prizes).getResultIntent());
        await(() -> goodsRequests().size() == 2 && fragment.proDetailLayout.getVisibility() == View.VISIBLE);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, goodsRequests().size());
        String content = new String(android.util.Base64.decode(goodsRequests().get(1).form().get("content"), 0), "UTF-8");
        assertTrue(content.contains("\"prize_id\":\"P9\""));
        assertEquals("4.90", fragment.proMoneyView.getText().toString());
        assertFalse(activity.isFinishing());
    }
}
