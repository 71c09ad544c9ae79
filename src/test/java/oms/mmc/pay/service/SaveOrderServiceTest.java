package oms.mmc.pay.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import oms.mmc.pay.PayController;
import oms.mmc.pay.PendingOrder;
import standin.PrizeRoutes;
import standin.StandInServer;

/** SaveOrderService uploads the offline orders and replays the pending ones against the stand-in pay server. */
@RunWith(RobolectricTestRunner.class)
public class SaveOrderServiceTest {

    private SaveOrderService service;

    @Before
    public void setUp() {
        StandInServer.start();
        StandInServer.reset();
        PrizeRoutes.clear();
        service = Robolectric.buildService(SaveOrderService.class).create().get();
    }

    @Test
    public void offlineOrdersAreUploadedAndRemovedARefusedOneKept() {
        Context context = service.getApplicationContext();
        String order = "{\"orderid\":\"YZ1\",\"productid\":\"10086\"}";
        String gmOrder = "{\"gmcontent\":\"{\\\"INAPP_DATA_SIGNATURE\\\":\\\"sig\\\"}\"}";
        PayController.saveOfflineData(context, "YZ1", order);
        PayController.saveOfflineData(context, "YZ2", gmOrder);
        service.onHandleIntent(new Intent());
        assertEquals(order, PrizeRoutes.offlineOrders.get(0));
        assertEquals(gmOrder, PrizeRoutes.gmOfflineOrders.get(0));
        assertTrue(PayController.getOfflineData(context).isEmpty());

        PrizeRoutes.refuseOffline = true;
        PayController.saveOfflineData(context, "YZ3", order);
        service.onHandleIntent(new Intent());
        assertEquals(2, PrizeRoutes.offlineOrders.size());
        assertTrue(PayController.getOfflineData(context).containsKey("YZ3"));
    }

    @Test
    public void pendingOrdersAreReplayedAndAcceptedOnesDeleted() throws Exception {
        File dir = service.getDir("asynctasks", Context.MODE_PRIVATE);
        File accepted = pending(dir, "a", "{\"orderid\":\"YZ7\"}");
        service.onHandleIntent(new Intent());
        assertEquals("{\"orderid\":\"YZ7\"}", PrizeRoutes.offlineOrders.get(0));
        assertTrue(!accepted.exists());

        PrizeRoutes.refuseOffline = true;
        File refused = pending(dir, "b", "{\"orderid\":\"YZ8\"}");
        service.onHandleIntent(new Intent());
        assertTrue(refused.exists());
    }

    /** A pending order file as the pay library keeps them: a serialized PendingOrder posting a signed form. */
    private static File pending(File dir, String name, String json) throws Exception {
        PendingOrder order = new PendingOrder();
        Map<String, String> params = new HashMap<String, String>();
        params.put("content", java.util.Base64.getEncoder().encodeToString(json.getBytes("UTF-8")));
        set(order, "url", "https://offlineforapppay.linghit.com/api/OffLine_saveOrder");
        set(order, "method", "post");
        set(order, "params", params);
        File file = new File(dir, name);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(order);
        }
        return file;
    }

    private static void set(Object target, String field, Object value) throws Exception {
        Field f = target.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(target, value);
    }
}
