package com.velviria.base.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 网络请求：地址、请求方式、参数与重试策略
 */
public class HttpRequest {

    /**
     * 请求方式：0 GET，1 POST
     */
    final String url;
    final int method;
    final Map<String, String> params;
    final int timeoutMs;
    final int maxNumRetries;
    final float backoffMultiplier;

    HttpRequest(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.params = builder.params;
        this.timeoutMs = builder.timeoutMs;
        this.maxNumRetries = builder.maxNumRetries;
        this.backoffMultiplier = builder.backoffMultiplier;
    }

    public static class Builder {
        private String url;
        private int method = 0;
        private Map<String, String> params = new LinkedHashMap<String, String>();
        private int timeoutMs;
        private int maxNumRetries;
        private float backoffMultiplier;

        public Builder(String url) {
            this.url = url;
        }

        /**
         * @param timeoutMs         超时时间（毫秒）
         * @param maxNumRetries     最多重试次数
         * @param backoffMultiplier 每次重试时超时时间的增长倍数
         */
        public Builder setRetryPolicy(int timeoutMs, int maxNumRetries, float backoffMultiplier) {
            this.timeoutMs = timeoutMs;
            this.maxNumRetries = maxNumRetries;
            this.backoffMultiplier = backoffMultiplier;
            return this;
        }

        /**
         * @param method 1 为POST，0 为GET
         */
        public Builder setMethod(int method) {
            this.method = method;
            return this;
        }

        public Builder addParam(String key, String value) {
            params.put(key, value);
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }
}
