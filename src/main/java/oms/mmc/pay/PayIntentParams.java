/*
 * Carries the parameters of one payment request between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor handle the same fields in the same order, and CREATOR,
 * built by PayIntentParamsCreator, calls that constructor when the system rebuilds the object.
 * Booleans travel as single bytes and the SKU lists as string arrays.
 */
package oms.mmc.pay;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class PayIntentParams implements Parcelable {
    /**
     * Android looks this static field up by name to unparcel the class, so it must stay public
     * static final and named CREATOR.
     */
    public static final Parcelable.Creator<PayIntentParams> CREATOR = new PayIntentParamsCreator();
    public String  username;
    public String  userId;
    public String  channel;
    public String  productId;
    public String  serverId;
    public ServiceContent serviceContent;
    /**
     * The defaults below apply only to objects made with the no-argument constructor; an
     * unparcelled object takes every value from the Parcel instead.
     */
    public float productPrice = 0.0f;
    public String  productName;
    public String productContent;
    public boolean isWxPayV3 = false;
    public String  prizeId;
    public String  prizeRuleId;
    public boolean enablePrize = false;
    public String  orderId;
    public String onLineParamsKey;
    /**
     * Three payment switches start on, while enableGmPay and enablePrize start off.
     */
    public boolean enableAliPay = true;
    public boolean enableWxPay = true;
    public boolean enableUnionPay = true;
    public boolean useCustomerProName = false;
    public boolean hiddenPrice = false;
    public boolean useAndroidM = false;
    public String onLineOrderId;
    public String onLineServerId;
    public boolean enableGmPay = false;
    public String[] consumableSkus= null;
    public String[] nonConsumableSkus= null;
    public String[] subscribedSkus= null;
    public int orderPlatformId = 1;

    public PayIntentParams() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; Parcel data carries no field
     * names, so reordering or adding a field on one side only shifts every later read onto the
     * wrong bytes.
     */
    protected PayIntentParams(Parcel in) {
        this.username = in.readString();
        this.userId = in.readString();
        this.channel = in.readString();
        this.productId = in.readString();
        this.serverId = in.readString();
        // The class loader of ServiceContent is passed so the Parcel can resolve the class name
        // that writeParcelable stored.
        this.serviceContent = in.readParcelable(ServiceContent.class.getClassLoader());
        this.productPrice = in.readFloat();
        this.productName = in.readString();
        this.productContent = in.readString();
        this.isWxPayV3 = in.readByte() != 0;
        this.prizeId = in.readString();
        this.prizeRuleId = in.readString();
        this.enablePrize = in.readByte() != 0;
        this.orderId = in.readString();
        this.onLineParamsKey=in.readString();
        this.enableAliPay= in.readByte() != 0;
        this.enableWxPay= in.readByte() != 0;
        this.enableUnionPay= in.readByte() != 0;
        this.useCustomerProName= in.readByte() != 0;
        this.hiddenPrice= in.readByte() != 0;
        this.useAndroidM= in.readByte() != 0;
        this.onLineOrderId=in.readString();
        this.onLineServerId=in.readString();
        this.enableGmPay= in.readByte() != 0;
        // createStringArray gives back null when null was written, so SKU arrays may still be null
        // after the round trip.
        this.consumableSkus=in.createStringArray();
        this.nonConsumableSkus= in.createStringArray();
        this.subscribedSkus= in.createStringArray();
        this.orderPlatformId=in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.username);
        dest.writeString(this.userId);
        dest.writeString(this.channel);
        dest.writeString(this.productId);
        dest.writeString(this.serverId);
        // A null serviceContent is written as such and reads back as null; flags are passed
        // through unchanged.
        dest.writeParcelable(this.serviceContent, flags);
        dest.writeFloat(this.productPrice);
        dest.writeString(this.productName);
        dest.writeString(this.productContent);

        // Each boolean is written as one byte, 1 or 0, and read back with readByte() != 0.
        dest.writeByte(this.isWxPayV3 ? (byte) 1 : (byte) 0);
        dest.writeString(this.prizeId);
        dest.writeString(this.prizeRuleId);
        dest.writeByte(this.enablePrize ? (byte) 1 : (byte) 0);
        dest.writeString(this.orderId);
        dest.writeString(this.onLineParamsKey);
        dest.writeByte(this.enableAliPay ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableWxPay ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableUnionPay ? (byte) 1 : (byte) 0);
        dest.writeByte(this.useCustomerProName ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hiddenPrice ? (byte) 1 : (byte) 0);
        dest.writeByte(this.useAndroidM ? (byte) 1 : (byte) 0);
        dest.writeString(this.onLineOrderId);
        dest.writeString(this.onLineServerId);
        dest.writeByte(this.enableGmPay ? (byte) 1 : (byte) 0);
        dest.writeStringArray(this.consumableSkus);
        dest.writeStringArray(this.nonConsumableSkus);
        dest.writeStringArray(this.subscribedSkus);
        // orderPlatformId goes last as an int, so its read in the constructor must also stay last.
        dest.writeInt(this.orderPlatformId);
    }

    @Override
    public String toString() {
        // Builds a one-line debug dump; arrays go through Arrays.toString so null prints as "null"
        // and contents show instead of an identity hash, and serviceContent relies on its own
        // toString. Labels such as userid do not always match the field names they show.
        return "PayIntentParams{" +
                "username='" + username + '\'' +
                ", userid='" + userId + '\'' +
                ", channel='" + channel + '\'' +
                ", productid='" + productId + '\'' +
                ", serverid='" + serverId + '\'' +
                ", serviceContent=" + serviceContent +
                ", productPrice=" + productPrice +
                ", productName='" + productName + '\'' +
                ", productContent='" + productContent + '\'' +
                ", isWxPayV3=" + isWxPayV3 +
                ", prizeid='" + prizeId + '\'' +
                ", prizeRuldid='" + prizeRuleId + '\'' +
                ", enablePrize=" + enablePrize +
                ", orderId='" + orderId + '\'' +
                ", onLineParamsKey='" + onLineParamsKey + '\'' +
                ", enableAliPay=" + enableAliPay +
                ", enabWxPay=" + enableWxPay +
                ", enabUnionPay=" + enableUnionPay +
                ", useCustomerProName=" + useCustomerProName +
                ", hiddenPrice=" + hiddenPrice +
                ", useAndroidM=" + useAndroidM +
                ", onLineOrderId='" + onLineOrderId + '\'' +
                ", onLineServerId='" + onLineServerId + '\'' +
                ", enabGmPay=" + enableGmPay +
                ", consumableSkus=" + Arrays.toString(consumableSkus) +
                ", nonConsumableSkus=" + Arrays.toString(nonConsumableSkus) +
                ", subscribedSkus=" + Arrays.toString(subscribedSkus) +
                ", orderPlatformid=" + orderPlatformId +
                '}';
    }
}
