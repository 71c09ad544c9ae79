package com.velviria.push.core.bizs.control;

import android.content.Context;

/**
 * 管理和友盟推送相关功能的入口类
 */
public interface PushManager {

    /**
     * 初始化
     *
     * @param context          上下文
     * @param resourcePackName 包名，可以为空
     */
    void init(Context context, String resourcePackName);

    /**
     * 打印device token，并在需要时登记设备.
     */
    void register(Context context, boolean forced);

    /**
     * 添加标签
     */
    void addTags(Context context,String[] tags);


}
