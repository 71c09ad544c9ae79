/*
 * Holds guide-page settings: a shared instance created on first request, which carries a built-in
 * JSON string plus image, icon, title and index values set by callers. Static helpers read and set
 * a first-run flag in the default SharedPreferences. configJson is produced in the constructor by
 * decoding an embedded encoded string with DataCodec, and setConfigJson can replace it.
 */
package oms.mmc.guide.model;

import android.content.Context;
import android.preference.PreferenceManager;

import java.io.IOException;

import oms.mmc.codec.DataCodec;

public class GuideConfig {
	public String				configJson;
	static GuideConfig	instance;
	static String				firstRunKey = "action_first_key";

	public GuideConfig() {

		try {
			// If decoding throws IOException, the trace is printed and configJson stays null.
			configJson = new String(DataCodec.decode("W3sicG9zdHRpbWUiOiIxNDA3OTk5MTg4IiwiYXBwa2V5IjoiTVRnd09XTXhNRE16WVRNNFlqQXkiLCJhcHB2ZXJzaW9uIjoiMy44LjMiLCJhcHB1cmwiOiJodHRwOlwvXC9vcGVuYm94Lm1vYmlsZW0uMzYwLmNuXC9pbmRleFwvZFwvc2lkXC8yMjU2MDQiLCJpc2VuYWJsZSI6IjEiLCJzaG93dHlwZSI6IjEiLCJhcHBkb3dubG9hZHR5cGUiOiIxIiwiaWQiOiI2IiwiYXBwdGl0bGUiOiLmi6nml6XnpZ7lmags5Ye66Zeo5aW95biu5omL77yBIiwiYmdkb3dubG9hZHR5cGUiOiIxIiwiYXBwbmFtZSI6IumhuuWOhiIsImFwcHR5cGUiOiIwIiwicGFrbmFtZSI6Im9tcy5tbWMuYXBwLmFsbWFuYWNfaW5sYW5kIiwiaW1ndXJsIjoiaHR0cDpcL1wvczEwMy5nZ3dhbi5jb21cL0ltYWdlc1wvZGFvbGlhbmc0LnBuZyJ9XQ=="));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static GuideConfig getInstance() {
		if (instance == null) {
			instance = new GuideConfig();
		}
		return instance;
	}

	/**
	 * 读取第一次运行的标记（未标记时为false）
	 * @param context
	 * @return
	 */
	public static boolean isFirstRunDone(Context context) {
		// Returns false until markFirstRunDone has stored true under firstRunKey.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(firstRunKey, false);
	}

	/**
	 * 标记第一次运行完毕
	 * @param context
	 */
	public static void markFirstRunDone(Context context) {
		// commit writes synchronously and blocks until the preference is saved.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(firstRunKey, true).commit();
	}

	private boolean	guideEnabled;
	private int[]		guideImages;
	private String	guideTitle;
	private int		guideIndex;
	private int[]		guideIcons;
	public int[] getGuideIcons() {
		return guideIcons;
	}

	public void setGuideIcons(int[] guideIcons) {
		this.guideIcons = guideIcons;
	}

	public boolean isGuideEnabled() {
		return guideEnabled;
	}

	public void setGuideEnabled(boolean guideEnabled) {
		this.guideEnabled = guideEnabled;
	}

	public int[] getGuideImages() {
		// Throws NullPointerException until setGuideImages has been called, unlike the other
		// getters, which return their defaults.
		if (guideImages == null) {
			throw new NullPointerException("请设置引导图的图片数组！");
		}
		return guideImages;
	}

	public void setGuideImages(int[] guideImages) {
		this.guideImages = guideImages;
	}

	public void setGuideTitle(String guideTitle) {
		this.guideTitle = guideTitle;
	}

	public int getGuideIndex() {
		return guideIndex;
	}

	public void setGuideIndex(int guideIndex) {
		this.guideIndex = guideIndex;
	}

	public String getConfigJson() {
		return configJson;
	}

	public void setConfigJson(String configJson) {
		this.configJson = configJson;
	}

}
