package oms.mmc.lunar;

/**
 * 二十四节气时刻：太阳视黄经每 15° 一个节气。
 * 序号 0 小寒、1 大寒、2 立春、3 雨水 …… 23 冬至（序号 2n 为公历第 n+1 月的节）。
 * 太阳位置用 Meeus《天文算法》第25章的低精度公式（约 0.01°，即十几分钟以内）。
 */
public class SolarTermCalc {

    /**
     * 某年第 index 个节气的时刻（毫秒，UTC）
     */
    public static long calcTermMillis(int year, int index) {
        double longitude = (285 + 15 * index) % 360;
        // 初值：小寒约在1月6日，之后每个节气约隔 15.2 天
        double jd = julianDay(year, 1, 6) + index * 15.2;
        for (int i = 0; i < 5; i++) {
            double diff = longitude - sunLongitude(jd);
            diff -= 360 * Math.floor((diff + 180) / 360);
            jd += diff * 365.2422 / 360;
        }
        // 力学时转世界时
        double t = (year - 2000) / 100.0;
        double deltaT = 64 + 58 * t + 32 * t * t;
        jd -= deltaT / 86400;
        return Math.round((jd - 2440587.5) * 86400000L);
    }

    /**
     * 太阳视黄经（度）
     */
    static double sunLongitude(double jd) {
        double t = (jd - 2451545.0) / 36525;
        double l0 = 280.46646 + 36000.76983 * t + 0.0003032 * t * t;
        double m = Math.toRadians(357.52911 + 35999.05029 * t - 0.0001537 * t * t);
        double c = (1.914602 - 0.004817 * t - 0.000014 * t * t) * Math.sin(m)
                + (0.019993 - 0.000101 * t) * Math.sin(2 * m)
                + 0.000289 * Math.sin(3 * m);
        double omega = Math.toRadians(125.04 - 1934.136 * t);
        double lambda = l0 + c - 0.00569 - 0.00478 * Math.sin(omega);
        return lambda - 360 * Math.floor(lambda / 360);
    }

    /**
     * 公历日期（UTC 0时）的儒略日
     */
    static double julianDay(int year, int month, int day) {
        if (month <= 2) {
            year -= 1;
            month += 12;
        }
        int a = year / 100;
        int b = 2 - a + a / 4;
        return Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + day + b - 1524.5;
    }
}
