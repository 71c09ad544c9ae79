/*
 * Layout that hosts one third-party ad view chosen when it is constructed. The ad height comes
 * from a dimension resource and the ad type from the AD_TYPE entry of the application's manifest
 * meta-data. A zero height, or an empty or unmatched type, hides the layout; an exception while
 * reading these is swallowed and leaves it without an ad child. When a type matches, the chosen
 * IAdView is bound to a horizontally centred child layout of that height, and pauseAd, resumeAd
 * and destroyAd forward lifecycle calls to it with that container, doing nothing when no ad was
 * chosen.
 */
package oms.mmc.widget;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import oms.mmc.R;
import oms.mmc.adview.ads.AdGdtAdView;
import oms.mmc.adview.ads.AdmobView;
import oms.mmc.adview.ads.AdsMogoAdView;
import oms.mmc.adview.ads.IAdView;

public class MMCAdView extends LinearLayout {
	private IAdView adView;
	private ViewGroup adContainer;
	private boolean autoload;
	private Context context;

	/**
	 * 发布式广告类型
	 */
	private static final String AD_TYPE_ADMOB = "ADMOB";
	private static final String AD_TYPE_ADSMOGO = "ADSMOGO";
	private static final String AD_TYPE_ADGDT = "ADGDT";

	public MMCAdView(Context context) {
		this(context, null);
	}

	public MMCAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		adView = null;
		adContainer = null;
		autoload = true;

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MMCAdViewStyle);
		// Defaults to true when the attribute is absent; it is read before init because init
		// passes it on to setAdView.
		autoload = a.getBoolean(R.styleable.MMCAdViewStyle_autoload, true);
		a.recycle();

		init(context);

	}

	private void init(Context context) {
		this.context = context;

		// getDimension returns pixels as a float and the cast truncates it, so 49.7 becomes 49 and
		// any value below 1 becomes 0 and hides the view.
		int adHeight = (int) context.getResources().getDimension(R.dimen.oms_mmc_ad_heigh);
		//在够判断高度为0的话，认为该界面就是不需要广告
		if (adHeight == 0) {
			setVisibility(View.GONE);
		} else {
			try {
				ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				// If the application declares no meta-data, the exception that follows is caught
				// below and no ad is added.
				String adType = info.metaData.getString("AD_TYPE");
				if (TextUtils.isEmpty(adType)) {
					setVisibility(View.GONE);
				} else {
					// Matching is exact and case-sensitive, so for example "admob" matches nothing
					// and adView stays null.
					if (adType.equals(AD_TYPE_ADMOB)) {
						adView = new AdmobView();
					} else if (adType.equals(AD_TYPE_ADSMOGO)) {
						adView = new AdsMogoAdView();
					} else if (adType.equals(AD_TYPE_ADGDT)) {
						adView = new AdGdtAdView();
					}

					if (adView == null) {
						setVisibility(View.GONE);
					} else {
						LinearLayout adParent = new LinearLayout(context);
						LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, adHeight);
						adParent.setGravity(Gravity.CENTER_HORIZONTAL);
						// The ad is bound to adParent before adParent is attached to this layout.
						adView.setAdView(context, adParent, autoload);
						addView(adParent, params);
						// Kept so the lifecycle methods pass the same container the ad was set up
						// in.
						adContainer = adParent;
					}
				}
			} catch (Exception e) {
			}
		}

	}

	public void pauseAd() {
		if (adView != null) {
			adView.onPause(context, adContainer);
		}
	}

	public void resumeAd() {
		if (adView != null) {
			adView.onResume(context, adContainer);
		}
	}

	public void destroyAd() {
		if (adView != null) {
			adView.onDestroy(context, adContainer);
		}
	}

	public IAdView getAdView() {
		return adView;
	}

}
