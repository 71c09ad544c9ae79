package oms.mmc.pay;

import android.os.Parcel;
import android.os.Parcelable;

final class ServiceContentCreator implements Parcelable.Creator<ServiceContent> {
    @Override
    public ServiceContent createFromParcel(Parcel source) {
        return new ServiceContent(source);
    }

    @Override
    public ServiceContent[] newArray(int size) {
        return new ServiceContent[size];
    }
}
