/*
 * Holds one prize record as parsed from the prize list reply. The adapter and the click handler
 * read the id, rule id, name, status and overtime; the remaining fields are only set, and shown by
 * toString.
 */
package oms.mmc.pay.prize;

public class PrizeEntity {

    private String prizeId;
    /**
     * Seven-digit rule id that PrizeType.fromRuleId splits into big type, small type and specific
     * part.
     */
    private String prizeRuleId;
    private String prizeName;
    /**
     * 0 未使用 1 已使用 2 使用中 3 过期 4 等待抽将
     */
    private int prizeStatus;
    /**
     * Seconds as a string; PrizeAdapter multiplies the value by 1000 to format the expiry date.
     */
    private String overtime;
    /**
     * Stored as float; MMCPrizeActivity passes the optLong value, which Java widens to float.
     */
    private float num;
    private String code;
    private int totalLimit;
    private int currentLimit;
    private String curl;
    /**
     * Filled from the productid_android field of each list item.
     */
    private String productId;
    private String extra;

    public String getPrizeId() {
        return prizeId;
    }

    public void setPrizeId(String prizeId) {
        this.prizeId = prizeId;
    }


    public String getPrizeRuleId() {
        return prizeRuleId;
    }

    public void setPrizeRuleId(String prizeRuleId) {
        this.prizeRuleId = prizeRuleId;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public int getPrizeStatus() {
        return prizeStatus;
    }

    public void setPrizeStatus(int prizeStatus) {
        this.prizeStatus = prizeStatus;
    }

    public String getOvertime() {
        return overtime;
    }

    public void setOvertime(String overtime) {
        this.overtime = overtime;
    }

    public void setNum(float num) {
        this.num = num;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTotalLimit(int totalLimit) {
        this.totalLimit = totalLimit;
    }

    public void setCurrentLimit(int currentLimit) {
        this.currentLimit = currentLimit;
    }

    public void setCurl(String curl) {
        this.curl = curl;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Labels use the server's field names, e.g. prizeid and productid_android.
     */
    @Override
    public String toString() {
        return "MMCPrizeEntity{" +
                "prizeid='" + prizeId + '\'' +
                ", prizeruleid='" + prizeRuleId + '\'' +
                ", prizename='" + prizeName + '\'' +
                ", prizestatus='" + prizeStatus + '\'' +
                ", overtime=" + overtime +
                ", num=" + num +
                ", code='" + code + '\'' +
                ", totallimit=" + totalLimit +
                ", currentlimit=" + currentLimit +
                ", curl='" + curl + '\'' +
                ", productid_android='" + productId + '\'' +
                ", extra='" + extra + '\'' +
                '}';
    }

}
