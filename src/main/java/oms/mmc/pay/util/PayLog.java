/*
 * Wraps android.util.Log. Every message gets a "[mmc] [pay] " prefix, a bracketed tag and an
 * optional stack trace, and is logged under a tag naming the calling file, method and line. The
 * info, warn and error overloads all end in printLog, and the static enabled flag turns all output
 * off.
 */
package oms.mmc.pay.util;

import android.text.TextUtils;

/**
 * 简单的Log包装类
 * 
 */
public class PayLog {
	public static boolean enabled = true;
	
	public static void info(String tag, String text){
		info(tag, text, null);
	}
	
    public static void info(String tag, String text, Throwable e) {
        printLog(android.util.Log.INFO, tag, text, e);
    }
    
    public static void warn(String tag, String text){
    	warn(tag, text, null);
    }

    public static void warn(String tag, String text, Throwable e) {
        printLog(android.util.Log.WARN, tag, text, e);
    }

    public static void error(String tag, String text) {
        error(tag, text, null);
    }

    public static void error(String tag, String text, Throwable e) {
        printLog(android.util.Log.ERROR, tag, text, e);
    }

    public static void printLog(int priority, String tag, String text, Throwable e) {
        if (!enabled) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("[mmc] ");
        sb.append("[pay] ");
        // Tag "WxPayUtils" becomes "[WxPayUtils]"; a tag that already contains '[' is appended
        // unchanged.
        if (!TextUtils.isEmpty(tag)) {
            // 处理Tag
            if (tag.contains("[")) {
                sb.append(tag);
            } else {
                sb.append('[').append(tag).append(']');
            }
        }
        // No separator sits between tag and text; with a null Throwable, getStackTraceString
        // yields an empty string, leaving only the trailing newline.
        sb.append(text).append('\n')
                .append(android.util.Log.getStackTraceString(e));
        android.util.Log.println(priority, getCallerTag(), sb.toString());
    }

    /**
     * 获取调用方法的Tag
     * 
     * @return 返回调用方法的位置描述
     */
    private static String getCallerTag() {
        StackTraceElement[] stackTraceElements = Thread.currentThread()
                .getStackTrace();
        StringBuilder sb = new StringBuilder();
        try {
            // Uses a fixed stack depth, so the frame picked depends on how many wrappers lie
            // between the caller and here; the two-argument overloads add one frame over the
            // three-argument ones.
            StackTraceElement e = stackTraceElements[6];
            String className = e.toString();
            String fileName = e.getFileName();
            sb.append(fileName
                    .substring(0, fileName.lastIndexOf(".") + 1));
            sb.append(e.getMethodName());
            sb.append(className.substring(
                    className.lastIndexOf("("), className.length()));
        } catch (Exception e) {
            // 忽略
        }
        return sb.toString();
    }

    public static void setEnabled(boolean payDebug) {
        PayLog.enabled = payDebug;
    }

}
