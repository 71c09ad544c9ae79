/*
 * Parcelable pair of an int version and a content string. Inside stored orders it also travels as
 * DataCodec-encoded JSON with version and content keys. encodeContent writes that form, and
 * parseServiceContent reads it back.
 */
package oms.mmc.pay;

import android.os.Parcel;
import android.os.Parcelable;

import oms.mmc.codec.DataCodec;
import oms.mmc.pay.util.PayLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务内容对象，包含版本号和内容
 */
public class ServiceContent implements Parcelable {
	public static final Creator<ServiceContent> CREATOR = new ServiceContentCreator();

	private int version;
	private String content;
	
	public ServiceContent(int version, String content) {
		this.version = version;
		this.content = content;
	}

	/**
	 * Reads in the same order that writeToParcel writes, int then string, so the two must change
	 * together.
	 */
	protected ServiceContent(Parcel in) {
		version = in.readInt();
		content = in.readString();
	}

	/**
	 * 解析服务内容
	 * @param contentString 编码后的Json
	 */
	public static ServiceContent parseServiceContent(String contentString) {
		// Any failure, whether in decoding, a missing key or a non-integer version, is logged and
		// yields null, so callers must accept a null result.
		try {
			byte[] decoded = DataCodec.decode(contentString);
			String jsons = new String(decoded, "UTF-8");
			JSONObject content = new JSONObject(jsons);
			int version = content.getInt("version");
			String retContent = content.getString("content");
			return new ServiceContent(version, retContent);
		} catch (Exception e) {
			PayLog.error(PayController.TAG, "parseServiceContent执行出错", e);
		}
		return null;
	}

	/**
	 * 把版本号和内容转为Json并编码
	 */
	public String encodeContent() {
		JSONObject json = new JSONObject();

		try {
			json.put("version", version);
			// A null content leaves this key out, and parseServiceContent then returns null for
			// the result.
			json.put("content", content);
		} catch (JSONException e) {
			PayLog.error(PayController.TAG, "getContentString执行出错", e);
		}
		return DataCodec.encode(json.toString());
	}

	/**
	 * 获取内容
	 * @return
	 */
	public String getContent() {
		return content;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(version);
		dest.writeString(content);
	}
}
