// Stand-in for the GDT (Tencent) banner wrapper of the ad SDK: an empty view following the lifecycle calls.
package oms.mmc.adview.ads;

public class AdGdtAdView extends StandInAdView {
}
