/*
 * Rebuilds PayIntentParams from a Parcel for the raw Parcelable.Creator interface, whose untyped
 * createFromParcel and newArray just forward to typed helpers.
 */
package oms.mmc.pay;

import android.os.Parcel;
import android.os.Parcelable;

final class PayIntentParamsCreator implements Parcelable.Creator {

    public PayIntentParams createPayIntentParams(Parcel source) {
        return new PayIntentParams(source);
    }

    public PayIntentParams[] newPayIntentParamsArray(int size) {
        return new PayIntentParams[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return this.createPayIntentParams(source);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newPayIntentParamsArray(size);
    }
}
