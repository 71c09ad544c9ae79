// Stand-in for the banner views of the ad SDKs (AdMob, AdsMogo, GDT): adds an empty view and follows the lifecycle calls.
package oms.mmc.adview.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class StandInAdView implements IAdView {

    /** Last lifecycle call: "loaded", "paused", "resumed", "destroyed". */
    public String state;
    public View view;

    @Override
    public void setAdView(Context context, ViewGroup container, boolean autoload) {
        view = new View(context);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        state = "loaded";
    }

    @Override
    public void onPause(Context context, ViewGroup container) {
        state = "paused";
    }

    @Override
    public void onResume(Context context, ViewGroup container) {
        state = "resumed";
    }

    @Override
    public void onDestroy(Context context, ViewGroup container) {
        container.removeView(view);
        state = "destroyed";
    }
}
