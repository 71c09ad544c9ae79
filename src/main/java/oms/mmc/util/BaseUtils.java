package oms.mmc.util;

import android.content.Context;

/**
 * 通用工具基类
 */
public class BaseUtils {

	/**
	 * dip 转为像素
	 */
	public static int dipToPx(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
