package standin;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the pay server (appapi / apppay.linghit.com): goods info (the goods asked, less the chosen coupon's
 * discount), add order and the WeChat order check (offline orders are PrizeRoutes'). Requests are the app's signed forms (appkey, content = Base64 of a JSON, sign);
 * answers are {"status": 1|0, "content": ...} as PayRequestManager.parseResponse reads them. Orders stay unpaid.
 */
public class PayRoutes {

    /** Orders made by addOrder: order id → the order JSON the app sent. */
    public static final Map<String, JSONObject> orders = Collections.synchronizedMap(new LinkedHashMap<String, JSONObject>());

    /** Goods on sale, put by tests: server id (an online order's pay point) → {name, price, original price}. */
    public static final Map<String, String[]> onSale = Collections.synchronizedMap(new LinkedHashMap<String, String[]>());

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
            JSONObject asked = content(q);
            String[] good = onSale.get(asked.getJSONArray(asked.has("order_id") ? "pay_point" : "server_ids").getString(0));
            if (good == null) {
                return answer(0, "商品不存在");
            }
            BigDecimal price = new BigDecimal(good[1]).subtract(PrizeRoutes.discount(asked.optString("prize_id")));
            return answer(1, new JSONObject().put("name", good[0]).put("num", "1").put("price", price.toPlainString())
                    .put("original_price", good[2]));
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
