package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the servers the app and its libraries call (push, notices, downloads, pay), which can't be had here:
 * one in-process server on 127.0.0.1, HTTP on port 80 and HTTPS on 443, state in memory. The JVM reaches it by settings:
 * jdk.net.hosts.file maps the hosts to 127.0.0.1 and javax.net.ssl.trustStore names the key store made at build time,
 * which is also the server's key. Each part's routes are in its *Routes class.
 */
public class StandInServer {

    public interface Route {
        Response handle(Request request) throws IOException;
    }

    public static class Request {
        public String method, host, path, query;
        public byte[] body;
        public Map<String, String> headers = new LinkedHashMap<String, String>();

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        /** The url-encoded body, or the query when the body is empty. */
        public Map<String, String> form() {
            Map<String, String> map = new LinkedHashMap<String, String>();
            String text = body.length > 0 ? new String(body, StandardCharsets.UTF_8) : query;
            if (text == null) return map;
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq < 0) continue;
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
            return map;
        }
    }

    public static class Response {
        public final int status;
        public final byte[] body;
        public final Map<String, String> headers = new LinkedHashMap<String, String>();

        public Response(int status, byte[] body) {
            this.status = status;
            this.body = body;
        }

        public static Response json(String json) {
            return new Response(200, json.getBytes(StandardCharsets.UTF_8)).header("Content-Type", "application/json; charset=utf-8");
        }

        public Response header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    public static final List<Request> received = Collections.synchronizedList(new ArrayList<Request>());
    private static final Map<String, Route> routes = new LinkedHashMap<String, Route>();
    private static boolean started;

    public static synchronized void start() {
        if (started) return;
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            http.createContext("/", StandInServer::serve);
            http.start();
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            https.createContext("/", StandInServer::serve);
            https.start();
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
        PushRoutes.register();
        NoticeRoutes.register();
        DownloadRoutes.register();
        PayRoutes.register();
        PrizeRoutes.register();
        started = true;
    }

    /** A route for a host and a path prefix; the longest match wins. */
    public static synchronized void route(String host, String pathPrefix, Route route) {
        routes.put(host + pathPrefix, route);
    }

    public static void reset() {
        received.clear();
    }

    private static SSLContext sslContext() throws Exception {
        String store = System.getProperty("javax.net.ssl.trustStore");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = new FileInputStream(store)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        String host = exchange.getRequestHeaders().getFirst("Host");
        request.host = host == null ? "" : host.replaceFirst(":\\d+$", "");
        request.path = exchange.getRequestURI().getPath();
        request.query = exchange.getRequestURI().getRawQuery();
        for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
            request.headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
        }
        request.body = readAll(exchange.getRequestBody());
        received.add(request);
        Response response;
        try {
            Route route = find(request);
            response = route == null ? new Response(404, new byte[0]) : route.handle(request);
        } catch (RuntimeException e) {
            response = new Response(500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        for (Map.Entry<String, String> e : response.headers.entrySet()) {
            exchange.getResponseHeaders().set(e.getKey(), e.getValue());
        }
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    private static synchronized Route find(Request request) {
        Route best = null;
        int bestLength = -1;
        String key = request.host + request.path;
        for (Map.Entry<String, Route> e : routes.entrySet()) {
            if (key.startsWith(e.getKey()) && e.getKey().length() > bestLength) {
                best = e.getValue();
                bestLength = e.getKey().length();
            }
        }
        return best;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
