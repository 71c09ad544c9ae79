/*
 * Builds the JSON order string for an Alipay payment. It reads the channel IDs from the app and
 * passes them, with a fixed terminal type, pay ID "1" and country code, to
 * PayRequestManager.buildOrderJson. It then adds the product name and description fields before
 * serialising.
 */
package oms.mmc.pay.alipay;

import android.app.Activity;

import oms.mmc.pay.PayRequestManager;
import oms.mmc.pay.ServiceContent;
import oms.mmc.pay.util.AppUtils;
import oms.mmc.pay.util.PayLog;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayOrderBuilder {
    public static final String TAG = AlipayOrderBuilder.class.getSimpleName();

    /**
     * 根据各种订单参数，填充支付宝订单内容。
     *
     * @param activity       Activity
     * @param username       用户名
     * @param productId      产品ID
     * @param serverId       服务ID
     * @param serviceContent 服务内容
     * @param subject        交易主题
     * @param body           交易描述
     * @return 订单json
     */
    public static String buildOrderContent(Activity activity, String username, String productId, String serverId, ServiceContent serviceContent, String subject, String body, String prizeId, String onLineOrderId, int orderPlatformId) {
        String channelId = AppUtils.getChannelId(activity);
        String umChannel = AppUtils.getUmengChannel(activity);
        String terminalType = "1";
        String payId = "1";
        String countryCode = "CN"; //国家编码

        // serviceContent must be non-null because encodeContent() is called on it. The Google
        // order builder passes "5" in the payId position instead of "1".
        JSONObject orderJson = PayRequestManager.buildOrderJson(terminalType, productId, serverId, serviceContent.encodeContent(), umChannel, payId, username, channelId, countryCode, prizeId, onLineOrderId, orderPlatformId);
        // If put throws, the error is only logged. The order is still returned, just without the
        // two Alipay fields.
        try {
            //商品名称
            orderJson.put("alipay_productname", subject);
            //商品描述
            orderJson.put("alipay_productcontent", body);
        } catch (JSONException e) {
            PayLog.error(TAG, "[AliPay] getAlipayOrderContent方法执行出错", e);
        }
        return orderJson.toString();
    }
}
