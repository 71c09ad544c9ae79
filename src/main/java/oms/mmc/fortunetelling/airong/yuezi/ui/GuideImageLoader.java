/*
 * Background thread that loads the guide drawable from resources and stores it as the icon of the
 * activity's guide data. It then sends message 0 to the activity's handler, so follow-up work runs
 * on that handler's thread instead of this one.
 */
package oms.mmc.fortunetelling.airong.yuezi.ui;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import oms.mmc.fortunetelling.airong.lib_yuezi.R;

class GuideImageLoader extends Thread {
    String name;
    final YzViewPagerActivity activity;

    public GuideImageLoader(YzViewPagerActivity activity, String fileName) {
        this.activity = activity;
        name = fileName;
    }

    @Override
    public void run() {
        Resources resources = activity.getResources();
        Drawable picturesDrawable = resources.getDrawable(R.drawable.guide_shunli);
        activity.guideData.setIcon(picturesDrawable);
        activity.handler.sendEmptyMessage(0);
    }

}
