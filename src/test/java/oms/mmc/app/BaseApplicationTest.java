package oms.mmc.app;

import static com.velviria.push.core.PushTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.os.Process;

import com.umeng.analytics.MobclickAgent;
import com.velviria.push.core.helper.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;

import oms.mmc.util.DebugLog;
import oms.mmc.util.StoragePaths;

/** The start of the maker's base application: release mode by signature, crash handler, error log. */
@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void errorsSavedBeforeAStartAreReportedWithDeviceInfoAndDeleted() throws Exception {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(StoragePaths.logDir, AppInfo.getAppKey(app)); // where a start keeps the error log
        dir.mkdirs();
        DebugLog.setLogDir(dir.getPath());
        DebugLog.setFileLogEnabled(true);
        DebugLog.logError("下单失败", new IllegalStateException("boom")); // in the last run
        assertEquals(1, dir.listFiles().length);

        MobclickAgent.errors.clear();
        app.onCreate(); // the next start
        await(() -> dir.listFiles().length == 0);

        String report = MobclickAgent.errors.get(0);
        assertTrue(report.startsWith(DebugLog.getDeviceInfo(app)));
        assertTrue(report.contains("下单失败"));
        assertTrue(report.contains("IllegalStateException: boom"));
    }

    @Test
    public void crashIsReportedAndProcessKilledInRelease() throws Exception {
        assertFalse(DebugLog.isDebug); // not signed with the maker's key
        MobclickAgent.errors.clear();

        Thread crashing = new Thread(() -> {
            throw new RuntimeException("crash");
        });
        crashing.start();
        crashing.join();

        assertTrue(MobclickAgent.errors.get(0).contains("RuntimeException: crash"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
