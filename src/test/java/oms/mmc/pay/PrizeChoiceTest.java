package oms.mmc.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import oms.mmc.R;
import oms.mmc.pay.prize.MMCPrizeActivity;
import standin.PrizeRoutes;
import standin.StandInServer;

/** An unused coupon chosen on the coupon list goes back to the pay screen, which asks for the goods info with it, once. */
@RunWith(RobolectricTestRunner.class)
public class PrizeChoiceTest {

    @Before
    public void startServer() {
        StandInServer.start();
        StandInServer.reset();
        PrizeRoutes.clear();
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static List<StandInServer.Request> goodsRequests() {
        return StandInServer.received.stream().filter(q -> q.path.equals("/v2/Order_getGoodInfo")).collect(Collectors.toList());
    }

    @Test
    public void chosenCouponIsSentWithTheGoodsInfoRequestOnce() throws Exception {
        PrizeRoutes.coupons.add("{\"prizeid\":\"P8\",\"prizeruleid\":\"0601001\",\"prizestatus\":1,\"prizename\":\"已用券\",\"overtime\":\"1893470400\"}");
        PrizeRoutes.coupons.add("{\"prizeid\":\"P9\",\"prizeruleid\":\"0601001\",\"prizestatus\":0,\"prizename\":\"五折券\",\"overtime\":\"1893470400\"}");
        PayIntentParams params = new PayIntentParams();
        params.username = "yuezi";
        params.userId = "u1";
        params.channel = "yuezi";
        params.productId = "10086";
        params.serverId = "1001";
        params.productName = "月子餐";
        params.serviceContent = new ServiceContent(1, "{\"meal\":7}");
        params.enablePrize = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MMCPayActivity.class)
                .putExtra("com_velviria_pay_intent_params", params);
        MMCPayActivity pay = Robolectric.buildActivity(MMCPayActivity.class, intent).setup().get();
        await(() -> pay.presenter.proDetailLayout.getVisibility() == View.VISIBLE);
        assertEquals(1, goodsRequests().size());

        pay.presenter.prizeButton.performClick();
        ShadowActivity.IntentForResult started = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals(MMCPrizeActivity.class.getName(), started.intent.getComponent().getClassName());
        MMCPrizeActivity prizes = Robolectric.buildActivity(MMCPrizeActivity.class, started.intent).setup().get();
        ListView list = prizes.findViewById(R.id.lingji_prize_listview);
        await(() -> list.getAdapter().getCount() == 2 + list.getFooterViewsCount());
        list.performItemClick(null, 0, 0); // a used coupon can't be chosen
        assertFalse(prizes.isFinishing());
        list.performItemClick(null, 1, 1);
        assertEquals(88888, shadowOf(prizes).getResultCode());

        shadowOf(pay).receiveResult(started.intent, shadowOf(prizes).getResultCode(), shadowOf(prizes).getResultIntent());
        await(() -> goodsRequests().size() == 2 && pay.presenter.proDetailLayout.getVisibility() == View.VISIBLE);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, goodsRequests().size());
        String content = goodsRequests().get(1).form().get("content");
        JSONObject sent = new JSONObject(new String(Base64.getMimeDecoder().decode(content), StandardCharsets.UTF_8));
        assertEquals("P9", sent.getString("prize_id"));
        assertFalse(pay.isFinishing());
    }
}
