/*
 * Maps each named array resource to an int identifier, all sharing the 0x7f0a prefix. Callers pass
 * the constant itself to look up the array and never build one from a name.
 */
package oms.mmc.fortunetelling.measuringtools.viewpage;

public final class R$array {
    public static final int oms_mmc_animals = 0x7f0a0000;
    public static final int oms_mmc_calendar_month = 0x7f0a0001;
    public static final int oms_mmc_date_type = 0x7f0a0002;
    public static final int oms_mmc_di_zhi = 0x7f0a0003;
    public static final int oms_mmc_jieqi = 0x7f0a0004;
    public static final int oms_mmc_leap_month = 0x7f0a0005;
    public static final int oms_mmc_lunar_day = 0x7f0a0006;
    public static final int oms_mmc_lunar_month = 0x7f0a0007;
    public static final int oms_mmc_nannu = 0x7f0a0008;
    public static final int oms_mmc_nayin_wuxing = 0x7f0a0009;
    public static final int oms_mmc_rigan_wuxing = 0x7f0a000a;
    public static final int oms_mmc_rizhi_wuxing = 0x7f0a000b;
    public static final int oms_mmc_shishen = 0x7f0a000c;
    public static final int oms_mmc_tian_gan = 0x7f0a000d;
    public static final int oms_mmc_time = 0x7f0a000e;
    public static final int oms_mmc_time2 = 0x7f0a000f;
    /**
     * Values do not run without gaps: 0x7f0a000f is followed by 0x7f0a0011. No code may derive one
     * constant from another by adding one.
     */
    public static final int oms_mmc_yinyang = 0x7f0a0011;
}
