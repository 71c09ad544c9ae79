package oms.mmc.web;

import android.app.Activity;

/**
 * 宿主提供网页支付时打开的支付界面
 */
public interface PayActivityProvider {

	Class<? extends Activity> getPayActivityClass();
}
