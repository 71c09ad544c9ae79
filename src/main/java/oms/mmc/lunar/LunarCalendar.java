package oms.mmc.lunar;

import java.util.Calendar;

/**
 * 农历（1901-2049）与公历互换，闰月、月大小查表。
 * 农历月份大于12表示闰月（闰月 + 12）。
 */
public class LunarCalendar {

    public static final int MIN_YEAR = 1901;

    /**
     * 1901-2049 年的农历数据：低4位为闰月月份（0 无闰月），第5-16位依次为正月至腊月的大小（1 为30天，0 为29天），
     * 第17位为闰月的大小。
     */
    private static final int[] LUNAR_INFO = {
            0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2, //1901-1909
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977, //1910-1919
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970, //1920-1929
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950, //1930-1939
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557, //1940-1949
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0, //1950-1959
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0, //1960-1969
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6, //1970-1979
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570, //1980-1989
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0, //1990-1999
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5, //2000-2009
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930, //2010-2019
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530, //2020-2029
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45, //2030-2039
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0  //2040-2049
    };

    private static int info(int year) {
        return LUNAR_INFO[year - MIN_YEAR];
    }

    /**
     * 农历某年的闰月月份，0 表示没有闰月
     */
    public static int getLeapMonth(int year) {
        return info(year) & 0xf;
    }

    /**
     * 农历某年闰月的天数，没有闰月时为0
     */
    public static int getLeapMonthDays(int year) {
        if (getLeapMonth(year) == 0) {
            return 0;
        }
        return (info(year) & 0x10000) != 0 ? 30 : 29;
    }

    /**
     * 农历某年某月（1-12）的天数；大于12的月份按闰月计算
     */
    public static int getMonthDays(int year, int month) {
        if (month > 12) {
            return getLeapMonth(year) == month - 12 ? getLeapMonthDays(year) : getMonthDays(year, month - 12);
        }
        return (info(year) & (0x10000 >> month)) != 0 ? 30 : 29;
    }

    /**
     * 农历某年的总天数
     */
    public static int getYearDays(int year) {
        int sum = getLeapMonthDays(year);
        for (int m = 1; m <= 12; m++) {
            sum += getMonthDays(year, m);
        }
        return sum;
    }

    /** 农历1901年正月初一（公历1901年2月19日） */
    private static Calendar baseDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(1901, Calendar.FEBRUARY, 19);
        return c;
    }

    /**
     * 公历转农历，月份从1开始
     */
    public static LunarDate solarToLunar(int year, int month, int day) {
        Calendar solar = Calendar.getInstance();
        solar.clear();
        solar.set(year, month - 1, day);
        int offset = (int) DateUtil.daysBetween(baseDate(), solar);

        int lunarYear = MIN_YEAR;
        while (offset >= getYearDays(lunarYear)) {
            offset -= getYearDays(lunarYear);
            lunarYear++;
        }
        int leap = getLeapMonth(lunarYear);
        int lunarMonth = 1;
        while (true) {
            int days = getMonthDays(lunarYear, lunarMonth);
            if (offset < days) {
                break;
            }
            offset -= days;
            if (leap > 0 && lunarMonth == leap) {
                days = getLeapMonthDays(lunarYear);
                if (offset < days) {
                    lunarMonth += 12;
                    break;
                }
                offset -= days;
            }
            lunarMonth++;
        }
        LunarDate date = new LunarDate();
        date.setDate(solar, lunarYear, lunarMonth, offset + 1, 0);
        return date;
    }

    /**
     * 农历转公历，闰月的月份为 闰月 + 12
     */
    public static Calendar lunarToSolar(int year, int month, int day) {
        int offset = 0;
        for (int y = MIN_YEAR; y < year; y++) {
            offset += getYearDays(y);
        }
        int leap = getLeapMonth(year);
        int m = month > 12 ? month - 12 : month;
        for (int i = 1; i < m; i++) {
            offset += getMonthDays(year, i);
            if (i == leap) {
                offset += getLeapMonthDays(year);
            }
        }
        if (month > 12) {
            offset += getMonthDays(year, m);
        }
        Calendar c = baseDate();
        c.add(Calendar.DATE, offset + day - 1);
        return c;
    }
}
