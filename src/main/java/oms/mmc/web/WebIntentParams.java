package oms.mmc.web;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 打开网页的参数：地址、标题、渠道、支付数据、产品id、应用名与应用id
 */
public class WebIntentParams implements Parcelable {
	private String url;
	private String title;
	private String channel;
	private String payData;
	private String productId;
	private String appName;
	private String appId;

	public WebIntentParams() {
	}

	protected WebIntentParams(Parcel in) {
		url = in.readString();
		title = in.readString();
		channel = in.readString();
		payData = in.readString();
		productId = in.readString();
		appName = in.readString();
		appId = in.readString();
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getPayData() {
		return payData;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(url);
		dest.writeString(title);
		dest.writeString(channel);
		dest.writeString(payData);
		dest.writeString(productId);
		dest.writeString(appName);
		dest.writeString(appId);
	}

	public static final Creator<WebIntentParams> CREATOR = new Creator<WebIntentParams>() {
		@Override
		public WebIntentParams createFromParcel(Parcel in) {
			return new WebIntentParams(in);
		}

		@Override
		public WebIntentParams[] newArray(int size) {
			return new WebIntentParams[size];
		}
	};
}
