package oms.mmc.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;

import oms.mmc.util.DebugLog;

/** The start of the maker's base application: release mode by signature, crash handler, error log. */
@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void savedErrorsAreReportedWithDeviceInfoAndDeleted() throws Exception {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        File dir = new File(app.getCacheDir(), "errlog");
        dir.mkdirs();
        DebugLog.setLogDir(dir.getAbsolutePath());
        DebugLog.setFileLogEnabled(true);
        DebugLog.logError("下单失败", new IllegalStateException("boom"));
        assertEquals(1, dir.listFiles().length);

        MobclickAgent.errors.clear();
        app.reportSavedErrors();

        assertEquals(1, MobclickAgent.errors.size());
        String report = MobclickAgent.errors.get(0);
        assertTrue(report.startsWith(DebugLog.getDeviceInfo(app)));
        assertTrue(report.contains("下单失败"));
        assertTrue(report.contains("IllegalStateException: boom"));
        assertEquals(0, dir.listFiles().length);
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
