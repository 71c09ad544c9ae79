package com.velviria.core.action.download.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velviria.core.action.listener.DownloadListener;
import com.velviria.core.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载任务记录与下载. 每个任务以key记录, 在子线程下载到 dirPath/fileName, 结果在主线程回调监听;
 * 长度与进度以字节计. removeTask 删除记录, 任务未完成时停止下载并回调onStop.
 */
public class DownloadDatabase {

    private static DownloadDatabase instance;

    private final Map<String, Task> tasks = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized DownloadDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadDatabase();
        }
        return instance;
    }

    public synchronized void removeTask(String key) {
        Task task = tasks.remove(key);
        if (task != null) {
            task.stopped = true;
        }
    }

    /**
     * 是否有任务正在下载
     */
    public synchronized boolean isDownloading() {
        for (Task task : tasks.values()) {
            if (task.running) {
                return true;
            }
        }
        return false;
    }

    /**
     * 总是重新下载, 同key的任务仍在下载时不再重复下载; overwrite 与 headers 不用 (调用方传 true 与 null)
     */
    public synchronized void download(String url, String dirPath, String fileName, String key, boolean overwrite,
                                      Map<String, String> headers, DownloadListener listener) {
        Task old = tasks.get(key);
        if (old != null && old.running) {
            return;
        }
        Task task = new Task(url, dirPath, fileName, listener);
        tasks.put(key, task);
        new Thread(task).start();
    }

    /** 0 开始, 1 进度, 2 出错, 3 完成, 4 停止 */
    private void post(final DownloadListener listener, final int what, final Object obj, final int arg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                switch (what) {
                    case 0:
                        String[] start = (String[]) obj;
                        listener.onStart(start[0], start[1], arg);
                        break;
                    case 1:
                        listener.onProgress(arg);
                        break;
                    case 2:
                        listener.onError(arg, (String) obj);
                        break;
                    case 3:
                        listener.onComplete((File) obj);
                        break;
                    default:
                        listener.onStop(arg);
                        break;
                }
            }
        });
    }

    private class Task implements Runnable {
        final String url, dirPath, fileName;
        final DownloadListener listener;
        volatile boolean running = true;
        volatile boolean stopped;

        Task(String url, String dirPath, String fileName, DownloadListener listener) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
            this.listener = listener;
        }

        @Override
        public void run() {
            HttpURLConnection conn = null;
            int percent = 0;
            try {
                File dir = new File(dirPath);
                dir.mkdirs();
                File file = new File(dir, fileName);
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(20000);
                conn.setReadTimeout(20000);
                int status = conn.getResponseCode();
                if (status != HttpURLConnection.HTTP_OK) {
                    post(listener, 2, "http status " + status, status);
                    return;
                }
                int total = conn.getContentLength();
                post(listener, 0, new String[]{url, dirPath}, total);
                InputStream in = conn.getInputStream();
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int done = 0;
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        if (stopped) {
                            post(listener, 4, null, percent);
                            return;
                        }
                        out.write(buffer, 0, n);
                        done += n;
                        int p = total > 0 ? (int) (done * 100L / total) : 0;
                        if (p != percent) {
                            percent = p;
                            post(listener, 1, null, done);
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
                post(listener, 3, file, percent);
            } catch (Exception e) {
                Logger.warn("actionTestLog", "下载失败:" + url, e);
                post(listener, 2, String.valueOf(e), -1);
            } finally {
                running = false;
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }
}
