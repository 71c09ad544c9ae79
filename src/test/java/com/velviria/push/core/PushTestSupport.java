package com.velviria.push.core;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** Messages handed to the Umeng push stand-in, the back key, and waiting for work the app does on other threads. */
public class PushTestSupport {

    /** A Umeng message as the service sends it: extras given as name, value pairs. */
    public static UMessage message(String displayType, String afterOpen, String... extras) throws Exception {
        JSONObject extra = new JSONObject();
        for (int i = 0; i < extras.length; i += 2) {
            extra.put(extras[i], extras[i + 1]);
        }
        JSONObject body = new JSONObject().put("title", "月子提醒").put("text", "今天的护理要点").put("after_open", afterOpen);
        return new UMessage(new JSONObject().put("display_type", displayType).put("body", body).put("extra", extra));
    }

    public static PushAgent agent() {
        return PushAgent.getInstance(RuntimeEnvironment.getApplication());
    }

    /** A custom (silent) message arrives. */
    public static void deliverCustom(String... extras) throws Exception {
        agent().deliver(message(UMessage.DISPLAY_TYPE_CUSTOM, "", extras));
    }

    /** The user taps a notification whose after-open kind is the custom action. */
    public static void clickCustom(String... extras) throws Exception {
        agent().click(message(UMessage.DISPLAY_TYPE_NOTIFICATION, UMessage.NOTIFICATION_GO_CUSTOM, extras));
    }

    /** The user presses and releases the back key. */
    public static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Runs the main looper (where background work posts its results) until the condition holds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }
}
