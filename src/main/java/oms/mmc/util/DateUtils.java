package oms.mmc.util;

/**
 * 日期工具
 */
public class DateUtils {

	/**
	 * 今天的日期，格式 yyyy-MM-dd
	 */
	public static String getToday() {
		return SystemUtils.formatTime("yyyy-MM-dd", System.currentTimeMillis());
	}
}
