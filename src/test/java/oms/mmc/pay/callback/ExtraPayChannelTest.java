package oms.mmc.pay.callback;

import static com.velviria.push.core.PushTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import oms.mmc.pay.PayCallback;
import oms.mmc.pay.PayController;
import oms.mmc.pay.ServiceContent;
import standin.PrizeRoutes;
import standin.StandInServer;

/** The Google Play channel with the billing stand-in: owned purchases are consumed and reported to Order_googleplay. */
@RunWith(RobolectricTestRunner.class)
public class ExtraPayChannelTest {

    static final String SKU = "yuezi.meal";
    static final String PURCHASE = "{\"orderId\":\"GPA.1234\",\"packageName\":\"oms.mmc.fortunetelling.airong.yuezi\","
            + "\"productId\":\"" + SKU + "\",\"purchaseState\":0,\"developerPayload\":\"YZ100\",\"purchaseToken\":\"tok\"}";

    private Activity activity;

    @Before
    public void setUp() {
        StandInServer.start();
        StandInServer.reset();
        PrizeRoutes.clear();
        BillingHelper.owned.clear();
        BillingHelper.consumed.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private ExtraPayChannel open() {
        PayController controller = new PayController(activity, "yuezi", new PayCallback() {
            public void onPaySuccess(String skuId, String nickname, ServiceContent serviceContent) {
            }

            public void onPayFailure(String skuId, String nickname, ServiceContent serviceContent) {
            }

            public void onPayCancel(String skuId, String nickname, ServiceContent serviceContent) {
            }
        });
        return controller.getGmPay(activity, new String[]{SKU}, null, null);
    }

    private static void assertReported(String signature) throws Exception {
        JSONObject sent = new JSONObject(PrizeRoutes.googlePlayOrders.get(0));
        assertEquals(PURCHASE, new String(Base64.getMimeDecoder().decode(sent.getString("INAPP_PURCHASE_DATA")), StandardCharsets.UTF_8));
        assertEquals(signature, sent.getString("INAPP_DATA_SIGNATURE"));
        assertEquals(0, sent.getInt("RESPONSE_CODE"));
    }

    @Test
    public void ownedConsumableIsConsumedAndReportedAsPaid() throws Exception {
        Purchase purchase = new Purchase("inapp", PURCHASE, "sig");
        BillingHelper.owned.add(purchase);
        open();
        await(() -> PrizeRoutes.googlePlayOrders.size() == 1);
        assertReported("sig");
        assertEquals(1, BillingHelper.consumed.size());
        assertTrue(BillingHelper.owned.isEmpty());
    }

    @Test
    public void nothingOwnedReportsNothingUntilAPurchaseBroadcastFindsOne() throws Exception {
        open();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PrizeRoutes.googlePlayOrders.isEmpty());
        assertTrue(BillingHelper.consumed.isEmpty());

        BillingHelper.owned.add(new Purchase("inapp", PURCHASE, "sig2"));
        activity.sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED"));
        await(() -> PrizeRoutes.googlePlayOrders.size() == 1);
        assertReported("sig2");
    }

    @Test
    public void failedQueryShowsTheToastOfItsErrorCode() {
        ExtraPayChannel channel = open();
        shadowOf(Looper.getMainLooper()).idle();
        channel.queryListener.onItemWithInfo(new BillingResult(3), null);
        assertEquals("谷歌支付服务不可用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutGmKeyTheChannelRefusesToStart() {
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.remove("GM_KEY");
        try {
            open();
            fail("GM_KEY is required");
        } catch (IllegalArgumentException expected) {
        }
    }
}
