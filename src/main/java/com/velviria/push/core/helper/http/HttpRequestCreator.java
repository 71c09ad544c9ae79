package com.velviria.push.core.helper.http;

import android.os.Parcel;
import android.os.Parcelable;

class HttpRequestCreator implements Parcelable.Creator<HttpRequest> {

    @Override
    public HttpRequest createFromParcel(Parcel source) {
        return new HttpRequest(source);
    }

    @Override
    public HttpRequest[] newArray(int size) {
        return new HttpRequest[size];
    }
}
