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
        return calendar.get(5);
    }

    public static int getHourGanzhi(LunarDate lunar, int i) {
        int hour = i;
        if (i == 12) {
            hour = 0;
        }

        return getGanzhiIndex(2 * (lunar.dayGanzhi % 10 % 5) + hour, hour);
    }

    public static long getSolarTermMillis(int year, int index) {
        long millis = SolarTermCalc.calcTermMillis(year, index);
        return millis;
    }

    public static int getGanzhiIndex(int i, int i2) {
        int stem = ((Math.abs(i) * 10) + i) % 10;
        int i3 = stem + ((stem - (((Math.abs(i2) * 12) + i2) % 12)) / 2 + 6) % 6 * 10;
        return i3;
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
        imperialCalendar.set(1900, 0, 1, 0, 0, 0);
        Calendar calendar = Calendar.getInstance();
        if (hourIndex == 12) {
            calendar.set(solarYear, solarMonth, solarDay + 1);
        } else {
            calendar.set(solarYear, solarMonth, solarDay);
        }
        int day2222 = (int) (DateUtil.daysBetween(imperialCalendar, calendar) + 10);


        this.dayGanzhi = day2222 % 60;


        this.yearGanzhi = year;
        this.monthGanzhi = month;

        this.hourGanzhi = getHourGanzhi(this, this.hourIndex);
    }

    public int getLunarDay() {
        return lunarDay;
    }

    public void setDate(Calendar c, int lunaryear, int lunarmonth, int lunarday, int hourIndex2) {
        this.calendar = c;
        this.lunarYear = lunaryear;
        this.lunarMonth = lunarmonth;
        this.lunarDay = lunarday;
        this.hourIndex = hourIndex2;
        this.leapMonth = this.lunarMonth > 12;
        this.solarYear = this.calendar.get(1);
        this.solarMonth = this.calendar.get(2);
        this.solarDay = this.calendar.get(5);
        this.hour = this.calendar.get(11);
        this.minute = this.calendar.get(12);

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
