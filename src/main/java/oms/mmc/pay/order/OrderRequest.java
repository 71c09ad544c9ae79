/*
 * Builds the JSON request body for an order query from payment intent parameters. fromPayInfo
 * picks one of two modes: with a non-empty online order id and order platform 1 it fills orderId
 * and payPoint, otherwise it fills a one-element serverIds array and prizeId. buildJson writes the
 * fields of whichever mode is filled, adds a fixed terminal type and the device language, and
 * returns the text, or null if any step throws.
 */
package oms.mmc.pay.order;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

import oms.mmc.pay.PayIntentParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单请求参数,可用于json序列化
 * 
 */
public class OrderRequest {
    /**
     * Filled from PayIntentParams.productId and written as app_id; when null, JSONObject.put drops
     * the key.
     */
    public String appId;
    public String orderId;
    public String payPoint;
    // 充值的目标服务器,如果存在orderId则不使用
    public String[] serverIds;
    public String prizeId;


    /**
     * @return 对应orderId模式的json结构
     * <p/>
     * {"app_id":"测试的APPID",
     * "order_id":"测试订单号",
     * "pay_point":["1.1"],
     * "terminal_type":"1",
     * "language":"语言"}
     */
    public static String buildJson(Context context, OrderRequest request) {
        JSONObject json = new JSONObject();
        try {
            json.put("app_id", request.appId);
            if (!TextUtils.isEmpty(request.orderId)) {
                json.put("order_id", request.orderId);

                JSONArray point = new JSONArray();
                point.put(request.payPoint);
                json.put("pay_point", point);
            } else {
                // In server mode serverIds must be non-null; a null array throws
                // NullPointerException, which the catch below turns into a null return.
                JSONArray server_ids = new JSONArray();
                for (int i = 0; i < request.serverIds.length; i++) {
                    server_ids.put(request.serverIds[i]);
                }
                json.put("server_ids", server_ids);
                if (!TextUtils.isEmpty(request.prizeId)) {
                    json.put("prize_id", request.prizeId);
                }
            }

            json.put("terminal_type", "1");

            Resources resources = context.getResources();
            Locale locale = resources.getConfiguration().locale;
            // Built as language, '-', country, e.g. "zh-CN"; a locale without a country gives
            // "zh-".
            String language = locale.getLanguage() + '-' + locale.getCountry();
            json.put("language", language);
            return json.toString();
        } catch (Exception e) {
            // 其他类型的序列化异常也都返回null
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 从订单信息中转换到请求参数
     * 
     * @param orderInfo 订单信息
     * @return 返回参数对象
     */
    public static OrderRequest fromPayInfo(PayIntentParams orderInfo) {
        OrderRequest request = new OrderRequest();
        request.appId = orderInfo.productId;
        // Both conditions are needed: an online order id with any other platform id still falls
        // back to server mode.
        if (!TextUtils.isEmpty(orderInfo.onLineOrderId)
                && orderInfo.orderPlatformId == 1) {
            request.orderId = orderInfo.onLineOrderId;
            request.payPoint = orderInfo.onLineServerId;
        } else {
            request.serverIds = new String[]{orderInfo.serverId};
            request.prizeId = orderInfo.prizeId;
        }
        return request;
    }

}
