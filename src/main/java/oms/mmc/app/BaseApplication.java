/*
 * Sets up the application in onCreate: it marks a static initialized flag, starts MobclickAgent
 * from the app key and channel, installs the crash handler, and turns debug logging on or off by
 * package signature. It then prepares a per-app-key log directory, starts a background upload of
 * saved error files, and registers components in a ComponentFactory. Order matters, because
 * initUmeng throws when the key or channel is empty, which stops every later step.
 * getComponentFactory returns null until the last step has run.
 */
package oms.mmc.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.velviria.push.core.helper.AppInfo;

import java.io.File;
import java.io.IOException;

import oms.mmc.app.support.CrashHandler;
import oms.mmc.base.ComponentFactory;
import oms.mmc.pay.wxpay.WxPayCallback;
import oms.mmc.security.SignatureUtils;
import oms.mmc.util.DebugLog;
import oms.mmc.util.StoragePaths;
import oms.mmc.util.SystemUtils;
import oms.mmc.web.PayVersionManager;

public class BaseApplication extends Application {

	/**
	 * Returns null when the application context is not a BaseApplication, so callers must check
	 * the result.
	 */
	public static ComponentFactory getComponentFactory(Context cxt) {
		Context context = cxt.getApplicationContext();
		if (!(context instanceof BaseApplication)) {
			return null;
		}
		return ((BaseApplication) context).getComponentFactory();
	}

	private ComponentFactory componentFactory;

	private static Activity sPayTargetActivity;
	private static WxPayCallback sPayTarget;
	public static void setPayTarget(Activity activity, WxPayCallback target) {
		sPayTargetActivity = activity;
		sPayTarget = target;
	}
	public static void clearPayTarget() {
		sPayTargetActivity = null;
		sPayTarget = null;
	}

	static boolean sInited = false;
	public static void markInitialized() {
		sInited = true;
	}

	protected void initUmeng() {
		String appKey = AppInfo.getAppKey(this);
		String channel = AppInfo.getChannel(this);
		if (SystemUtils.isEmpty(appKey) || SystemUtils.isEmpty(channel)) {
			throw new NullPointerException("友盟id或渠道为空，请检查app.properies文件是否添加");
		}
		MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this, appKey, channel));
	}

	protected void initCrashHandler() {
		CrashHandler.init(this);
	}

	protected void checkPackageSignature() {
		String sig = SignatureUtils.getSignature(this, getPackageName());
		// Debug logging is enabled only when the signature string equals TRUE_SIG, ignoring case.
		// A null signature also yields false.
		DebugLog.setEnabled(TRUE_SIG.equalsIgnoreCase(sig));
	}

	protected void prepareErrorDir() {
		// Without mounted external storage, file logging is switched off and no report thread
		// starts. An empty app key returns without changing the file log flag.
		if (!SystemUtils.isExternalStorageMounted()) {
			DebugLog.setFileLogEnabled(false);
			return;
		}
		String appKey = AppInfo.getAppKey(this);
		if (SystemUtils.isEmpty(appKey)) return;
		DebugLog.setFileLogEnabled(true);
		File file = new File(StoragePaths.logDir, appKey);
		if (!file.exists()) file.mkdirs();
		DebugLog.setLogDir(file.getAbsolutePath());
		// The upload runs on its own thread so that file reading and sending stay off the caller's
		// thread. It is skipped while DebugLog.reporting is set.
		if (!DebugLog.reporting) {
			Thread thread = new Thread(new ErrorReportTask(this));
			thread.start();
		}
	}

	protected void reportSavedErrors() {
		String dir = DebugLog.getLogDir();
		File logDir = new File(dir);
		if (!logDir.exists()) return;
		
		File[] files = logDir.listFiles();
		if (files == null || files.length == 0) return;
		
		String deviceInfo = DebugLog.getDeviceInfo(this);
		StringBuilder err = null;
		// Each file becomes one report: device info, a newline, then the file text. A file that
		// fails to read is skipped and stays on disk, while a reported file is deleted.
		for (int i = 0; i < files.length; i++) {
			err = new StringBuilder();
			err.append(deviceInfo).append("\n");
			try {
				err.append(SystemUtils.readFile(files[i]));
			} catch (IOException e) {
				continue;
			}
			MobclickAgent.reportError(this, err.toString());
			files[i].delete();
		}
	}

	protected void initComponentFactory() {
		componentFactory = new ComponentFactory();
		componentFactory.registerComponent("pay_version_manager_key_web", PayVersionManager.class);
	}

	public ComponentFactory getComponentFactory() {
		return componentFactory;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		markInitialized();
		initUmeng();
		initCrashHandler();
		checkPackageSignature();
		prepareErrorDir();
		initComponentFactory();
	}

	private static final String TRUE_SIG = "67F9AFC6729316FEDFBE540A68BD481774CDB695";

}
