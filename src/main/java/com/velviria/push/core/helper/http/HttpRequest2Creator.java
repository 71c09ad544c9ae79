package com.velviria.push.core.helper.http;

import android.os.Parcel;
import android.os.Parcelable;

class HttpRequest2Creator implements Parcelable.Creator<HttpRequest2> {

    @Override
    public HttpRequest2 createFromParcel(Parcel source) {
        return new HttpRequest2(source);
    }

    @Override
    public HttpRequest2[] newArray(int size) {
        return new HttpRequest2[size];
    }
}
