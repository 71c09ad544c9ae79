package standin;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stands in for the notice server http://api.example/api/androidPush.php (oms.mmc.push RemindService,
 * ClickReportTask): form posts with action AndroidNotice_addPush / AndroidNotice_getNotice / AndroidNotice_tjClick
 * and data = Base64 of {"pluginId","mobileid"[,"id"]}. Answers {"status":1[,"content":"<notice JSON>"]}.
 */
public class NoticeRoutes {

    /** notices to hand out, by pluginId: the notice JSON (packageName, versionCode, title, action, actioncontent, alert, sound, id, sendtime) */
    public static final Map<String, String> notices = new HashMap<String, String>();

    static void register() {
        StandInServer.route("api.example", "/api/androidPush.php", request -> {
            Map<String, String> form = request.form();
            JSONObject data = new JSONObject();
            try {
                String encoded = form.get("data");
                if (encoded != null) {
                    data = new JSONObject(new String(Base64.getMimeDecoder().decode(encoded), StandardCharsets.UTF_8));
                }
            } catch (Exception ignored) {
            }
            String action = form.get("action");
            if ("AndroidNotice_getNotice".equals(action)) {
                String notice = notices.get(data.optString("pluginId"));
                if (notice == null) {
                    return StandInServer.Response.json("{\"status\":0}");
                }
                return StandInServer.Response.json("{\"status\":1,\"content\":" + JSONObject.quote(notice) + "}");
            }
            if ("AndroidNotice_addPush".equals(action) || "AndroidNotice_tjClick".equals(action)) {
                return StandInServer.Response.json("{\"status\":1}");
            }
            return StandInServer.Response.json("{\"status\":0}");
        });
    }
}
