package com.velviria.push.core.bizs.device;

import static com.velviria.push.core.PushTestSupport.agent;
import static com.velviria.push.core.PushTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import com.velviria.push.core.PushDispatcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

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

    @Test
    public void newDeviceIsRegisteredAndGetsTheServersTags() throws Exception {
        String regId = agent().getRegistrationId();
        assertEquals(44, regId.length()); // registered with Umeng at app start

        PushDispatcher.getInstance().dispatchFlag(app, false); // as MainActivity.registerPush
        await(() -> { listTags(); return !tags.isEmpty(); });

        assertEquals(PushRoutes.tags, tags);
        List<StandInServer.Request> requests = pushRequests();
        assertEquals(2, requests.size());
        StandInServer.Request register = requests.get(0);
        assertEquals("POST /api/v1/device/register.json", register.method + " " + register.path);
        assertEquals("yuezi_cn", register.header("channel"));
        assertEquals(register.header("data"), register.form().get("data"));
        String[] fields = new String(Base64.decode(register.header("data"), 0), "UTF-8").split("#");
        assertEquals(app.getPackageName(), fields[0]);
        assertEquals(regId, fields[3]);
        assertEquals("1.0.0", fields[4]);
        assertEquals("2", fields[9]);
        StandInServer.Request tagsRequest = requests.get(1);
        assertEquals("GET /api/v1/tags.json", tagsRequest.method + " " + tagsRequest.path);
        assertTrue(PushRoutes.devices.contains(tagsRequest.header("token")));
    }

    @Test
    public void deviceWithTagsIsNotRegisteredAgainUnlessForced() throws Exception {
        agent().getTagManager().update((ok, result) -> { }, "yuezi");

        PushDispatcher.getInstance().dispatchFlag(app, false);
        await(() -> true);
        assertEquals(0, pushRequests().size());

        PushDispatcher.getInstance().dispatchFlag(app, true);
        await(() -> pushRequests().size() == 2);
        await(() -> { listTags(); return tags.size() == PushRoutes.tags.size(); });
        assertEquals(PushRoutes.tags, tags);
    }
}
