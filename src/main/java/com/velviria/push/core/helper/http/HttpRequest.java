/*
 * Describes an HTTP request (URL, two timeouts, headers and query parameters) and can be passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the fields in the same order, because Parcel data carries no field names.
 */
package com.velviria.push.core.helper.http;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class HttpRequest implements Parcelable {
    public static final Creator<HttpRequest> CREATOR = new HttpRequestCreator();

    /**
     * 设置请求的URL
     */
    public String url;
    public int connectTimeout;
    public int readTimeout;

    /**
     * 设置请求头
     */
    public Map<String, String> headers;
    /**
     * 追加参数
     */
    public Map<String, String> params;

    /**
     * Reads url, both timeouts, then a count followed by that many key/value string pairs for
     * headers, and the same again for params. Changing this order without changing writeToParcel
     * corrupts every field after the change.
     */
    protected HttpRequest(Parcel in) {
        this.url = in.readString();
        connectTimeout = in.readInt();
        readTimeout = in.readInt();
        int hSize = in.readInt();
        headers = new HashMap<>(hSize);
        for (int i = 0; i < hSize; i++) {
            String key = in.readString();
            String value = in.readString();
            headers.put(key, value);
        }
        int pSize = in.readInt();
        params = new HashMap<>(pSize);
        for (int i = 0; i < pSize; i++) {
            String key = in.readString();
            String value = in.readString();
            params.put(key, value);
        }
    }

    public HttpRequest(String url) {
        this.url = url;
        // Both timeouts start at 20000 and are public fields that callers may override.
        this.connectTimeout = 20000;
        this.readTimeout = 20000;
        this.headers = new HashMap();
        // Both maps start empty rather than null, so writeToParcel can always read their sizes.
        this.params = new HashMap();
    }

    public String buildQuery() {
        return HttpUtils.buildQuery(params);
    }

    public void addHeader(String name, String value) {
        // Adding a header name that already exists replaces its earlier value.
        this.headers.put(name, value);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeInt(this.connectTimeout);
        dest.writeInt(this.readTimeout);

        dest.writeInt(this.headers.size());
        for (Map.Entry<String, String> entry : this.headers.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
        dest.writeInt(this.params.size());
        for (Map.Entry<String, String> entry : this.params.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }
}
