package oms.mmc.pay.callback;

import static com.velviria.push.core.PushTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.Button;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import oms.mmc.R;
import oms.mmc.pay.MMCPayActivity;
import oms.mmc.pay.MMCPayActivityTest;
import oms.mmc.pay.PayIntentParams;
import standin.PayRoutes;
import standin.PrizeRoutes;
import standin.StandInServer;

/** The Google Play channel on the pay screen, with Google Play installed and the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ExtraPayChannelTest {

    static final String SKU = "yuezi.meal";

    private MMCPayActivity activity;

    @Before
    public void setUp() {
        StandInServer.start();
        StandInServer.reset();
        PrizeRoutes.clear();
        PayRoutes.orders.clear();
        BillingHelper.owned.clear();
        BillingHelper.consumed.clear();
        PackageInfo play = new PackageInfo();
        play.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(play);
    }

    private void open() throws Exception {
        PayIntentParams params = MMCPayActivityTest.mealParams();
        params.productId = SKU;
        params.enableGmPay = true;
        params.consumableSkus = new String[]{SKU};
        activity = MMCPayActivityTest.openPayScreen(params).get();
    }

    /** Presses pay with the first channel, Google Play (recommended): the order is made with pay id 5. */
    private Button pay() throws Exception {
        Button payButton = activity.findViewById(R.id.com_velviria_pay_button);
        payButton.performClick();
        await(() -> PayRoutes.orders.size() == 1);
        assertEquals("5", PayRoutes.orders.values().iterator().next().getString("pay_id"));
        return payButton;
    }

    /** The purchase data of the order reported to Order_googleplay. */
    private static String reportedPurchase() throws Exception {
        JSONObject sent = new JSONObject(PrizeRoutes.googlePlayOrders.get(0));
        return new String(Base64.getMimeDecoder().decode(sent.getString("INAPP_PURCHASE_DATA")), StandardCharsets.UTF_8);
    }

    @Test
    public void purchaseNotPaidEndsCancelledWithTheFormBack() throws Exception {
        open();
        Button payButton = pay();
        await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertEquals(View.VISIBLE, payButton.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.com_velviria_pay_choice_listview).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.com_velviria_pay_suc_layout).getVisibility());
        assertTrue(PrizeRoutes.googlePlayOrders.isEmpty());
    }

    @Test
    public void paidPurchaseIsReportedConsumedAndShownAsPaid() throws Exception {
        BillingHelper.paidOrderId = "GPA.1234";
        open();
        pay();
        String orderId = PayRoutes.orders.keySet().iterator().next();
        await(() -> PrizeRoutes.googlePlayOrders.size() == 1
                && activity.findViewById(R.id.com_velviria_pay_suc_layout).getVisibility() == View.VISIBLE);
        JSONObject purchase = new JSONObject(reportedPurchase());
        assertEquals("GPA.1234", purchase.getString("orderId"));
        assertEquals(orderId, purchase.getString("developerPayload"));
        assertEquals(1, BillingHelper.consumed.size());
        assertTrue(BillingHelper.owned.isEmpty());
        assertTrue(activity.getSharedPreferences("oms.mmc.mmcpaycontroller", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void purchaseOwnedLaterIsFoundByThePurchaseBroadcastConsumedAndReported() throws Exception {
        open();
        assertTrue(BillingHelper.consumed.isEmpty());
        String info = "{\"orderId\":\"GPA.9\",\"productId\":\"" + SKU + "\",\"developerPayload\":\"YZ100\"}";
        BillingHelper.owned.add(new Purchase("inapp", info, "sig"));
        activity.sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED"));
        await(() -> PrizeRoutes.googlePlayOrders.size() == 1);
        assertEquals(info, reportedPurchase());
        assertEquals(1, BillingHelper.consumed.size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withoutGmKeyThePayScreenRefusesTheChannel() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.remove("GM_KEY");
        try {
            open();
            fail("GM_KEY is required");
        } catch (IllegalArgumentException expected) {
        }
    }
}
