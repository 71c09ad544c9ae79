/*
 * Holds the outcome of an HTTP call (URL, status, message and multi-valued response headers) and
 * is Parcelable, with the status written last in both directions.
 */
package com.velviria.push.core.helper.http;

import android.os.Parcel;
import android.os.Parcelable;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpResponse implements Parcelable {
    public static final Creator<HttpResponse> CREATOR = new HttpResponseCreator();

    public String message;
    /**
     * A value of -1 marks a response whose status was never set.
     */
    public int status = -1;
    public String url;
    /**
     * 返回头（一个字段存在多个值的情况）
     */
    public Map<String, List<String>> responseHeaders;

    public HttpResponse() {
        this("");
    }

    /**
     * Mirrors writeToParcel: url, message, header count, each key with its list of values, then
     * status.
     */
    protected HttpResponse(Parcel in) {
        this.url = in.readString();
        this.message = in.readString();
        int hSize = in.readInt();
        this.responseHeaders = new HashMap<>(hSize);
        for (int i = 0; i < hSize; i++) {
            String key = in.readString();
            ArrayList<String> value = in.createStringArrayList();
            responseHeaders.put(key, value);
        }

        status = in.readInt();
    }

    public HttpResponse(String url) {
        this.url = url;
        // Headers start empty rather than null, so writeToParcel can always read their size.
        this.responseHeaders = new HashMap<>();
    }

    /**
     * True only for status 200; other 2xx codes such as 204 return false.
     */
    public boolean isSuccess() {
        return status == HttpURLConnection.HTTP_OK;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.url);
        dest.writeString(this.message);

        dest.writeInt(this.responseHeaders.size());
        for (Map.Entry<String, List<String>> entry : this.responseHeaders.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeStringList(entry.getValue());
        }

        dest.writeInt(this.status);
    }
}
