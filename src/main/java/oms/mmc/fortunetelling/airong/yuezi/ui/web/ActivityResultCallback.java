/*
 * Adapter that lets the web view controller start an activity for a result through the
 * WebFragment, so the result returns to that fragment's onActivityResult.
 */
package oms.mmc.fortunetelling.airong.yuezi.ui.web;

import android.content.Intent;

import oms.mmc.fortunetelling.airong.yuezi.web.WebViewController;

class ActivityResultCallback implements WebViewController.WebViewEventCallBack {
    final WebFragment fragment;

    ActivityResultCallback(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }
}
