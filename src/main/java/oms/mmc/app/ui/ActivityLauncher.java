package oms.mmc.app.ui;

import android.content.Intent;

import oms.mmc.web.ActivityStarter;

public class ActivityLauncher implements ActivityStarter {

    final WebViewFragment webActivity;

    public ActivityLauncher(WebViewFragment context) {
        this.webActivity = context;
    }

    @Override
    public void startActivityForResult(Intent intent, int wid) {
        webActivity.getActivity().startActivityForResult(intent, wid);
    }
}
