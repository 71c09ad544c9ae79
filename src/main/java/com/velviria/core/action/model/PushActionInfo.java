package com.velviria.core.action.model;

import org.json.JSONObject;

/***
 * push事件信息
 */
public class PushActionInfo {

    /**
     * 模块名称
     */
    public String moduleName;

    /**
     * 模块data
     */
    public String data;


    public static PushActionInfo parse(String data) {
        PushActionInfo info = null;
        try {
            JSONObject json = new JSONObject(data);
            info = new PushActionInfo();
            info.moduleName = json.getString("modulename");
            info.data = json.getString("data");
        } catch (Exception e) {
            e.printStackTrace();
            info = null;
        }
        return info;
    }
}
