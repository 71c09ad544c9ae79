// Stand-in for the AdsMogo custom-size ad wrapper: an empty view following the lifecycle calls.
package oms.mmc.adview.ads;

public class MogoCustomSizeAds extends StandInAdView {

    public void setAdsListener(IAdView.AdsListener listener) {
    }
}
