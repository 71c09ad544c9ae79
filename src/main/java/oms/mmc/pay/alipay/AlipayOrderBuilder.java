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
     * @param serviceId      支付服务ID
     * @param payPlatformId  帐号ID
     * @param amount         总货币金额
     * @param serviceContent 服务内容
     * @param subject        交易主题
     * @param body           交易描述
     * @return 订单json
     */
    public static String buildOrderContent(Activity activity, String serviceId, String payPlatformId, String amount, ServiceContent serviceContent, String subject, String body, String mProductId, String attach, int dealModel) {
        String channelId = AppUtils.getChannelId(activity);
        String umChannel = AppUtils.getUmengChannel(activity);
        String payType = "1";
        String subject_type = "1";
        String countryCode = "CN"; //国家编码

        JSONObject orderJson = PayRequestManager.buildOrderJson(payType, payPlatformId, amount, serviceContent.encodeContent(), umChannel, subject_type, serviceId, channelId, countryCode, mProductId, attach, dealModel);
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
