package com.velviria.push.core.helper.http;

import android.os.Parcel;
import android.os.Parcelable;

class HttpResponse2Creator implements Parcelable.Creator<HttpResponse2> {

    @Override
    public HttpResponse2 createFromParcel(Parcel source) {
        return new HttpResponse2(source);
    }

    @Override
    public HttpResponse2[] newArray(int size) {
        return new HttpResponse2[size];
    }
}
