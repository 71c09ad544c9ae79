/*
 * Creates WeChat API instances and builds the order-creation JSON text for WeChat pay. createApi
 * always registers the app id with WeChat. buildOrderContent collects the channel ids and the
 * encoded service content, delegates to PayRequestManager.buildOrderJson, then adds the WeChat
 * product name and content.
 */
package oms.mmc.pay.wxpay;

import android.app.Activity;
import android.content.Context;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import oms.mmc.pay.PayRequestManager;
import oms.mmc.pay.ServiceContent;
import oms.mmc.pay.util.AppUtils;
import oms.mmc.pay.util.PayLog;

import org.json.JSONException;
import org.json.JSONObject;

public class WxPayUtils {
    public final static String TAG = WxPayUtils.class.getSimpleName();

    /**
     * 创建一个支付SDK实例
     *
     * @param context 上下文对象
     * @param appId   支付的Id
     */
    public static IWXAPI createApi(Context context, String appId) {
        // Always creates a non-detachable instance and registers it.
        return createApiAndRegister(context, appId, false, true);
    }

    public static IWXAPI createApiAndRegister(Context context, String appId, boolean detachable,
                                              boolean isRegister) {
        PayLog.info(TAG, "[WXPay] 微信支付App ID:" + appId);
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, detachable);

        // The registration result is only logged; a false result does not stop the API from being
        // returned.
        if (isRegister) {
            // 将该app注册到微信
            boolean isSuccess = api.registerApp(appId);
            PayLog.info(TAG, "[WXPay] 把应用注册到微信结果:" + isSuccess);
        }
        return api;
    }

    public static String buildOrderContent(Activity context,
                                           String username,
                                           // 产品ID
                                           String productId,
                                           // 所属区服号
                                           String serverId,
                                           // 支付的服务档次
                                           ServiceContent serviceContent,
                                           // 微信产品名称
                                           String wxProduct,
                                           // 微信产品内容
                                           String wxProductContent, boolean isWxPayV3,
                                           String prizeId, String onLineOrderId, int orderPlatformId) {
        String content = serviceContent.encodeContent();
        String channelId = AppUtils.getChannelId(context);
        String umengChannel = AppUtils.getUmengChannel(context);
        // isWxPayV3 selects "8", otherwise "6"; the other literals match the ones
        // UnionPayOrderBuilder passes alongside its "7".
        String payPlatformId = isWxPayV3 ? "8" : "6";
        JSONObject jsonObject = PayRequestManager.buildOrderJson("1", productId, serverId, content, umengChannel, payPlatformId, username, channelId, "CN", prizeId, onLineOrderId, orderPlatformId);
        try {
            // JSONObject.put with a null value removes the key, so a null product name or content
            // is simply absent.
            jsonObject.put("wx_productname", wxProduct);
            jsonObject.put("wx_productcontent", wxProductContent);
        } catch (JSONException e) {
            // On a JSONException the error is logged and the JSON built so far is still returned.
            PayLog.error(TAG, "[WXPay] getWXOrderContent方法执行出错", e);
        }

        return jsonObject.toString();
    }


}
