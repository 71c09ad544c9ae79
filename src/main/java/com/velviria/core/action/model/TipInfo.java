package com.velviria.core.action.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 弹窗信息
 */
public class TipInfo implements Parcelable {

    public String title;
    public String content;
    public List<TagItem> buttons;

    public TipInfo() {
    }

    protected TipInfo(Parcel in) {
        title = in.readString();
        content = in.readString();
        buttons = in.createTypedArrayList(TagItem.CREATOR);
    }

    public static final Creator<TipInfo> CREATOR = new DialogInfoCreator();

    public static TipInfo parse(String data) {
        TipInfo info = null;
        try {
            JSONObject json = new JSONObject(data);
            info = new TipInfo();
            info.title = json.getString("title");
            info.content = json.getString("content");
            JSONArray buttonArray = json.getJSONArray("button");
            List<TagItem> items = new ArrayList<>();
            for (int i = 0; i < buttonArray.length(); i++) {
                try {
                    JSONObject object = buttonArray.getJSONObject(i);
                    TagItem item = new TagItem();
                    item.title = object.getString("title");
                    item.action = object.getString("action");
                    item.actionContent = object.getString("actioncontent");
                    items.add(item);
                } catch (JSONException e) {
                    //忽略
                }
            }
            info.buttons = items;
        } catch (Exception e) {
            info = null;
        }
        return info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeTypedList(buttons);
    }
}
