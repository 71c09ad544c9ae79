package oms.mmc.pay.callback;

import android.app.Activity;

import oms.mmc.pay.PayRequestManager;
import oms.mmc.pay.ServiceContent;
import oms.mmc.pay.util.AppUtils;

import org.json.JSONObject;

/**
 * Builds the order JSON for the Google channel: pay id "5" and no Alipay product fields.
 * serviceContent must not be null.
 */
public class GmOrderBuilder {
    public static final String TAG = GmOrderBuilder.class.getSimpleName();

    /**
     * 根据各种订单参数，填充谷米订单内容，
     *
     * @param activity       Activity
     * @param username       用户名
     * @param productId      产品ID
     * @param serverId       服务ID
     * @param serviceContent 服务内容
     * @param prizeId        奖励ID
     * @param onLineOrderId  线上订单号
     * @return 订单json
     */
    public static String buildOrderContent(Activity activity, String username, String productId, String serverId, ServiceContent serviceContent, String prizeId, String onLineOrderId, int orderPlatformId) {
        String channelId = AppUtils.getChannelId(activity);
        String umChannel = AppUtils.getUmengChannel(activity);
        JSONObject orderJson = PayRequestManager.buildOrderJson("1",
                productId, serverId, serviceContent.encodeContent(),
                umChannel, "5", username, channelId, "CN", prizeId,
                onLineOrderId, orderPlatformId);
        return orderJson.toString();
    }
}
