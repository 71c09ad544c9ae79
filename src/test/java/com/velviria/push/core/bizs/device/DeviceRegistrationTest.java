package com.velviria.push.core.bizs.device;

import static com.velviria.push.core.PushTestSupport.agent;
import static com.velviria.push.core.PushTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.Base64;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import oms.mmc.fortunetelling.airong.yuezi.ui.MainActivity;

import standin.PushRoutes;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DeviceRegistrationTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final List<String> tags = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        StandInServer.reset();
        // the registrar keeps the first application it saw; each test has a new one
        Field instance = DeviceRegistrar.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private List<StandInServer.Request> pushRequests() {
        List<StandInServer.Request> list = new ArrayList<>();
        for (StandInServer.Request r : new ArrayList<>(StandInServer.received)) {
            if ("push.example".equals(r.host)) list.add(r);
        }
        return list;
    }

    private void listTags() {
        tags.clear();
        agent().getTagManager().list((ok, list) -> tags.addAll(list));
    }

    /** Opens the main screen, which registers the push device, and waits for the HTTP tasks it started. */
    private void openMain() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown); // runs after the requests queued before it
        done.await();
    }

    @Test
    public void newDeviceIsRegisteredOnceAndGetsTheServersTags() throws Exception {
        String regId = agent().getRegistrationId();
        assertEquals(44, regId.length()); // registered with Umeng at app start

        openMain();
        await(() -> { listTags(); return !tags.isEmpty(); });

        assertEquals(PushRoutes.tags, tags);
        List<StandInServer.Request> requests = pushRequests();
        assertEquals(2, requests.size());
        StandInServer.Request register = requests.get(0);
        assertEquals("POST /api/v1/device/register.json", register.method + " " + register.path);
        assertEquals("yuezi_cn", register.header("channel"));
        assertTrue(register.form().isEmpty()); // the headers are sent as headers only
        String[] fields = new String(Base64.decode(register.header("data"), 0), "UTF-8").split("#");
        assertEquals(app.getPackageName(), fields[0]);
        assertEquals(regId, fields[3]);
        assertEquals("1.0.0", fields[4]);
        assertEquals("2", fields[9]);
        StandInServer.Request tagsRequest = requests.get(1);
        assertEquals("GET /api/v1/tags.json", tagsRequest.method + " " + tagsRequest.path);
        assertTrue(PushRoutes.devices.contains(tagsRequest.header("token")));

        openMain(); // the device has its tags now: not registered again
        assertEquals(2, pushRequests().size());
    }
}
