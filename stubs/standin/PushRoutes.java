package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the push server push.example (com.velviria.push.core.bizs.device.HttpPushApi):
 * POST /api/v1/device/register.json with "channel" and "data" (Base64 of the '#'-joined device fields), as headers or
 * form body, answers {"marked": token}; GET /api/v1/tags.json with that "token" answers {"tags": [...]}.
 * Errors answer {"code": 1, "message": ...}. The tokens of registered devices are kept in memory.
 */
public class PushRoutes {

    /** The token of each registered device. */
    public static final Set<String> devices = Collections.synchronizedSet(new HashSet<String>());

    /** The tags the server gives every registered device; tests may change them. */
    public static final List<String> tags = Collections.synchronizedList(new ArrayList<String>(Arrays.asList("yuezi", "new_user")));

    static void register() {
        StandInServer.route("push.example", "/api/v1/device/register.json", request -> {
            Map<String, String> form = request.form();
            String channel = first(request.header("channel"), form.get("channel"));
            String data = first(request.header("data"), form.get("data"));
            if (!"POST".equals(request.method) || channel == null || data == null) {
                return error("参数错误");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            devices.add(token);
            return StandInServer.Response.json("{\"marked\":\"" + token + "\"}");
        });
        StandInServer.route("push.example", "/api/v1/tags.json", request -> {
            String token = first(request.header("token"), request.form().get("token"));
            if (token == null || !devices.contains(token)) {
                return error("token无效");
            }
            StringBuilder json = new StringBuilder("{\"tags\":[");
            synchronized (tags) {
                for (int i = 0; i < tags.size(); i++) {
                    json.append(i == 0 ? "" : ",").append('"').append(tags.get(i)).append('"');
                }
            }
            return StandInServer.Response.json(json.append("]}").toString());
        });
    }

    private static String first(String a, String b) {
        return a != null ? a : b;
    }

    private static StandInServer.Response error(String message) {
        return StandInServer.Response.json("{\"code\":1,\"message\":\"" + message + "\"}");
    }
}
