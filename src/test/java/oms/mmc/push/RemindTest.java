package oms.mmc.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

import oms.mmc.R;
import oms.mmc.fortunetelling.airong.yuezi.ui.MainActivity;
import oms.mmc.fortunetelling.airong.yuezi.ui.StartActivity;
import oms.mmc.push.adapter.MyPushAdapter;
import oms.mmc.push.notify.DownloadService;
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

    /** The app sends this broadcast to switch the reminder alarm on (isOpen 1) or off (0). */
    private void switchReminder(int isOpen) {
        app.sendBroadcast(new Intent("com.velviria.action.ACTION_UPDATE_IN_TIMES").putExtra("isOpen", isOpen));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The reminder alarm goes off: the receiver starts RemindService, which runs until it stops itself. */
    private void remind() throws Exception {
        app.sendBroadcast(new Intent(app, RemindReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        runService(shadowOf(app).getNextStartedService());
    }

    @Test
    public void alarmFollowsTheSwitchAndFiresTheReminder() throws Exception {
        AlarmManager am = app.getSystemService(AlarmManager.class);
        long now = 1749550000000L;
        SystemClock.setCurrentTimeMillis(now);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(now + 30 * MINUTE, alarm.triggerAtTime);
        assertTrue(Math.abs(alarm.interval - 60 * MINUTE) <= 3 * MINUTE);

        switchReminder(0);
        assertNull(shadowOf(am).peekNextScheduledAlarm());
        switchReminder(1);
        shadowOf(am).peekNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SystemUpdateService.class.getName(), started.getComponent().getClassName());
        assertEquals(RemindService.class.getName(), started.getStringExtra("class_name"));
        assertEquals(MyPushAdapter.class.getName(), started.getStringExtra("pushAdapter"));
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

    /** Each notice action (1..5) is shown at its send time, and tapping it opens its target and reports the click. */
    @Test
    public void noticesShowOnceAndTheirTapOpensTheTarget() throws Exception {
        StandInServer.start();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        String page = "http://yzsp.traffic.example/#/notice";
        String[] targets = { null, StartActivity.class.getName(), page, DownloadService.class.getName(),
                StartActivity.class.getName(), MainActivity.class.getName() };
        Calendar day = Calendar.getInstance();
        day.set(2025, Calendar.JUNE, 10, 18, 30, 0);
        for (int action = 1; action <= 5; action++) {
            StandInServer.reset();
            day.add(Calendar.DAY_OF_MONTH, 2);
            SystemClock.setCurrentTimeMillis(day.getTimeInMillis());
            NoticeRoutes.notices.put("yuezi", new JSONObject().put("packageName", "oms.mmc.example.notinstalled")
                    .put("versionCode", 1).put("title", "月子提醒" + action).put("alert", "今天记得喝红糖水")
                    .put("action", "" + action).put("actioncontent", page).put("sound", "1").put("id", action)
                    .put("sendtime", (day.getTimeInMillis() - 30 * MINUTE) / 1000).toString());
            remind();
            assertEquals("yuezi", sent("AndroidNotice_getNotice").getString("pluginId"));
            Notification notification = shadowOf(nm).getNotification(181);
            View view = notification.contentView.apply(app, null);
            assertEquals("月子提醒" + action, ((TextView) view.findViewById(R.id.push_remindText1)).getText().toString());
            assertEquals("今天记得喝红糖水", ((TextView) view.findViewById(R.id.push_remindText2)).getText().toString());

            runService(shadowOf(notification.contentIntent).getSavedIntent());
            Intent opened = action == 3 ? shadowOf(app).getNextStartedService() : shadowOf(app).getNextStartedActivity();
            assertEquals(targets[action], action == 2 ? opened.getDataString()
                    : action == 3 ? opened.getStringExtra("class_name") : opened.getComponent().getClassName());
            if (action == 3 || action == 5) {
                assertEquals(page, opened.getStringExtra(action == 3 ? "url" : "pushsign"));
            }
            assertEquals(action, sent("AndroidNotice_tjClick").getInt("id"));
        }

        nm.cancelAll();
        StandInServer.reset();
        SystemClock.setCurrentTimeMillis(day.getTimeInMillis() + 60 * MINUTE);
        remind();
        assertNull(sent("AndroidNotice_addPush"));
        assertNull(shadowOf(nm).getNotification(181));

        // a notice that opens a page but names none shows nothing, and the service still finishes
        day.add(Calendar.DAY_OF_MONTH, 2);
        SystemClock.setCurrentTimeMillis(day.getTimeInMillis());
        JSONObject noPage = new JSONObject(NoticeRoutes.notices.get("yuezi")).put("action", "2")
                .put("sendtime", (day.getTimeInMillis() - 30 * MINUTE) / 1000);
        noPage.remove("actioncontent");
        NoticeRoutes.notices.put("yuezi", noPage.toString());
        remind();
        assertNull(shadowOf(nm).getNotification(181));
    }
}
