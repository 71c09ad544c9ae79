// Stand-in for the AdsMogo banner wrapper of the ad SDK: an empty view following the lifecycle calls.
package oms.mmc.adview.ads;

public class AdsMogoAdView extends StandInAdView {
}
