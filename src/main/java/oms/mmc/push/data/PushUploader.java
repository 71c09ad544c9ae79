package oms.mmc.push.data;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import oms.mmc.codec.DataCodec;
import oms.mmc.pay.Md5Utils;
import oms.mmc.util.DebugLog;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Posts push data to the push server.
 */
public class PushUploader {
	private String uploadUrl = "";

	/**
	 * Instantiates a new push uploader with the default url.
	 */
	public PushUploader() {
		this(getDefaultUrl());
	}

	/**
	 * Instantiates a new push uploader.
	 * 
	 * @param url
	 *            the url
	 */
	public PushUploader(String url) {
		uploadUrl = url;
	}

	/**
	 * Gets the default url.
	 * 
	 * @return the default url
	 */
	private static String getDefaultUrl() {
		return "http://api.example/api/androidPush.php";
	}

	/**
	 * Upload. The first value is sent as a lower-case hash with the salt
	 * appended, the second value is sent encoded.
	 * 
	 * @param nvps
	 *            the nvps
	 * @return the response body, or null if the request failed
	 */
	public String upload(BasicNameValuePair... nvps) {
		// Stays null on any status other than 200 and on any exception.
		String ret = null;
		String url = uploadUrl;
		HttpPost httpost = new HttpPost(url);
		List<NameValuePair> nvpsList = new ArrayList<NameValuePair>();
		for (int i = 0; i < nvps.length; i++) {
			NameValuePair nvp = nvps[i];
			// Argument order matters. The first value is hashed with the salt appended and sent in
			// lower case. The second value's bytes, in the platform default charset, are encoded.
			// Later pairs go unchanged.
			if (0 == i)
				nvpsList.add(new BasicNameValuePair(nvp.getName(),
						Md5Utils.md5(nvps[0].getValue()
								+ "YOUR_PUSH_SIGN_SALT").toLowerCase()));
			else if (1 == i)
				nvpsList.add(new BasicNameValuePair(nvp.getName(), DataCodec.encode(nvps[1].getValue().getBytes())));
			else
				nvpsList.add(nvp);
		}
		// Logs the list after hashing and encoding.
		DebugLog.log("[push][uploadData]" + nvpsList);
		try {
			httpost.setEntity(new UrlEncodedFormEntity(nvpsList, "UTF-8"));
			HttpResponse response = new DefaultHttpClient().execute(httpost);
			if (response.getStatusLine().getStatusCode() == 200) {
				ret = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

}
