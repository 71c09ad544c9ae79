// Stand-in for the maker's ad SDK wrapper interface oms.mmc.adview.ads.IAdView (AdMob / AdsMogo / GDT banners).
package oms.mmc.adview.ads;

import android.content.Context;
import android.view.ViewGroup;

public interface IAdView {

    void setAdView(Context context, ViewGroup container, boolean autoload);

    void onPause(Context context, ViewGroup container);

    void onResume(Context context, ViewGroup container);

    void onDestroy(Context context, ViewGroup container);

    /** Ad events listener. */
    interface AdsListener {
    }
}
