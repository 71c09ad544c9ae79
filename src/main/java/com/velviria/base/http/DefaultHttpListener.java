package com.velviria.base.http;

/**
 * 请求回调的默认实现（空实现），按需覆写。回调都在主线程执行。
 */
public class DefaultHttpListener<T> {

    /**
     * 请求成功
     */
    public void onSuccess(T result) {
    }

    /**
     * 请求失败（重试后仍失败）
     */
    public void onError(Exception error) {
    }

    /**
     * 请求结束，成功或失败后都会调用
     */
    public void onFinish() {
    }
}
