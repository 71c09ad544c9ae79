package oms.mmc.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;
import android.os.Process;

import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;

import oms.mmc.app.support.CrashHandler;
import oms.mmc.security.SignatureUtils;
import oms.mmc.util.DebugLog;

/** The start of the maker's base application: Umeng, debug flag, crash handler, error log. */
@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void startConfiguresUmengAndDebugBySignature() {
        assertEquals("55d56d6ee0f55a4a9a0022f1", MobclickAgent.appKey);
        assertEquals("yuezi_cn", MobclickAgent.channel);
        assertFalse(DebugLog.isDebug); // not signed with the maker's key

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(new byte[] {1, 2, 3})};
        assertEquals("7037807198C22A7D2B0807371D763779A84FDFCF", SignatureUtils.getSignature(app, app.getPackageName()));
    }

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
    public void crashIsReportedAndProcessKilledInRelease() {
        CrashHandler.init(RuntimeEnvironment.getApplication());
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof CrashHandler);
        MobclickAgent.errors.clear();

        handler.uncaughtException(Thread.currentThread(), new RuntimeException("crash"));

        assertTrue(MobclickAgent.errors.get(0).contains("RuntimeException: crash"));
        assertTrue(MobclickAgent.killed);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
