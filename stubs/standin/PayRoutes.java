package standin;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the pay server (appapi / apppay.linghit.com): goods info, add order and the WeChat
 * order check (offline orders are PrizeRoutes'). Requests are the app's signed forms (appkey, content = Base64 of a JSON, sign);
 * answers are {"status": 1|0, "content": ...} as PayRequestManager.parseResponse reads them. Orders stay unpaid.
 */
public class PayRoutes {

    /** Orders made by addOrder: order id → the order JSON the app sent. */
    public static final Map<String, JSONObject> orders = Collections.synchronizedMap(new LinkedHashMap<String, JSONObject>());

    private static int next = 1;

    static void register() {
        StandInServer.route("appapi.linghit.com", "/v2/Order_getGoodInfo", PayRoutes::goods);
        StandInServer.route("apppay.linghit.com", "/api/Order_getOnlineGoodInfo", PayRoutes::goods);
        StandInServer.route("apppay.linghit.com", "/api/Order_addOrder", PayRoutes::addOrder);
        // Weixin_checkOrder and Weixin_checkOrderV3
        StandInServer.route("apppay.linghit.com", "/api/Weixin_checkOrder", PayRoutes::checkOrder);
    }

    static JSONObject content(StandInServer.Request q) throws JSONException {
        String content = q.form().get("content");
        return new JSONObject(new String(Base64.getMimeDecoder().decode(content), StandardCharsets.UTF_8));
    }

    static StandInServer.Response answer(int status, Object content) {
        try {
            return StandInServer.Response.json(new JSONObject().put("status", status).put("content", content).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static StandInServer.Response goods(StandInServer.Request q) {
        try {
            content(q);
            return answer(1, new JSONObject().put("name", "艾茸月子餐").put("num", "1").put("price", "9.90")
                    .put("original_price", "19.90"));
        } catch (JSONException | RuntimeException e) {
            return answer(0, "参数错误");
        }
    }

    static StandInServer.Response addOrder(StandInServer.Request q) {
        try {
            JSONObject order = content(q);
            String orderId;
            synchronized (PayRoutes.class) {
                orderId = "YZ" + System.currentTimeMillis() + (next++);
            }
            orders.put(orderId, order);
            JSONObject reply = new JSONObject().put("orderid", orderId);
            String payId = order.optString("pay_id");
            if ("1".equals(payId)) {
                reply.put("payinfo", "out_trade_no=\"" + orderId + "\"&subject=\"" + order.optString("alipay_productname")
                        + "\"&body=\"" + order.optString("alipay_productcontent") + "\"&sign_type=\"RSA\"");
            } else if ("6".equals(payId) || "8".equals(payId)) {
                reply.put("appid", "wx_standin").put("partnerid", "1000000").put("prepayid", "wx" + orderId)
                        .put("noncestr", Long.toHexString(System.nanoTime())).put("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                        .put("package", "Sign=WXPay").put("sign", "standin");
            } else if ("7".equals(payId)) {
                reply.put("tn", "tn" + orderId);
            }
            return answer(1, reply);
        } catch (JSONException | RuntimeException e) {
            return answer(0, "订单参数错误");
        }
    }

    static StandInServer.Response checkOrder(StandInServer.Request q) {
        return answer(0, orders.containsKey(q.form().get("ordersn")) ? "订单未支付" : "订单不存在");
    }
}
