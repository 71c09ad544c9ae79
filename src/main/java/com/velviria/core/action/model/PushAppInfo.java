package com.velviria.core.action.model;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 应用下载信息
 */
public class PushAppInfo {

    /**
     * 应用标题
     */
    public String title;

    /**
     * 应用描述
     */
    public String desc;

    /**
     * 应用下载url
     */
    public String url;

    /**
     * 应用包名
     */
    public String packName;

    /**
     * 应用版本号
     */
    public int version;

    /**
     * 应用图标URL
     */
    public String iconUrl;

    @Override
    public String toString() {
        return "AppInfo{" +
                "title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", url='" + url + '\'' +
                ", packname='" + packName + '\'' +
                ", version=" + version +
                ", img='" + iconUrl + '\'' +
                '}';
    }

    public static PushAppInfo parse(String data) {
        PushAppInfo result = null;
        try {
            JSONObject json = new JSONObject(data);
            PushAppInfo info = new PushAppInfo();
            info.title = json.getString("title");
            info.desc = json.getString("desc");
            info.url = json.getString("url");
            info.packName = json.getString("packname");

            String version = json.getString("version");
            if (version.contains(".")) {
                String[] parts = version.split("[.]");
                StringBuilder builder = new StringBuilder();
                for (String s : parts) {
                    builder.append(s);
                }
                if (TextUtils.isEmpty(builder.toString())) {
                    return result;
                }
                info.version = Integer.parseInt(builder.toString());
            } else {
                info.version = Integer.parseInt(version);
            }
            info.iconUrl = json.optString("iconurl");
            result = info;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
