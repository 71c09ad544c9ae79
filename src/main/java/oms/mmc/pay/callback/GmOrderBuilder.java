package oms.mmc.pay.callback;

import android.app.Activity;

import oms.mmc.pay.PayRequestManager;
import oms.mmc.pay.ServiceContent;
import oms.mmc.pay.util.AppUtils;

import org.json.JSONObject;

public class GmOrderBuilder {
    public static final String TAG = GmOrderBuilder.class.getSimpleName();

    /**
     * 根据各种订单参数，填充谷米订单内容，
     *
     * @param activity       Activity
     * @param serviceId      支付服务ID
     * @param payPlatformId  帐号ID
     * @param amount         总货币金额
     * @param serviceContent 服务内容
     * @param subject        交易主题 Subject
     * @param body           交易描述 body
     * @return 订单json
     */
    public static String buildOrderContent(Activity activity, String serviceId, String payPlatformId, String amount, ServiceContent serviceContent, String subject, String body, int dealModel) {
        String channelId = AppUtils.getChannelId(activity);
        String umChannel = AppUtils.getUmengChannel(activity);
        JSONObject orderJson = PayRequestManager.buildOrderJson("1",
                payPlatformId, amount, serviceContent.encodeContent(),
                umChannel, "5", serviceId, channelId, "CN", subject,
                body, dealModel);
        return orderJson.toString();
    }
}
