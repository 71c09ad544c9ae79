/*
 * Holds the identifiers of integer resources, all under the 0x7f09 prefix. Each constant names a
 * resource rather than holding its number. The resource's own integer must be fetched through this
 * identifier, not read from the constant.
 */
package oms.mmc.fortunetelling.measuringtools.viewpage;

public final class R$integer {
    public static final int oms_mmc_lingji_category_blessing = 0x7f090005;
    public static final int oms_mmc_lingji_category_caiyun_guangyun = 0x7f090006;
    public static final int oms_mmc_lingji_category_divination = 0x7f090007;
    public static final int oms_mmc_lingji_category_hesperian_fate = 0x7f090008;
    public static final int oms_mmc_lingji_category_hexagramssign = 0x7f090009;
    public static final int oms_mmc_lingji_category_loverspair = 0x7f09000a;
    public static final int oms_mmc_lingji_category_tools = 0x7f09000b;
    public static final int oms_mmc_lingji_category_tradition_fate = 0x7f09000c;
    public static final int oms_mmc_push_language = 0x7f090001;
}
