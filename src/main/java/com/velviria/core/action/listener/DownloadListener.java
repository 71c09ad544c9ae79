package com.velviria.core.action.listener;

import com.velviria.core.log.Logger;

import java.io.File;

public class DownloadListener implements ActionCallback {

    @Override
    public void onPrepare() {
        Logger.log("actionTestLog", "onPrepare");
    }

    @Override
    public void onProgress(int progress) {
        if (progress == 10 || progress == 20 || progress == 30 ||progress == 40){
            Logger.log("actionTestLog", "onProgress" + progress);
        }
    }

    @Override
    public void onError(int code, String msg) {
        Logger.log("actionTestLog", "onError");
    }

    @Override
    public void onComplete(File file) {
        Logger.log("actionTestLog", "onFinish");
    }

    @Override
    public void onStart(String url, String saveDir, int size) {
        Logger.log("actionTestLog", "onStart");
    }

    @Override
    public void onStop(int progress) {
        Logger.log("actionTestLog", "onStop");
    }
}
