/*
 * Builds the order-creation JSON text for a UnionPay payment by collecting the channel id, the
 * Umeng channel and the encoded service content, then delegating to
 * PayRequestManager.buildOrderJson.
 */
package oms.mmc.pay.unionpay;

import android.app.Activity;

import oms.mmc.pay.PayRequestManager;
import oms.mmc.pay.ServiceContent;
import oms.mmc.pay.util.AppUtils;

import org.json.JSONObject;

public class UnionPayOrderBuilder {
    public final static String TAG = UnionPayOrderBuilder.class.getSimpleName();

    public static String buildOrderJson(Activity context,
                                        String username,
                                        // 产品ID
                                        String productId,
                                        // 所属区服号
                                        String serverId,
                                        // 支付的服务档次
                                        ServiceContent serviceContent,
                                        String prizeId, String onLineOrderId,
                                        int orderPlatformId) {
        String channelId = AppUtils.getChannelId(context);
        String umengChannel = AppUtils.getUmengChannel(context);
        String content = serviceContent.encodeContent();
        // The literals "1", "7" and "CN" are passed unchanged; "7" sits where WxPayUtils passes
        // its payPlatformId.
        JSONObject json = PayRequestManager.buildOrderJson("1", productId, serverId, content, umengChannel, "7", username, channelId, "CN", prizeId, onLineOrderId, orderPlatformId);
        return json.toString();
    }

}
