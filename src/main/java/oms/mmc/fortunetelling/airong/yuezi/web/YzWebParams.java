package oms.mmc.fortunetelling.airong.yuezi.web;

import android.os.Parcel;

import oms.mmc.web.WebIntentParams;

/**
 * 网页参数：在 WebIntentParams（地址、标题）之外，是否显示标题栏、是否GM版本
 */
public class YzWebParams extends WebIntentParams {
    private boolean needTitle;
    private boolean gm;

    public YzWebParams() {
    }

    protected YzWebParams(Parcel in) {
        super(in);
        needTitle = in.readInt() == 1;
        gm = in.readInt() == 1;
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
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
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
