/*
 * Hosts an ad whose kind comes from the AD_TYPE entry in the application's meta-data, which is
 * read once during construction. The host must forward onPause, onResume and onDestroy so the ad
 * follows the lifecycle. Each of these does nothing when no ad object was created.
 */
package oms.mmc.widget;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import oms.mmc.adview.ads.IAdView;
import oms.mmc.adview.ads.MogoCustomSizeAds;

public class MMCAdSizeView extends FrameLayout{
	private Context context;
	private IAdView adView;
	private Handler handler;
	ImageView imageView;
	public MMCAdSizeView(Context context) {
		this(context, null);
	}

	public MMCAdSizeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MMCAdSizeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initAd();
	}

	private void initAd() {
		
		try {
			ApplicationInfo appInfo = context.getPackageManager()
			.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			
			String adType = appInfo.metaData.getString("AD_TYPE");
			if (!TextUtils.isEmpty(adType)) {
				if (adType.equals("ADSMOGO")) {
					// Only the value "ADSMOGO" creates an ad object. Any other non-empty value
					// leaves adView null, so the view is hidden below.
					adView = new MogoCustomSizeAds();
					((MogoCustomSizeAds) adView)
							.setAdsListener(new AdSizeListener(this));
				}
				// 如果广告对象未创建则隐藏
				if (adView == null) {
					setVisibility(View.GONE);
				} else {
					adView.setAdView(context, this, true);
					// The handler exists only when adView does, which onDestroy relies on by
					// checking adView before using it.
					handler = new Handler(new AdSizeMessageHandler(this));
				}
			}
		} catch (Exception e) {
		}
	}
	public void onPause() {
		if (adView != null) {
			adView.onPause(context, this);
		}
	}

	public void onResume() {
		if (adView != null) {
			adView.onResume(context, this);
		}
	}

	public void onDestroy() {
		if (adView != null) {
			// Pending messages are dropped before the ad is destroyed, so none are handled after
			// teardown.
			handler.removeMessages(75080);
			handler.removeMessages(75078);
			adView.onDestroy(context, this);
		}
	}

	
}
