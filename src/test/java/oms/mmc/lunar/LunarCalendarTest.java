package oms.mmc.lunar;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;

public class LunarCalendarTest {

    private static void assertPair(int y, int m, int d, int ly, int lm, int ld) {
        LunarDate lunar = LunarCalendar.solarToLunar(y, m, d);
        assertEquals(y + "-" + m + "-" + d, ly * 10000 + lm * 100 + ld,
                lunar.getLunarYear() * 10000 + lunar.getLunarMonth() * 100 + lunar.getLunarDay());
        Calendar solar = LunarCalendar.lunarToSolar(ly, lm, ld);
        assertEquals(y * 10000 + m * 100 + d,
                solar.get(Calendar.YEAR) * 10000 + (solar.get(Calendar.MONTH) + 1) * 100 + solar.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void knownSolarLunarPairs() {
        assertPair(1901, 2, 19, 1901, 1, 1);   // first day of the range
        assertPair(2020, 5, 23, 2020, 16, 1);  // 闰四月初一
        assertPair(2020, 6, 21, 2020, 5, 1);
        assertPair(2023, 3, 22, 2023, 14, 1);  // 闰二月初一
        assertPair(2024, 2, 9, 2023, 12, 30);  // 除夕
        assertPair(2024, 2, 10, 2024, 1, 1);
        assertPair(2049, 2, 2, 2049, 1, 1);
    }

    @Test
    public void solarTermDays() {
        assertEquals(4, LunarDate.getSolarTermDay(2024, 2));    // 立春 2024-02-04
        assertEquals(22, LunarDate.getSolarTermDay(2023, 23));  // 冬至 2023-12-22
    }
}
