package com.velviria.core.action.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 弹窗按钮信息
 */
public class TagItem implements Parcelable {

    public String title;
    public String action;
    public String actionContent;

    public TagItem() {
    }

    protected TagItem(Parcel in) {
        title = in.readString();
        action = in.readString();
        actionContent = in.readString();
    }

    public static final Creator<TagItem> CREATOR = new Creator<TagItem>() {
        @Override
        public TagItem createFromParcel(Parcel in) {
            return new TagItem(in);
        }

        @Override
        public TagItem[] newArray(int size) {
            return new TagItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(action);
        dest.writeString(actionContent);
    }
}
