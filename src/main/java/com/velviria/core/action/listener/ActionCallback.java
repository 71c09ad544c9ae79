package com.velviria.core.action.listener;

import java.io.File;

public interface ActionCallback {
    void onPrepare();
    void onProgress(int progress);
    void onError(int code, String msg);
    void onComplete(File file);
    void onStart(String url, String saveDir, int size);
    void onStop(int progress);
}
