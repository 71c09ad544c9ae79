/*
 * Implements ActivityStarter by forwarding startActivityForResult to the activity hosting the
 * given fragment, so results reach that activity's onActivityResult.
 */
package oms.mmc.app.ui;

import android.content.Intent;

import oms.mmc.web.ActivityStarter;

public class ActivityLauncher implements ActivityStarter {

    final WebViewFragment fragment;

    public ActivityLauncher(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        fragment.getActivity().startActivityForResult(intent, requestCode);
    }
}
