package com.velviria.base.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求客户端：异步请求在后台线程执行，结果回到主线程；也可同步请求。可按tag取消请求。
 */
public class MMCHttpClient {

    private static MMCHttpClient instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final List<Call> calls = new ArrayList<Call>();

    public static synchronized MMCHttpClient getInstance(Context context) {
        if (instance == null) {
            instance = new MMCHttpClient();
        }
        return instance;
    }

    public void request(HttpRequest request, DefaultHttpListener<String> listener) {
        request(request, listener, null);
    }

    /**
     * 异步请求，结果在主线程回调
     *
     * @param tag 用于取消请求，可以为空
     */
    public void request(HttpRequest request, DefaultHttpListener<String> listener, Object tag) {
        Call call = new Call(request, listener, tag);
        synchronized (calls) {
            calls.add(call);
        }
        executor.execute(call);
    }

    /**
     * 同步请求
     *
     * @return 返回内容，失败时为null
     */
    public String syncRequest(HttpRequest request, Object tag) {
        try {
            return execute(request);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 取消该tag的所有请求，取消后不再回调
     */
    public void cancelRequest(Object tag) {
        synchronized (calls) {
            for (Call call : calls) {
                if (call.tag != null && call.tag.equals(tag)) {
                    call.cancelled = true;
                }
            }
        }
    }

    /**
     * 按重试策略执行请求
     */
    String execute(HttpRequest request) throws IOException {
        int timeout = request.timeoutMs;
        IOException error = null;
        for (int i = 0; i <= request.maxNumRetries; i++) {
            try {
                return connect(request, timeout);
            } catch (IOException e) {
                error = e;
                timeout += (int) (timeout * request.backoffMultiplier);
            }
        }
        throw error;
    }

    private String connect(HttpRequest request, int timeout) throws IOException {
        String query = encodeParams(request.params);
        String url = request.url;
        if (request.method != 1 && query.length() > 0) {
            url = url + (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            if (request.method == 1) {
                byte[] body = query.getBytes("UTF-8");
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " : " + url);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    private static String encodeParams(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            String value = e.getValue() == null ? "" : e.getValue();
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        return sb.toString();
    }

    /**
     * 一次异步请求
     */
    private class Call implements Runnable {
        final HttpRequest request;
        final DefaultHttpListener<String> listener;
        final Object tag;
        volatile boolean cancelled;

        Call(HttpRequest request, DefaultHttpListener<String> listener, Object tag) {
            this.request = request;
            this.listener = listener;
            this.tag = tag;
        }

        @Override
        public void run() {
            String result = null;
            IOException error = null;
            try {
                result = execute(request);
            } catch (IOException e) {
                error = e;
            }
            final String response = result;
            final IOException failure = error;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (calls) {
                        calls.remove(Call.this);
                    }
                    if (cancelled || listener == null) {
                        return;
                    }
                    if (failure == null) {
                        listener.onSuccess(response);
                    } else {
                        listener.onError(failure);
                    }
                    listener.onFinish();
                }
            });
        }
    }
}
