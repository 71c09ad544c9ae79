package oms.mmc.pay.service;

import static com.velviria.push.core.PushTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import oms.mmc.pay.PayController;
import standin.PrizeRoutes;
import standin.StandInServer;

/** SaveOrderService, started as the app starts it after a payment, uploads the offline orders to the stand-in pay server. */
@RunWith(RobolectricTestRunner.class)
public class SaveOrderServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StandInServer.start();
        StandInServer.reset();
        PrizeRoutes.clear();
    }

    /** Runs the service as a payment starts it (SaveOrderService.start), until it stops itself. */
    private void runService() throws Exception {
        SaveOrderService.start(app);
        SaveOrderService service = Robolectric.buildService(SaveOrderService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1).get();
        await(() -> shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void offlineOrdersAreUploadedAndRemovedARefusedOneKept() throws Exception {
        String order = "{\"orderid\":\"YZ1\",\"productid\":\"10086\"}";
        String gmOrder = "{\"gmcontent\":\"{\\\"INAPP_DATA_SIGNATURE\\\":\\\"sig\\\"}\"}";
        PayController.saveOfflineData(app, "YZ1", order);
        PayController.saveOfflineData(app, "YZ2", gmOrder);
        runService();
        assertTrue(PayController.getOfflineData(app).isEmpty());
        assertEquals(order, PrizeRoutes.offlineOrders.get(0));
        assertEquals(gmOrder, PrizeRoutes.gmOfflineOrders.get(0));

        PrizeRoutes.refuseOffline = true;
        PayController.saveOfflineData(app, "YZ3", order);
        runService();
        assertEquals(2, PrizeRoutes.offlineOrders.size());
        assertTrue(PayController.getOfflineData(app).containsKey("YZ3"));
    }
}
