package oms.mmc.lunar;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 日期工具
 */
public class DateUtil {

    /**
     * 两个日期相差的天数（只按年月日计算，不计时分秒）
     */
    public static long daysBetween(Calendar start, Calendar end) {
        return epochDay(end) - epochDay(start);
    }

    private static long epochDay(Calendar c) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        return Math.floorDiv(utc.getTimeInMillis(), 86400000L);
    }
}
