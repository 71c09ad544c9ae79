package oms.mmc.web;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import oms.mmc.pay.PayIntentParams;
import oms.mmc.pay.ServiceContent;
import oms.mmc.util.DebugLog;

/**
 * 网页支付：按网页的支付数据打开支付界面
 */
public class PayJsBridge {
	public static final int PAY_REQUEST_CODE = 3000;

	protected Activity activity;
	protected Class<? extends Activity> payClass;
	protected WebIntentParams params;

	public PayJsBridge(Activity activity, Class<? extends Activity> payClass, WebView webView, WebIntentParams params) {
		this.activity = activity;
		this.payClass = payClass;
		this.params = params;
	}

	/**
	 * @param payData Json：productid(默认为打开网页时的产品id)、serverid、productname、productcontent、price、version、content(服务内容)
	 */
	public void pay(String payData) {
		PayIntentParams payParams = new PayIntentParams();
		payParams.channel = params.getChannel();
		try {
			JSONObject json = new JSONObject(payData);
			payParams.productId = json.optString("productid", params.getProductId());
			payParams.serverId = json.optString("serverid");
			payParams.productName = json.optString("productname");
			payParams.productContent = json.optString("productcontent");
			payParams.productPrice = (float) json.optDouble("price", 0);
			payParams.serviceContent = new ServiceContent(json.optInt("version"), json.optString("content"));
		} catch (JSONException e) {
			DebugLog.error("PayJsBridge", "支付数据不是Json：" + payData, e);
			return;
		}
		Intent intent = new Intent(activity, payClass);
		intent.putExtra("com_velviria_pay_intent_params", payParams);
		activity.startActivityForResult(intent, PAY_REQUEST_CODE);
	}
}
