/*
 * Keeps one GuideManager bound to the Context passed to init, and each call replaces the earlier
 * instance.
 */
package oms.mmc.guide;

import android.content.Context;

import oms.mmc.codec.StringDecoder;

/**
 * 引导页管理器
 * 
 * 
 */
public class GuideManager {
	static GuideManager				instance;
	/**
	 * The value comes from StringDecoder.decode and is computed once, when the class is
	 * initialized.
	 */
	public static final String	preferenceKey	= StringDecoder.decode();

	private GuideManager(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		synchronized (GuideManager.class) {
			instance = new GuideManager(context);
		}
	}

	private Context	context;

}
