package standin;

import java.util.Arrays;

/**
 * Stands in for the APK download host (http://apps.download.example?id=91 and any path on it,
 * fetched by oms.mmc.push.DownloadThread): answers an APK-sized body, honouring "Range: bytes=N-" with 206.
 */
public class DownloadRoutes {

    static byte[] defaultBody() {
        byte[] body = new byte[300 * 1024];
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) (i * 31);
        }
        body[0] = 'P';
        body[1] = 'K';
        return body;
    }

    static void register() {
        StandInServer.route("apps.download.example", "/", request -> {
            byte[] body = defaultBody();
            String range = request.header("Range");
            if (range != null && range.startsWith("bytes=")) {
                String from = range.substring(6, range.indexOf('-'));
                int start = Math.min(Integer.parseInt(from), body.length);
                return new StandInServer.Response(206, Arrays.copyOfRange(body, start, body.length))
                        .header("Content-Range", "bytes " + start + "-" + (body.length - 1) + "/" + body.length)
                        .header("Content-Type", "application/vnd.android.package-archive");
            }
            return new StandInServer.Response(200, body)
                    .header("Content-Type", "application/vnd.android.package-archive");
        });
    }
}
