package standin;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in routes for the coupon list and the order uploads of the pay library:
 * appapi.linghit.com/v2/Prize_getProductList pages the coupons a test put in {@link #coupons};
 * apppay.linghit.com/api/Order_googleplay, offlineforapppay.linghit.com/api/OffLine_saveOrder and
 * /api/OffLine_googlePayOffLine record the order JSON they receive (the form's Base64 "content") and answer
 * {status, content}: the offline ones refused (status 0) while a test sets refuseOffline, accepted otherwise.
 */
public class PrizeRoutes {

    /** Coupons, each a JSON object text as the list items are ({prizeid, prizeruleid, prizestatus, prizename, overtime...}),
     *  with the "discount" the goods route takes off a price when the coupon is used. */
    public static final List<String> coupons = Collections.synchronizedList(new ArrayList<String>());
    public static int pageSize = 10;
    /** Answer the coupon list with a server error. */
    public static boolean prizeListFails;

    public static final List<String> googlePlayOrders = Collections.synchronizedList(new ArrayList<String>());
    public static final List<String> offlineOrders = Collections.synchronizedList(new ArrayList<String>());
    public static final List<String> gmOfflineOrders = Collections.synchronizedList(new ArrayList<String>());
    public static boolean refuseOffline;

    public static void clear() {
        coupons.clear();
        pageSize = 10;
        prizeListFails = false;
        googlePlayOrders.clear();
        offlineOrders.clear();
        gmOfflineOrders.clear();
        refuseOffline = false;
    }

    static void register() {
        StandInServer.route("appapi.linghit.com", "/v2/Prize_getProductList", PrizeRoutes::prizeList);
        StandInServer.route("apppay.linghit.com", "/api/Order_googleplay",
                q -> order(q, googlePlayOrders, false, "{\"flag\":true}"));
        StandInServer.route("offlineforapppay.linghit.com", "/api/OffLine_saveOrder",
                q -> order(q, offlineOrders, refuseOffline, refuseOffline ? "refused" : "saved"));
        StandInServer.route("offlineforapppay.linghit.com", "/api/OffLine_googlePayOffLine",
                q -> order(q, gmOfflineOrders, refuseOffline, refuseOffline ? "refused" : "saved"));
    }

    private static StandInServer.Response prizeList(StandInServer.Request q) {
        if (prizeListFails) {
            return new StandInServer.Response(500, new byte[0]);
        }
        String pageText = q.form().get("page");
        int page = pageText == null ? 1 : Integer.parseInt(pageText);
        List<String> all;
        synchronized (coupons) {
            all = new ArrayList<String>(coupons);
        }
        int totalPage = (all.size() + pageSize - 1) / pageSize;
        int from = Math.min((page - 1) * pageSize, all.size());
        int to = Math.min(from + pageSize, all.size());
        return StandInServer.Response.json("{\"current_page\":" + page + ",\"total_page\":" + totalPage
                + ",\"lists\":[" + String.join(",", all.subList(from, to)) + "]}");
    }

    /** What the coupon of this id takes off a price: its "discount", 0 without one. */
    static BigDecimal discount(String prizeId) throws JSONException {
        synchronized (coupons) {
            for (String coupon : coupons) {
                JSONObject json = new JSONObject(coupon);
                if (json.getString("prizeid").equals(prizeId)) {
                    return new BigDecimal(json.optString("discount", "0"));
                }
            }
        }
        return BigDecimal.ZERO;
    }

    private static StandInServer.Response order(StandInServer.Request q, List<String> record, boolean refuse, String content) {
        Map<String, String> form = q.form();
        String encoded = form.get("content");
        record.add(encoded == null ? "" : new String(Base64.getMimeDecoder().decode(encoded), StandardCharsets.UTF_8));
        return StandInServer.Response.json("{\"status\":" + (refuse ? 0 : 1) + ",\"content\":" + quote(content) + "}");
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
