/*
 * Builds, signs and sends the payment server requests, and turns replies into BaseData. Order,
 * Google Pay and generic requests go through createSignedRequest. There the JSON text is encoded
 * with DataCodec, the encoded text is signed with RsaSigner, and appkey, content and sign are
 * posted. Replies come back asynchronously through OnlineParamsListener and parseResponse to a
 * ResultCallback. Offline order saves use the same signing, but with a blocking request that
 * returns the raw reply. One instance per process, obtained from getInstance, holds the
 * application context and a PendingOrderStore.
 */
package oms.mmc.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.velviria.base.http.HttpRequest;
import com.velviria.base.http.MMCHttpClient;

import oms.mmc.R;
import oms.mmc.codec.DataCodec;
import oms.mmc.pay.util.PayLog;
import oms.mmc.util.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求管理类
 */
public class PayRequestManager {
    public static final String TAG = PayRequestManager.class.getSimpleName();
    /**
     * Volatile, so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile PayRequestManager instance;
    private Context context;
    private PendingOrderStore pendingStore;
    private int retryCount = 0;

    private PayRequestManager(Context context) {
        // The application context is kept rather than the caller's, because this singleton
        // outlives any single Activity.
        this.context = context.getApplicationContext();
        // Creating the store here runs its directory setup and file migration once, when the
        // singleton is first built.
        pendingStore = new PendingOrderStore(this.context);
    }

    /**
     * timeout is passed as the first retry-policy value and maxNumRetries as the retry count, with
     * a backoff factor of 1; sendRequest passes 7000 and 0.
     */
    public static HttpRequest createSignedRequest(String postcontent, String url, int timeout,
                                                  int maxNumRetries) {
        PayLog.info(TAG, "[Pay] [Req] 请求POST内容 : " + postcontent);
        String appKey = RsaSigner.getAppKey();

        // The signature is computed over this encoded text, not the original JSON, so content and
        // sign must be sent together unchanged.
        final String content = DataCodec.encode(postcontent.getBytes());
        final String sign = RsaSigner.sign(content);
        PayLog.info(TAG, "[Pay] [Req] 请求URL : " + url);
        // Method 1 is POST, matching PendingOrderStore, where "post" maps to 1.
        HttpRequest request = new HttpRequest.Builder(url).setRetryPolicy(timeout, maxNumRetries, 1f).setMethod(1).addParam("appkey", appKey)
                .addParam("content", content).addParam("sign", sign).build();

        // The signed parameters are logged only when DebugLog.isDebug is set.
        if (DebugLog.isDebug) {
            DebugLog.debug(TAG, "[Pay] [Req] 请求参数 appkey : " + appKey);
            DebugLog.debug(TAG, "[Pay] [Req] 请求参数 content : " + content);
            DebugLog.debug(TAG, "[Pay] [Req] 请求参数 sign : " + sign);
        }

        return request;
    }

    /**
     * Joins five Build fields with '#' and no trailing separator; for example, SDK level 30 and
     * release 11 give maker#model#device#30#11.
     */
    private static String buildDeviceInfo() {
        StringBuilder sys = new StringBuilder();
        sys.append(Build.MANUFACTURER).append("#");
        sys.append(Build.MODEL).append("#");
        sys.append(Build.DEVICE).append("#");
        sys.append(Build.VERSION.SDK_INT).append("#");
        sys.append(Build.VERSION.RELEASE);
        return sys.toString();
    }

