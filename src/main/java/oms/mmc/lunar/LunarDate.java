/*
 * Pairs a solar date with a lunar year, month and day supplied by the caller, and derives year,
 * month, day and hour ganzhi indices, each in 0–59. setDate stores the fields and then runs
 * computeGanzhi. computeGanzhi uses solar term days from SolarTermCalc as the year and month
 * boundaries, and a day count from 1900 for the day index.
 */
package oms.mmc.lunar;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Locale;

public class LunarDate implements Serializable {
    private int lunarYear;
    private int lunarMonth;
    private int lunarDay;
    private int solarYear;
    private int solarMonth;
    private int solarDay;
    private int hour;
    private int minute;
    private int hourIndex;
    private Calendar calendar;

    private boolean leapMonth;

    private int yearGanzhi;
    private int monthGanzhi;
    private int dayGanzhi;
    private int hourGanzhi;

    private boolean afterLichun;

    LunarDate() {
        this.yearGanzhi = 0;
        this.monthGanzhi = 0;
        this.dayGanzhi = 0;
        this.hourGanzhi = 0;
    }

    public static int getSolarTermDay(int year, int index) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(getSolarTermMillis(year, index));
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Hour index 12 wraps to branch 0, and the stem starts at twice the day stem taken mod 5. E.g.
     * dayGanzhi 1 with hourIndex 0 gives getGanzhiIndex(2, 0) = 12.
     */
    public static int getHourGanzhi(LunarDate lunar, int hourIndex) {
        int hour = hourIndex;
        if (hourIndex == 12) {
            hour = 0;
        }

        return getGanzhiIndex(2 * (lunar.dayGanzhi % 10 % 5) + hour, hour);
    }

    public static long getSolarTermMillis(int year, int index) {
        return SolarTermCalc.calcTermMillis(year, index);
    }

    /**
     * Maps a stem and branch of equal parity to the 0–59 index whose remainders mod 10 and mod 12
     * equal them. Both inputs are first brought into range, so negatives work (-3 becomes 7). E.g.
     * stem 0, branch 10: (0-10)/2+6 = 1, and 1 times 10 gives 10.
     */
    public static int getGanzhiIndex(int stemIndex, int branchIndex) {
        int stem = ((Math.abs(stemIndex) * 10) + stemIndex) % 10;
        return stem + ((stem - (((Math.abs(branchIndex) * 12) + branchIndex) % 12)) / 2 + 6) % 6 * 10;
    }


    private void computeGanzhi() {
        int month;
        int year;

        //立春时间，年柱以立春为界
        int lichunDays = getSolarTermDay(solarYear, 2);
        //农历年份
        if ((solarMonth < 1) || (solarMonth == 1 && solarDay < lichunDays)) {
            this.afterLichun = false;
            year = (this.solarYear - 1900 + 36 - 1) % 60;
        } else {
            this.afterLichun = true;
            year = (this.solarYear - 1900 + 36) % 60;
        }

        //月柱以当月的节气为界
        if (this.solarDay < getSolarTermDay(this.solarYear, this.solarMonth * 2)) {
            month = (((this.solarYear - 1900) * 12) + this.solarMonth + 12) % 60;
        } else {
            month = (((this.solarYear - 1900) * 12) + this.solarMonth + 13) % 60;
        }

        Calendar imperialCalendar = Calendar.getInstance();
        imperialCalendar.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        Calendar calendar = Calendar.getInstance();
        // Hour index 12 counts toward the next day, so the day index is taken from solarDay + 1.
        if (hourIndex == 12) {
            calendar.set(solarYear, solarMonth, solarDay + 1);
        } else {
            calendar.set(solarYear, solarMonth, solarDay);
        }
        int days = (int) (DateUtil.daysBetween(imperialCalendar, calendar) + 10);


        this.dayGanzhi = days % 60;


        this.yearGanzhi = year;
        this.monthGanzhi = month;

        // Must come after the dayGanzhi assignment, since getHourGanzhi reads it.
        this.hourGanzhi = getHourGanzhi(this, this.hourIndex);
    }

    public int getLunarDay() {
        return lunarDay;
    }

    public void setDate(Calendar c, int lunaryear, int lunarmonth, int lunarday, int hourIndex) {
        this.calendar = c;
        this.lunarYear = lunaryear;
        this.lunarMonth = lunarmonth;
        this.lunarDay = lunarday;
        this.hourIndex = hourIndex;
        // A lunar month above 12 marks a leap month; every field is set before computeGanzhi,
        // which reads them.
        this.leapMonth = this.lunarMonth > 12;
        this.solarYear = this.calendar.get(Calendar.YEAR);
        this.solarMonth = this.calendar.get(Calendar.MONTH);
        this.solarDay = this.calendar.get(Calendar.DAY_OF_MONTH);
        this.hour = this.calendar.get(Calendar.HOUR_OF_DAY);
        this.minute = this.calendar.get(Calendar.MINUTE);

        computeGanzhi();
    }

    public int getLunarMonth() {
        return lunarMonth;
    }

    public int getLunarYear() {
        return lunarYear;
    }

    @Override
    public String toString() {
        // The solar month is printed plus one because it is stored zero-based; the lunar month is
        // printed as stored, so a leap month shows above 12.
        return String.format(Locale.getDefault(),
                "公历:%d年%d月%d日\n农历:%d年%d月%d日",
                solarYear,
                solarMonth + 1,
                solarDay,
                lunarYear,
                lunarMonth,
                lunarDay);
    }
}
