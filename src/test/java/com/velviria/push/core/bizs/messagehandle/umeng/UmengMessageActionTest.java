package com.velviria.push.core.bizs.messagehandle.umeng;

import static com.velviria.push.core.PushTestSupport.agent;
import static com.velviria.push.core.PushTestSupport.clickCustom;
import static com.velviria.push.core.PushTestSupport.deliverCustom;
import static com.velviria.push.core.PushTestSupport.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;

import com.umeng.message.entity.UMessage;
import com.velviria.core.action.messagehandle.DownLoadAppService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import oms.mmc.fortunetelling.airong.yuezi.ui.MainActivity;
import oms.mmc.fortunetelling.airong.yuezi.ui.StartActivity;
import oms.mmc.fortunetelling.airong.yuezi.ui.YzWebActivity;
import oms.mmc.fortunetelling.airong.yuezi.web.YzWebParams;

@RunWith(RobolectricTestRunner.class)
public class UmengMessageActionTest {

    private static final String URL = "http://yzsp.traffic.example/#/article/12";
    private static final String APP = "{\"title\":\"艾茸宝宝\",\"desc\":\"伴随宝宝快乐成长\",\"url\":\"http://apps.download.example/b.apk\","
            + "\"packname\":\"oms.mmc.fortunetelling.tools.airongbaobao\",\"version\":\"2.2.0\"}";

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);

    private Intent started() {
        return shadowApp.getNextStartedActivity();
    }

    @Test
    public void customMessagesRunTheirActions() throws Exception {
        deliverCustom("action", "101");
        assertEquals(StartActivity.class.getName(), started().getComponent().getClassName());

        deliverCustom("action", "102", "actioncontent", URL);
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(URL, view.getDataString());

        deliverCustom("action", "103", "actioncontent", URL);
        Intent main = started();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(URL, main.getStringExtra("pushsign"));
        Robolectric.buildActivity(MainActivity.class, main).setup(); // it opens the page
        String opened = null;
        for (Intent i; (i = started()) != null; ) {
            if (i.getComponent().getClassName().equals(YzWebActivity.class.getName())) {
                opened = ((YzWebParams) i.getParcelableExtra("webintent")).getUrl();
            }
        }
        assertEquals(URL, opened);

        deliverCustom("action", "105", "actioncontent", "oms.mmc.fortunetelling.tools.airongbaobao");
        assertTrue(started().getDataString().contains("details?id=oms.mmc.fortunetelling.tools.airongbaobao"));

        deliverCustom("action", "108", "actioncontent", "{\"modulename\":\"" + YzWebActivity.class.getName() + "\",\"data\":\"d1\"}");
        Intent component = started();
        assertEquals(YzWebActivity.class.getName(), component.getComponent().getClassName());
        assertEquals("d1", component.getStringExtra("data"));

        deliverCustom("action", "104", "actioncontent", "x");
        deliverCustom("action", "110", "actioncontent", "x");
        assertNull(started());

        // 106 without a tap: downloaded quietly
        deliverCustom("action", "106", "actioncontent", APP);
        Intent download = shadowApp.getNextStartedService();
        assertEquals(DownLoadAppService.class.getName(), download.getComponent().getClassName());
        assertEquals(APP, download.getStringExtra("PUSH_APP_URL_DATA"));
        assertFalse(download.getBooleanExtra("push_app_url_is_show_notification", true));
    }

    @Test
    public void notificationArrivesAndItsClickRunsTheAction() throws Exception {
        UMessage msg = message(UMessage.DISPLAY_TYPE_NOTIFICATION, UMessage.NOTIFICATION_GO_CUSTOM,
                "action", "102", "actioncontent", URL);
        agent().deliver(msg);
        Intent coming = shadowApp.getBroadcastIntents().get(0);
        assertEquals("com.velviria.umpush.msg.coming", coming.getAction());
        assertEquals("102", coming.getStringExtra("action"));
        assertEquals("月子提醒", coming.getStringExtra("titletext"));
        assertEquals(1, shadowOf(app.getSystemService(android.app.NotificationManager.class)).size());

        agent().click(msg);
        assertEquals(URL, started().getDataString());
    }

    @Test
    public void tappedDownloadOfAnInstalledAppOpensIt() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = "oms.mmc.fortunetelling.tools.airongbaobao";
        info.versionCode = 220;
        shadowOf(app.getPackageManager()).installPackage(info);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(info.packageName);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = info.packageName;
        launcher.activityInfo.name = info.packageName + ".StartActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launch, launcher);

        clickCustom("action", "106", "actioncontent", APP);
        assertNull(shadowApp.getNextStartedService());
        assertEquals(launcher.activityInfo.name, started().getComponent().getClassName());

        clickCustom("action", "106", "actioncontent", APP.replace("2.2.0", "2.3.0"));
        Intent download = shadowApp.getNextStartedService();
        assertTrue(download.getBooleanExtra("push_app_url_is_show_notification", false));
    }

    @Test
    public void messagesWithoutANumericActionOrAnAddressDoNothing() throws Exception {
        deliverCustom("action", "open", "actioncontent", URL);
        deliverCustom("action", "102");
        deliverCustom("actioncontent", URL);
        clickCustom("action", "", "actioncontent", URL);
        agent().deliver(new UMessage(new JSONObject("{\"display_type\":\"custom\",\"body\":{}}"))); // no extra fields
        agent().click(new UMessage(new JSONObject("{\"display_type\":\"notification\",\"body\":{\"after_open\":\"go_custom\"}}")));
        assertNull(started());
        assertNull(shadowApp.getNextStartedService());
    }
}
