package oms.mmc.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

import oms.mmc.R;
import oms.mmc.push.notify.PushIntentFactory;
import oms.mmc.push.notify.RemindService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import standin.NoticeRoutes;
import standin.StandInServer;

/** robolectric.properties instruments oms.mmc.push, so its System.currentTimeMillis() reads the clock set here. */
@RunWith(RobolectricTestRunner.class)
public class RemindTest {
    private static final long MINUTE = 60 * 1000;
    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs SystemUpdateService with the intent until it stops itself (its work runs on a thread). */
    private void runService(Intent intent) throws Exception {
        SystemUpdateService service = Robolectric.buildService(SystemUpdateService.class, intent).create()
                .startCommand(0, 1).get();
        for (int i = 0; i < 1000 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /** The data of the requests to the notice server with this action. */
    private static JSONObject sent(String action) throws Exception {
        for (StandInServer.Request request : StandInServer.received) {
            if (action.equals(request.form().get("action"))) {
                return new JSONObject(new String(Base64.decode(request.form().get("data"), Base64.DEFAULT)));
            }
        }
        return null;
    }

    @Test
    public void alarmSetFiresReminderAndCancels() throws Exception {
        AlarmManager am = app.getSystemService(AlarmManager.class);
        long now = 1749550000000L;
        SystemClock.setCurrentTimeMillis(now);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(now + 30 * MINUTE, alarm.triggerAtTime);
        assertTrue(Math.abs(alarm.interval - 60 * MINUTE) <= 3 * MINUTE);

        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SystemUpdateService.class.getName(), started.getComponent().getClassName());
        assertEquals(RemindService.class.getName(), started.getStringExtra("class_name"));
        assertEquals(PushIntentFactory.class.getName(), started.getStringExtra("pushAdapter"));

        RemindReceiver.scheduleAlarm(app, new Intent().putExtra("isOpen", 0));
        assertNull(shadowOf(am).peekNextScheduledAlarm());
    }

    @Test
    public void unlockDispatchesAtMostEveryTwoHours() {
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(app).getNextStartedService());
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 121 * MINUTE);
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void noticeFetchedAndShownOnceAtSendTime() throws Exception {
        StandInServer.start();
        StandInServer.reset();
        Calendar day = Calendar.getInstance();
        day.set(2025, Calendar.JUNE, 10, 18, 30, 0);
        SystemClock.setCurrentTimeMillis(day.getTimeInMillis());
        NoticeRoutes.notices.put("yuezi", new JSONObject().put("packageName", "oms.mmc.example.notinstalled")
                .put("versionCode", 1).put("title", "月子提醒").put("alert", "今天记得喝红糖水").put("action", "2")
                .put("actioncontent", "http://yzsp.traffic.example/#/notice").put("sound", "1").put("id", 7)
                .put("sendtime", (day.getTimeInMillis() - 30 * MINUTE) / 1000).toString());
        Intent alarm = new Intent().putExtra("pushAdapter", PushIntentFactory.class.getName());
        RemindService.start(app, alarm);
        NotificationManager nm = app.getSystemService(NotificationManager.class);

        runService(alarm);
        assertEquals("yuezi", sent("AndroidNotice_addPush").getString("pluginId"));
        assertNotNull(sent("AndroidNotice_getNotice"));
        Notification notification = shadowOf(nm).getNotification(181);
        View view = notification.contentView.apply(app, null);
        assertEquals("月子提醒", ((TextView) view.findViewById(R.id.push_remindText1)).getText().toString());
        assertEquals("今天记得喝红糖水", ((TextView) view.findViewById(R.id.push_remindText2)).getText().toString());

        nm.cancelAll();
        StandInServer.reset();
        SystemClock.setCurrentTimeMillis(day.getTimeInMillis() + 60 * MINUTE);
        runService(alarm);
        assertNull(sent("AndroidNotice_addPush"));
        assertNull(shadowOf(nm).getNotification(181));
    }

    @Test
    public void clickReportsAndOpensTarget() throws Exception {
        StandInServer.start();
        StandInServer.reset();
        Intent target = new Intent(Intent.ACTION_VIEW, Uri.parse("http://yzsp.traffic.example/#/notice"))
                .putExtra("push_id", 7).putExtra("pluginId", "yuezi");
        PendingIntent click = new PushIntentFactory().getRemindIntent(target, app);

        runService(shadowOf(click).getSavedIntent());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(target.getData(), opened.getData());
        JSONObject report = sent("AndroidNotice_tjClick");
        if (report == null) {
            fail("click not reported");
        }
        assertEquals(7, report.getInt("id"));
        assertEquals("yuezi", report.getString("pluginId"));
    }
}
