/*
 * Mutable holder for push service settings: third-party credentials, device token, alias, tag,
 * channel, and app and device details such as package name, version, model and language. Every
 * field is a plain private value read and written through its getter and setter, with no
 * validation or derived state, so unset strings stay null.
 */
package com.velviria.push.core.config;

public class PushConfig {

    /**
     * 第三方Key
     */
    private String appKey;
    /**
     * 第三方密钥
     */
    private String appSecret;
    /**
     * Never filled in by this class; it holds whatever token the caller last passed to
     * setDeviceToken, or null.
     */
    private String deviceToken;
    private String alias;
    private String tag;
    /**
     * 渠道设置
     */
    private String channel;
    /**
     * 包名
     */
    private String packageName;
    /**
     * 版本号
     */
    private String version;
    /**
     * 手机型号
     */
    private String model;
    /**
     * 当前语言
     */
    private String language;

    /**
     * 优先级
     */
    private int priority;

    public String getAppKey() {
        return appKey;
    }

    /**
     * Accepts any int, including negatives; the value is only stored, and getPriority returns 0
     * until this is called.
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getPriority() {
        return priority;
    }
}
