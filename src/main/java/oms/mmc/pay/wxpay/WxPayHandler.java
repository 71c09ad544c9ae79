/*
 * Sends a prepared WeChat payment request and holds the state its result listener needs. The
 * constructor creates a registered API from the configured app id. pay records the order id and
 * forwards the server's prepay fields, and listener reports the later order query result through
 * payCallback.
 */
package oms.mmc.pay.wxpay;

import android.app.Activity;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import oms.mmc.app.BaseApplication;
import oms.mmc.pay.BaseData;
import oms.mmc.pay.PayUiCallback;
import oms.mmc.pay.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class WxPayHandler {
    /**
     * Built before the constructor body runs, but ListenerAdapter reads payCallback and orderId
     * only when called, so it sees the values set later.
     */
    public ResultCallback<BaseData> listener = new ListenerAdapter(this);
    PayUiCallback payCallback;
    private Activity activity;

    private IWXAPI api;

    String orderId; // 订单号

    public WxPayHandler(Activity context,
                        PayUiCallback payCallback) {
        this.activity = context;
        this.payCallback = payCallback;
        String appID = WxPayConfig.getAppId(activity);
        this.api = WxPayUtils.createApi(activity, appID);
    }

    /**
     * 把服务器返回的预支付信息交给微信支付，回到应用后再向服务器查询订单
     */
    public void pay(JSONObject json) throws JSONException {
        // Every field uses getString, so a missing key throws JSONException before sendReq and
        // nothing is sent; orderId is set first, so it is updated even then.
        this.orderId = json.getString("orderid");
        PayReq req = new PayReq();
        req.appId = json.getString("appid");
        req.partnerId = json.getString("partnerid");
        req.prepayId = json.getString("prepayid");
        req.nonceStr = json.getString("noncestr");
        req.timeStamp = json.getString("timestamp");
        req.packageValue = json.getString("package");
        req.sign = json.getString("sign");
        api.sendReq(req);
    }

    public void release() {
        BaseApplication.clearPayTarget();
    }

}
