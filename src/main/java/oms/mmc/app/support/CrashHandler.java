/*
 * Installs itself as the process-wide handler for uncaught exceptions the first time init runs,
 * and keeps the handler that was there before. On a crash in non-debug builds it reports the error
 * with MobclickAgent, logs it and kills the process. In debug builds it logs the error and passes
 * the crash on to the saved handler.
 */
package oms.mmc.app.support;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import oms.mmc.util.DebugLog;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private Thread.UncaughtExceptionHandler defaultHandler;

	private static CrashHandler instance;

	private Context context;

	// 防止创建
	private CrashHandler() {
		// The previous handler is saved before being replaced so crashes can be forwarded to it.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	private static CrashHandler getInstance() {
		// Synchronized so that concurrent init calls install only one handler.
		synchronized (CrashHandler.class) {
			if (instance == null) {
				instance = new CrashHandler();
			}
		}
		return instance;
	}

	/**
	 * Calling init again only updates the context; the handler is installed once.
	 */
	public static void init(Context context) {
		CrashHandler instance = getInstance();
		instance.setContext(context);
	}

	private boolean handleException(Throwable ex) {
		if (ex != null) {
			if (!DebugLog.isDebug) {
				MobclickAgent.reportError(context, ex);
				DebugLog.error("程序异常退出", ex);
				ex.printStackTrace();
			} else {
				Log.e("MMCDebug", "程序异常退出", ex);
			}
		}
		// Returns true for every input, including null.
		return true;
	}

	private void setContext(Context context) {
		this.context = context;
	}

	@Override
	public void uncaughtException(Thread t, Throwable ex) {
		// Since handleException returns true, the debug flag alone picks the branch. Debug builds
		// forward to the saved handler; other builds record the kill and end the process.
		if (!handleException(ex) && defaultHandler != null) {
			defaultHandler.uncaughtException(t, ex);
		} else {
			if (DebugLog.isDebug) {
				defaultHandler.uncaughtException(t, ex);
			} else {
				MobclickAgent.onKillProcess(context);
				// Ends the app directly rather than through the default handler.
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}
	}

}
