/*
 * Recreates PayModeParams from a Parcel through its Parcel constructor; newArray returns an array
 * of nulls.
 */
package oms.mmc.pay;

import android.os.Parcel;
import android.os.Parcelable;

final class PayModeParamsCreator implements Parcelable.Creator<PayModeParams> {
    @Override
    public PayModeParams createFromParcel(Parcel source) {
        return new PayModeParams(source);
    }

    @Override
    public PayModeParams[] newArray(int size) {
        return new PayModeParams[size];
    }
}
