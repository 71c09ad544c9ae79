package oms.mmc.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 调试Log包装类，错误可写入日志目录，下次启动时上报
 */
public class DebugLog {
	public static boolean isDebug = false;
	public static boolean reporting = false;
	private static boolean fileLogEnabled = false;
	private static String logDir;

	public static void setEnabled(boolean debug) {
		isDebug = debug;
	}

	public static void setFileLogEnabled(boolean enabled) {
		fileLogEnabled = enabled;
	}

	public static void setLogDir(String dir) {
		logDir = dir;
	}

	public static String getLogDir() {
		return logDir;
	}

	public static String getDeviceInfo(Context context) {
		return "model:" + Build.MODEL + " sdk:" + Build.VERSION.SDK_INT + " package:" + context.getPackageName();
	}

	public static void log(String text) {
		printLog(android.util.Log.DEBUG, null, text, null);
	}

	public static void log(Object tag, String text) {
		printLog(android.util.Log.DEBUG, String.valueOf(tag), text, null);
	}

	public static void log(String text, Throwable e) {
		printLog(android.util.Log.DEBUG, null, text, e);
	}

	public static void debug(String text) {
		log(text);
	}

	public static void debug(Object tag, String text) {
		log(tag, text);
	}

	public static void info(String text) {
		printLog(android.util.Log.INFO, null, text, null);
	}

	public static void info(Object tag, String text) {
		printLog(android.util.Log.INFO, String.valueOf(tag), text, null);
	}

	public static void warn(String tag, String text) {
		printLog(android.util.Log.WARN, tag, text, null);
	}

	public static void error(String tag, String text) {
		printLog(android.util.Log.ERROR, tag, text, null);
	}

	public static void error(String text, Throwable e) {
		logError(text, e);
	}

	public static void error(String tag, String text, Throwable e) {
		printLog(android.util.Log.ERROR, tag, text, e);
	}

	public static void logMessage(String text) {
		info(text);
	}

	public static void logMessage(String tag, String text, Throwable e) {
		printLog(android.util.Log.INFO, tag, text, e);
	}

	/**
	 * 记录错误，打开文件日志时写入日志目录
	 */
	public static void logError(String text, Throwable e) {
		printLog(android.util.Log.ERROR, null, text, e);
		if (!fileLogEnabled || TextUtils.isEmpty(logDir)) {
			return;
		}
		File file = new File(logDir, "error_" + System.currentTimeMillis() + ".log");
		try {
			FileWriter writer = new FileWriter(file, true);
			try {
				writer.write(text + "\n" + android.util.Log.getStackTraceString(e));
			} finally {
				writer.close();
			}
		} catch (IOException ex) {
			// 忽略
		}
	}

	private static void printLog(int priority, String tag, String text, Throwable e) {
		if (!isDebug && priority < android.util.Log.WARN) {
			return;
		}
		StringBuilder sb = new StringBuilder("[mmc] ");
		if (!TextUtils.isEmpty(tag)) {
			sb.append('[').append(tag).append(']');
		}
		sb.append(text);
		if (e != null) {
			sb.append('\n').append(android.util.Log.getStackTraceString(e));
		}
		android.util.Log.println(priority, "DebugLog", sb.toString());
	}
}
