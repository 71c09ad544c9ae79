/*
 * Serializable model of a recommended app, built from a JSON string by parseJson and later given a
 * Drawable icon through setIcon. parseJson copies the JSON fields into private fields, of which
 * the name, version, image URL, download URL and icon have getters.
 */
package oms.mmc.guide.model;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

import oms.mmc.util.DebugLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用推荐
 * 
 * 
 */
public class AppRecommendItem implements Serializable {

	public static AppRecommendItem parseJson(String json, int format) {
		AppRecommendItem appItem = null;
		// A JSONException, such as malformed text or an empty array under format 1, is printed and
		// null is returned. Missing keys are not errors, since optString gives "" and optInt gives
		// 0.
		try {

			DebugLog.debug("json" + json);
			JSONObject jsonObject = null;
			// Format 1 expects a JSON array and uses its first element; format 2 expects a single
			// object.
			if (format == 1) {
				final JSONArray jsonArray = new JSONArray(json);
				jsonObject = jsonArray.getJSONObject(0);
			} else if (format == 2) {
				jsonObject = new JSONObject(json);
			}
			DebugLog.debug("jason :" + jsonObject.toString());
			final JSONObject resultObject = jsonObject;

			appItem = new AppRecommendItem();
			// 应用名
			final String appName = resultObject.optString("appname");
			// 标题
			final String appTitle = resultObject.optString("apptitle");
			// 下载地址
			final String appUrl = resultObject.optString("appurl");
			// 版本号
			final String appVersion = resultObject.optString("appversion");
			// 图片地址
			final String imgUrl = resultObject.optString("imgurl");
			// 是否启用
			final int isEnable = resultObject.optInt("isenable");
			// 显示类型
			final int showType = resultObject.optInt("showtype");
			// Stored in pakName, which, like enabled and showType, has no getter here.
			final String packageName = resultObject.optString("pakname");
			// 属性赋值
			appItem.appName = appName;
			appItem.appTitle = appTitle;
			appItem.appUrl = appUrl;
			appItem.appVersion = appVersion;
			appItem.imgUrl = imgUrl;
			appItem.enabled = isEnable;
			appItem.showType = showType;
			appItem.pakName = packageName;
		} catch (JSONException e) {

			e.printStackTrace();
		}

		return appItem;

	}

	/**
	 * 版本
	 */
	private String		appVersion;
	/**
	 * 名字
	 */
	private String		appName;
	/**
	 * 图片地址
	 */
	private String		imgUrl;
	/**
	 * 下载地址
	 */
	private String		appUrl;
	/**
	 * 图片
	 */
	private Drawable	icon;

	public String getAppVersion() {
		return appVersion;
	}

	public void setIcon(Drawable drawable) {
		this.icon = drawable;
	}

	/**
	 * 标题
	 */
	private String	appTitle;
	/**
	 * 显示类型
	 */
	private int			showType;
	/**
	 * 是否启用
	 */
	@SuppressWarnings("unused")
	private int			enabled;
	@SuppressWarnings("unused")
	private String	pakName;

	public String getAppName() {
		return appName;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getAppUrl() {
		return appUrl;
	}

	public Drawable getIcon() {
		return icon;
	}

}
