// Stand-in for the banner views of the ad SDKs (AdMob, AdsMogo, GDT): adds an empty view and follows the lifecycle calls.
package oms.mmc.adview.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class StandInAdView implements IAdView {

    public View view;

    @Override
    public void setAdView(Context context, ViewGroup container, boolean autoload) {
        view = new View(context);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onPause(Context context, ViewGroup container) {
    }

    @Override
    public void onResume(Context context, ViewGroup container) {
    }

    @Override
    public void onDestroy(Context context, ViewGroup container) {
        container.removeView(view);
    }
}
