/*
 * Describes a prize's category by splitting its seven-digit rule id into a two-digit big type, a
 * two-digit small type and a three-digit specific part. fromRuleId does the parsing, and any id it
 * cannot split yields the default type. Only the big type has a getter, which PrizeAdapter uses to
 * pick the row icon.
 */
package oms.mmc.pay.prize;

import android.text.TextUtils;

/**
 * 奖品类型,由7位数字的奖品规则ID解析而来
 */
public class PrizeType {

    private int bigType;
    private String ruleId;
    private int smallType;
    private int specific; // 二级子类

    public PrizeType() {
    }


    public PrizeType(String ruleId, int bigType, int smallType, int specific) {
        this.ruleId = ruleId;
        this.bigType = bigType;
        this.smallType = smallType;
        this.specific = specific;
    }

    /**
     * Fallback for malformed ids: rule "0601001", with big type 6, small type 1 and specific part
     * 1.
     */
    public static PrizeType defaultType() {
        return new PrizeType("0601001", 6, 1, 1);
    }

    /**
     * 通过一级,二级类型,以及获得的等级来生成PrizeType对象
     *
     * @param prizeRuleId 奖品规则,7位数字
     */
    public static PrizeType fromRuleId(String prizeRuleId) {
        // Rejects null, empty, wrong-length or non-ASCII-digit ids; because the length must be 7,
        // the regex's allowance for an empty match never applies.
        if (TextUtils.isEmpty(prizeRuleId) || prizeRuleId.length() != 7 || !prizeRuleId.matches("^[0-9]*$")) {
            return defaultType(); // go to default type
        }

        PrizeType resultType = new PrizeType();
        resultType.setRuleId(prizeRuleId);
        // Example: "0203015" gives big type 2, small type 3 and specific part 15; parseInt drops
        // the leading zeros.
        resultType.setBigType(Integer.parseInt(prizeRuleId.subSequence(0, 2).toString()));
        resultType.setSmallType(Integer.parseInt(prizeRuleId.subSequence(2, 4).toString()));
        resultType.setSpecific(Integer.parseInt(prizeRuleId.subSequence(4, 7).toString()));

        return resultType;
    }


    public void setBigType(int bigType) {
        this.bigType = bigType;
    }

    public int getBigType() {
        return bigType;
    }

    public void setSmallType(int smallType) {
        this.smallType = smallType;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public void setSpecific(int specific) {
        this.specific = specific;
    }

    @Override
    public String toString() {
        return "MMCPrizeType{" +
                "prizeRuleId='" + ruleId + '\'' +
                ", bigType=" + bigType +
                ", smallType=" + smallType +
                ", specific=" + specific +
                '}';
    }
}