    /**
     * The first call must pass a non-null context; later calls ignore the argument and return the
     * existing instance.
     */
    public static PayRequestManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PayRequestManager.class) {
                if (instance == null) {
                    instance = new PayRequestManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Any field given as null is left out, because org.json's put removes a key whose value is
     * null. Any exception is logged, and the partly filled object is still returned.
     */
    public static JSONObject buildOrderJson(String terminalType, String productId, String serverId, String serviceContent, String channel, String pay_id, String username,
                                            String deviceSN, String country, String prizeId, String onlineId, int order_platform_id) {
        JSONObject json = new JSONObject();
        try {
            json.put("terminaltype", terminalType);
            json.put("productid", productId);
            json.put("serverid", serverId);
            json.put("channel", channel);
            json.put("pay_id", pay_id);
            json.put("username", username);
            json.put("servicecontent", serviceContent);
            json.put("devicesn", deviceSN);
            json.put("countrycode", country);
            json.put("system", buildDeviceInfo());
            json.put("is_new", "1"); // 每个生成的订单都是新订单
            if (!TextUtils.isEmpty(prizeId)) {
                json.put("prizeid", prizeId);
            }

            // online_id and order_platform_id are sent together, and only when onlineId is
            // non-empty; otherwise order_platform_id is dropped.
            if (!TextUtils.isEmpty(onlineId)) {
                json.put("online_id", onlineId);
                json.put("order_platform_id", order_platform_id);
            }
        } catch (Exception e) {
            PayLog.error(TAG, "getOrderContentJsonObject方法执行出错", e);
        }
        return json;
    }

    /**
     * Example: {"status":1,"content":"A1"} gives a success with content A1. Null or "" gives
     * status 0 and "Empty Error!". Text that is not JSON, or that lacks status or content, gives
     * status 0 with the raw text as its content.
     */
    public static BaseData parseResponse(String content) {
        BaseData order;
        if (TextUtils.isEmpty(content)) {
            PayLog.error(TAG, "服务器返回内容为空");
            order = new BaseData();
            order.setStatus(0);
            order.setContent("Empty Error!");
        } else {
            try {
                JSONObject json = new JSONObject(content);
                PayLog.info(TAG, "服务器返回内容:" + json.toString());
                order = new BaseData();
                order.setStatus(json.getInt("status"));
                order.setContent(json.getString("content"));
            } catch (JSONException e) {
                PayLog.error(TAG, "服务器返回的内容不能转换成Json失败", e);
                // A fresh object is built so that a status set before a failing getString does not
                // leak into the result.
                order = new BaseData();
                order.setStatus(0);
                order.setContent(content);
            }
        }
        return order;
    }

    /**
     * Blocks the calling thread until syncRequest returns, and returns the raw reply without
     * parsing it.
     */
    public String saveOrder(String orderjsonstring) {
        final String addr = RsaSigner.getOfflineOrderUrl();
        return saveOrderTo(orderjsonstring, addr);
    }

    public String saveOrderTo(String orderjsonstring, String addr) {
        PayLog.info(TAG, "[order] [save] url: " + addr);
        PayLog.info(TAG, "[order] [save] content: " + orderjsonstring);

        final String content = DataCodec.encode(orderjsonstring.getBytes());
        final String sign = RsaSigner.sign(content);
        PayLog.info(TAG, "[order] [save] 保存离线订单URL : " + addr);
        // Unlike sendRequest, this allows 2 retries; the signing mirrors createSignedRequest but
        // without its debug logging.
        HttpRequest request = new HttpRequest.Builder(addr).setRetryPolicy(7000, 2, 1f).setMethod(1).addParam("appkey", RsaSigner.getAppKey()).addParam("content", content)
                .addParam("sign", sign).build();

        return MMCHttpClient.getInstance(context).syncRequest(request, null);
    }

    /**
     * Only the purchase data is DataCodec-encoded; the signature, rc and the optional promocode go
     * in as given, and then sendRequest encodes and signs the whole JSON.
     */
    public void sendGooglePayData(int rc, String inapPurchaseData, String inapDataSignature, String promocode, final GooglePayCallback callback) {
        PayLog.info(TAG, "GooglePay async send data to server:" + inapPurchaseData);
        JSONObject json = new JSONObject();
        try {
            json.put("INAPP_PURCHASE_DATA", DataCodec.encode(inapPurchaseData.getBytes()));
            json.put("INAPP_DATA_SIGNATURE", inapDataSignature);
            json.put("RESPONSE_CODE", rc);
            if (!TextUtils.isEmpty(promocode)) {
                json.put("promocode", promocode);
            }
        } catch (JSONException e) {
            // A failed put only prints the stack trace; the partly built JSON is still sent.
            e.printStackTrace();
        }
        final String sentjson = json.toString();
        final String url = RsaSigner.getGooglePayUrl();
        // The callback receives the parsed JSON content, or null when the request or parsing
        // fails.
        sendRequest(sentjson, url, new OrderSaveListener(this, callback, sentjson));
    }

    /**
     * Must be called on the UI thread with a live Activity, because it shows a ProgressDialog;
     * OrderRequestListener dismisses it when a reply or an error arrives.
     */
    public void requestOrder(final Activity activity, final String orderJson, final PayAction callback) {
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(activity.getString(R.string.com_velviria_pay_order_request));
        // Not cancelable, so the user cannot close it before the reply or error does.
        dialog.setCancelable(false);
        dialog.show();

        final String url = RsaSigner.getAddOrderUrl();
        sendRequest(orderJson, url, new OrderRequestListener(this, dialog, callback));
    }

    /**
     * 查询奖励列表
     */
    public void queryPrizeList(String userId, String productId, String prizeRuleId, int page, String channelId, String appId, PayAction callback) {
        // This request is neither signed nor DataCodec-encoded: its parameters are posted as plain
        // fields, with apptype fixed at "1" and page sent as a decimal string.
        HttpRequest.Builder builder = new HttpRequest.Builder(RsaSigner.getPrizeListUrl()).setMethod(1).addParam("appkey", RsaSigner.getAppKey()).addParam("userid", userId)
                .addParam("productid", productId).addParam("prizeruleid", prizeRuleId).addParam("apptype", "1").addParam("page", "" + page).addParam("channel", channelId).addParam("appid", appId);
        HttpRequest request = builder.build();

        // PayStringListener hands the raw reply string to the callback without calling
        // parseResponse.
        MMCHttpClient.getInstance(context).request(request, new PayStringListener(this, callback));
    }

    public void sendRequest(String orderJson, String url, ResultCallback<BaseData> listener) {
        // Timeout value 7000 with 0 retries, so a single failed attempt reaches the listener as a
        // failed BaseData.
        HttpRequest request = createSignedRequest(orderJson, url, 7000, 0);

        MMCHttpClient.getInstance(context).request(request, new OnlineParamsListener(this, listener));
    }

    /**
     * Same signing and blocking behavior as saveOrder; only the URL differs.
     */
    public String saveGmOrder(String orderJson) {
        final String url = RsaSigner.getGmOfflineOrderUrl();
        return saveOrderTo(orderJson, url);
    }

}
