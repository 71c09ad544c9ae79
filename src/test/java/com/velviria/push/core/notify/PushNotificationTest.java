package com.velviria.push.core.notify;

import static com.velviria.push.core.PushTestSupport.await;
import static com.velviria.push.core.PushTestSupport.deliverCustom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    private static final String URL = "http://yzsp.traffic.example/#/article/7";

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB), "png", png);
        StandInServer.route("push.example", "/img/big.png",
                q -> new StandInServer.Response(200, png.toByteArray()).header("Content-Type", "image/png"));
    }

    private Notification await250(String imageUrl) throws Exception {
        deliverCustom("action", "102", "actioncontent", URL, "bigimgurl", imageUrl,
                "titletext", "宝宝护理", "contentext", "点击查看详情");
        await(() -> notifications.getNotification(250) != null);
        return notifications.getNotification(250);
    }

    @Test
    public void bigPictureNotificationIsPostedAndItsClickRunsTheAction() throws Exception {
        Notification n = await250(" http://push.example/img/big.png ");

        assertNotNull(n.extras.getParcelable(Notification.EXTRA_PICTURE));
        assertEquals("宝宝护理", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("点击查看详情", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent coming = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.velviria.umpush.msg.coming", coming.getAction());
        assertEquals("宝宝护理", coming.getStringExtra("titletext"));
        assertNull(shadowOf(app).getNextStartedActivity()); // nothing runs before the tap

        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(NotifyManagerIntentService.class.getName(), tap.getComponent().getClassName());
        Robolectric.buildService(NotifyManagerIntentService.class, tap).create().startCommand(0, 1);
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(URL, view.getDataString());
    }

    @Test
    public void pictureThatCannotBeFetchedStillPostsThePlainNotification() throws Exception {
        Notification n = await250("http://push.example/img/missing.png");

        assertNull(n.extras.getParcelable(Notification.EXTRA_PICTURE));
        assertEquals("宝宝护理", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }
}
