// Stand-in for the AdMob banner wrapper of the ad SDK: an empty view following the lifecycle calls.
package oms.mmc.adview.ads;

public class AdmobView extends StandInAdView {
}
