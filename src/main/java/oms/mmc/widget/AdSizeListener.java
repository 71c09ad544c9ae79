/*
 * Ad listener for IAdView that keeps a reference to the MMCAdSizeView it was created for.
 */
package oms.mmc.widget;

import oms.mmc.adview.ads.IAdView;

class AdSizeListener implements IAdView.AdsListener {

	final MMCAdSizeView view;

	AdSizeListener(MMCAdSizeView view) {
		this.view = view;
	}

}
