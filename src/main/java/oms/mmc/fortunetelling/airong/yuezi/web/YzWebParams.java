package oms.mmc.fortunetelling.airong.yuezi.web;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 网页参数：地址、标题、是否显示标题栏、是否GM版本
 */
public class YzWebParams implements Parcelable {
    private String url;
    private String title;
    private boolean needTitle;
    private boolean gm;

    public YzWebParams() {
    }

    protected YzWebParams(Parcel in) {
        url = in.readString();
        title = in.readString();
        needTitle = in.readInt() == 1;
        gm = in.readInt() == 1;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isNeedTitle() {
        return needTitle;
    }

    public void setNeedTitle(boolean needTitle) {
        this.needTitle = needTitle;
    }

    public boolean isGm() {
        return gm;
    }

    public void setGm(boolean gm) {
        this.gm = gm;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(title);
        dest.writeInt(needTitle ? 1 : 0);
        dest.writeInt(gm ? 1 : 0);
    }

    public static final Creator<YzWebParams> CREATOR = new Creator<YzWebParams>() {
        @Override
        public YzWebParams createFromParcel(Parcel in) {
            return new YzWebParams(in);
        }

        @Override
        public YzWebParams[] newArray(int size) {
            return new YzWebParams[size];
        }
    };
}
