/*
 * Runs downloads one at a time on its own looper thread. enqueue posts message 0, and
 * handleMessage takes the next task from manager.taskQueue and downloads it into a ".temp" file in
 * the cache dir, resuming with an HTTP Range header. The finished file is renamed into the app dir
 * and checked to see whether it parses as a package. Each status change goes to manager.handler as
 * a Message, and refreshQueue runs after every message. The volatile task field is shared with
 * callers: it marks the thread busy, and its cancelled flag stops the read loop.
 */
package oms.mmc.push;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.HandlerThread;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import oms.mmc.util.DebugLog;
import oms.mmc.util.NetworkUtils;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * 下载器
 * 
 *
 */
class DownloadThread extends HandlerThread implements Callback {

	// 当前执行的任务
	volatile DownloadTask task = null;
	// Handler
	private Handler handler;
	// DownloadManager
	final DownloadManager manager;
	
	public DownloadThread(DownloadManager manager) {
		super("DownloadThread");
		this.manager = manager;
	}
	
	/**
	 * 发送消息到下载队列
	 */
	public void enqueue() {
		// The Handler is made lazily because getLooper() only returns a looper once this
		// HandlerThread has been started, so start() must come before enqueue or cancel.
		if (handler == null) {
			handler = new Handler(getLooper(), this);
		}
		// While a task is running no message is posted, so queued tasks wait in taskQueue until a
		// later message picks them up.
		if (task != null) {
			DebugLog.info("DownloadManager", "有任务在下载中,请稍候");
		} else {
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * 取消下载队列
	 */
	public void cancel() {
		if (handler == null) {
			handler = new Handler(getLooper(), this);
		}
		// This only drops pending messages; a download already in progress keeps running unless
		// its cancelled flag is set.
		handler.removeMessages(0);
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		// poll gives null on an empty queue, and refreshQueue then runs anyway; task is reset to
		// null afterwards so enqueue accepts new work.
		task = manager.taskQueue.poll();
		if (task != null) {
			// Clearing the flag lets a task that was stopped earlier and queued again run
			// normally.
			task.cancelled = false;
			startDownload(task);
			task = null;
		}
		manager.refreshQueue();
		return true;
	}
	
	/**
	 * 开始下载
	 *
	 * @param task
	 */
	private void startDownload(DownloadTask task) {
		// 获取本文件状态
		String apkFileName = DownloadManager.buildApkFileName(task.name, task.version);
		File cacheDir = new File(DownloadManager.cacheDir);
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		File appDir = new File(DownloadManager.appDir);
		if (!appDir.exists()) {
			appDir.mkdirs();
		}
		File apkFile = new File(appDir, apkFileName);
		// An apk already in the app dir is reported as complete (status 3) with its path, and
		// nothing is fetched.
		if (apkFile.exists()) {
			DebugLog.info("DownloadManager", "文件已经存在");
			// 3: 下载完成
			task.status = 3;
			// 发送广播更新Service和Activity
			Message msg = manager.buildStartMessage(task);
			msg.getData().putString("path", apkFile.getAbsolutePath());
			manager.handler.sendMessage(msg);
			return;
		}

		// The partial file stays in the cache dir between attempts so a later run can resume from
		// its length.
		File downloadingFile = new File(cacheDir, apkFileName + ".temp");
		try {
			String url = task.url;
			if (DownloadManager.isEmpty(url)) {
				//下载错误
				DebugLog.error("DownloadManager", "请求下载地址失败!");
				// 6: 下载失败
				task.status = 6;
				// 发送消息
				manager.handler.sendMessage(manager.buildMessage(-1, task));
				return;
			}
			DebugLog.info("DownloadManager", "应用名%s,下载地址:" + task.name + url);
			// Newlines and surrounding whitespace are stripped from the URL before it is used in
			// HttpGet.
			url = url.replace("\n", "");
			url = url.trim();
			// 1: 开始下载
			task.status = 1;
	        // 发送广播更新Service和Activity
			manager.handler.sendMessage(manager.buildStartMessage(task));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			// 设置超时timeout 10秒
			BasicHttpParams httpParameters = new BasicHttpParams();
    		// 10*1000 ms gives a 10 second limit for both connecting and waiting on reads.
    		HttpConnectionParams.setConnectionTimeout(httpParameters, 10*1000);
    		HttpConnectionParams.setSoTimeout(httpParameters, 10*1000);
    		httpClient.setParams(httpParameters);
			// 请求连接地址
			HttpGet get = new HttpGet(url);
			if (downloadingFile.exists()) {
				long fileLength = downloadingFile.length();
				// Resume example: a 40000 byte temp file sets progress to 40000 and sends
				// "bytes=40000-".
				if (fileLength > 0) {
					DebugLog.info("DownloadManager", "缓冲文件存在" + downloadingFile.length());
					task.progress = fileLength;
					get.addHeader("Range", "bytes=" + task.progress + "-");
				}
			}
			task.client = httpClient;
			HttpResponse response = task.client.execute(get);
			writeResponse(response, task, downloadingFile, apkFile);
			task.client.getConnectionManager().shutdown();
			task.client = null;
		} catch (ConnectTimeoutException e) {
			DebugLog.error("DownloadManager", String.format("请求下载文件-->超时%s发现ConnectTimeoutException, 错误次数:%d", task.title, task.retries), e);
			task.status = 6;
			manager.handler.sendMessage(manager.buildMessage(-4, task));
		} catch (IOException e) {
			handleDownloadError(e, task);
		} catch (Exception e) {
			handleDownloadError(e, task);
		}
	}
	
	/**
	 * 下载错误
	 * @param e
	 * @param task
	 */
	private void handleDownloadError(Exception e, DownloadTask task) {
		// Errors after a cancel are reported as stopped (status 5), not failed, and the retry
		// count is left unchanged.
		if (task.cancelled) {
			DebugLog.info("DownloadManager", "已经停止下载!");
			// 5: 已停止
			task.status = 5;
	        // 发送广播
			manager.handler.sendMessage(manager.buildStartMessage(task));
			return;
		}
		task.retries++;
		DebugLog.error("DownloadManager", String.format("请求下载文件%s发现IOExcetion, 错误次数:%d", task.title, task.retries), e);
		// shouldRetry is true only without network, in which case the task was put back via
		// enqueueTask and -2 is sent; otherwise -3 marks a final failure.
		if (shouldRetry(task)) {
			task.status = 6;
			manager.handler.sendMessage(manager.buildMessage(-2, task));
		} else {
			task.status = 6;
			manager.handler.sendMessage(manager.buildMessage(-3, task));
		}
	}
	
    /**
     * 重试
     * @param task
     */
    private boolean shouldRetry(DownloadTask task) {
        boolean retry = true;
        boolean isAvailable = NetworkUtils.isNetworkAvailable(manager.context, false);
        if (!isAvailable) {// 网络没连接
            manager.enqueueTask(task);
            retry = true;
        } else {
            retry = false;
        }
        return retry;
    }
    
	/**
	 * 写入response
	 * @param response
	 * @param task
	 * @param tempFile
	 * @param apkFile
	 */
	private void writeResponse(HttpResponse response, DownloadTask task, File tempFile, File apkFile) {
		InputStream inputStream = null;
		HttpEntity entity = response.getEntity();
		FileOutputStream fileOutputStream =  null;
		try {
			// Total size is the bytes already on disk plus this response's length, e.g. 40000 +
			// 60000 = 100000.
			task.size = task.progress + entity.getContentLength();
			// Append mode makes the new bytes follow the resumed bytes in the temp file.
			fileOutputStream = new FileOutputStream(tempFile, true);
			inputStream = entity.getContent();
			byte[] data = new byte[1024 * 100];// 100Kb
			int len = 0;
			// cancelled is checked before each read, so a stop takes effect within one 100 KB
			// buffer.
			while (!task.cancelled && (len = inputStream.read(data)) != -1) {
				try {
					fileOutputStream.write(data, 0, len);
				} catch (IOException e) {
					task.status = 6;
					manager.handler.sendMessage(manager.buildMessage(-5, task));
					break;
				}
				// 更新进度
				task.progress = task.progress + len;
				// A progress message is sent for every buffer; e.g. 50000 of 100000 bytes gives
				// percent 50.
				task.percent = (int) (task.progress * 100 / task.size);
				// 2: 下载中
				task.status = 2;
		        // 发送广播
				manager.handler.sendMessage(manager.buildStartMessage(task));
			}
			DebugLog.info("DownloadManager", "size=%d, progress=%d" + task.size + task.progress);
			// 文件下载完毕
			if (task.progress >= task.size) {
				tempFile.renameTo(apkFile);
				// 解析包
				boolean fileIntegrity = true;
				PackageManager packageManager = manager.context.getPackageManager();
				PackageInfo info = null;
				try {
					// getPackageArchiveInfo returns null for an unparsable archive; a null result
					// or an exception deletes the apk and sends -6.
					info = packageManager.getPackageArchiveInfo(apkFile.getAbsolutePath(), 0);
				} catch (Exception e) {
					// ignore
				} finally {
					if (info == null) {
						fileIntegrity = false;
					}
				}
				if (!fileIntegrity) {
					DebugLog.info("DownloadManager", "解析包出错");
					apkFile.delete();
					task.status = 6;
					Message message = manager.buildMessage(-6, task);
			        // 发送广播
					manager.handler.sendMessage(message);
				} else {
					task.status = 3;
					// 发送广播
					Message msg = manager.buildStartMessage(task);
					msg.getData().putString("path", apkFile.getAbsolutePath());
					manager.handler.sendMessage(msg);
				}
				return;
			}
			// A loop that ended by cancel is reported as stopped (status 5).
			if (task.cancelled) {
				task.status = 5;
		        // 发送广播
				manager.handler.sendMessage(manager.buildStartMessage(task));
			}
		} catch (IOException e) {
			handleDownloadError(e, task);
		} catch (Exception e) {
			handleDownloadError(e, task);
		} finally {
			// Both streams are closed here on every path, including errors, and close failures are
			// ignored.
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					//ignored IOException
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					//ignored IOException
				}
			}
		}
	}
}
