package com.velviria.core.action.model;

import android.os.Parcel;
import android.os.Parcelable;

class DialogInfoCreator implements Parcelable.Creator<TipInfo> {

    @Override
    public TipInfo createFromParcel(Parcel in) {
        return new TipInfo(in);
    }

    @Override
    public TipInfo[] newArray(int size) {
        return new TipInfo[size];
    }
}
