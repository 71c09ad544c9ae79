package com.velviria.push.core.helper.http;

import android.os.Parcel;
import android.os.Parcelable;

class HttpResponseCreator implements Parcelable.Creator<HttpResponse> {

    @Override
    public HttpResponse createFromParcel(Parcel source) {
        return new HttpResponse(source);
    }

    @Override
    public HttpResponse[] newArray(int size) {
        return new HttpResponse[size];
    }
}
