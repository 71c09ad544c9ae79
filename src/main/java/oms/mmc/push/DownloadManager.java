/*
 * Manages a queue of APK downloads and shows their state in one shared notification and in the
 * registered callbacks. Tasks enter taskQueue through addTask, which rejects a URL that is already
 * queued. enqueueTask then posts a start message and calls refreshQueue, which starts, cancels or
 * discards a DownloadThread depending on network availability and on whether work remains. Status
 * messages built by buildMessage go through handler to handleMessage, which passes what 123 to
 * dispatchMessage; that method reads the task status in arg1 and updates the notification and the
 * listeners. A NetworkChangeReceiver registered in the constructor calls refreshQueue on
 * connectivity changes, and release unregisters it and cancels the running task.
 */
package oms.mmc.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

import oms.mmc.R;
import oms.mmc.util.DebugLog;
import oms.mmc.util.NetworkUtils;

/**
 * 下载管理器
 * 
 */
public class DownloadManager implements Handler.Callback {
    /**
     * These paths are computed once, when the class loads, from the external storage root.
     */
    public static final String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath()
	    + "/pushNotification";
    public static final String appDir = baseDir + "/app";
    public static final String cacheDir = appDir + "/.cache";

    /** 上下文 */
    final Context context;
    /** 任务队列 */
    ConcurrentLinkedQueue<DownloadTask> taskQueue;
    private HashSet<DownloadCallback> listeners;
    final NotificationManager notificationManager;
    private Notification notification;
    Handler handler;

    private DownloadThread downloadThread;
    /**
     * Holds the percent last shown for status 2 messages and is used to throttle notification
     * refreshes.
     */
    private int lastPercent = 0;

    /**
     * The receiver is registered in the constructor and unregistered only in release, so each
     * constructed manager needs a matching release call.
     */
    private BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);

    /**
     * 构造一个下载管理器实例，并且注册网络变化广播接收器
     */
    public DownloadManager(Context context) {
	this.context = context;
	taskQueue = new ConcurrentLinkedQueue<DownloadTask>();
	listeners = new HashSet<DownloadCallback>();
	// Handler(Callback) binds to the Looper of the constructing thread, so the manager must be
	// created on a thread with a Looper, and all dispatching happens there.
	handler = new Handler(this);
	notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);

	context.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * 根据传递消息构造一个通知（Notification）
     * 
     * @param message
     *            通知消息
     * @return Notification 通知实例
     */
    private Notification buildNotification(Message message) {
	Bundle bundle = message.getData();
	String name = bundle.getString("name");
	String title = bundle.getString("title");
	int percent = bundle.getInt("percent");

	int id = bundle.getInt("id");
	// A single Notification and RemoteViews are reused for every task and state. Each call resets
	// the shared views before the status-specific branch runs.
	if (notification == null) {
	    notification = new Notification();
	    notification.contentView = new RemoteViews(context.getPackageName(),
		    R.layout.oms_mmc_push_download_notify_layout);
	}

	notification.contentView.setImageViewResource(R.id.notify_icon_img,
		android.R.drawable.stat_sys_download);
	notification.when = System.currentTimeMillis();
	notification.contentView.setTextViewText(R.id.notify_title_text, title);
	notification.contentView.setViewVisibility(R.id.notify_top_layout, View.GONE);
	notification.contentView.setViewVisibility(R.id.notify_message_text, View.GONE);

	// arg1 is the task status. Statuses 1 and 2 show the progress bar and a right-aligned percent
	// such as " 42%". Status 3 cancels the notification by task id. Status 4 keeps the
	// notification non-clearable with the stopping text. Statuses 5 and 6 let it auto-cancel and
	// show the stopped text or the error text for arg2.
	switch (message.arg1) {
	case 1:
	    notification.icon = android.R.drawable.stat_sys_download;
	    notification.contentView.setViewVisibility(R.id.notify_top_layout, View.VISIBLE);
	    notification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;
	    notification.contentView.setProgressBar(R.id.notify_progressbar, 100, percent, false);
	    notification.contentView.setTextViewText(R.id.notify_percent_text, String.format("%3d%%", percent));
	    break;
	case 2:
	    notification.icon = android.R.drawable.stat_sys_download;
	    notification.contentView.setViewVisibility(R.id.notify_top_layout, View.VISIBLE);
	    notification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;
	    notification.contentView.setProgressBar(R.id.notify_progressbar, 100, percent, false);
	    notification.contentView.setTextViewText(R.id.notify_percent_text, String.format("%3d%%", percent));
	    break;
	case 3:
	    notificationManager.cancel(id);
	    break;
	case 4:
	    notification.icon = android.R.drawable.stat_sys_download_done;
	    notification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;
	    notification.contentView.setViewVisibility(R.id.notify_message_text, View.VISIBLE);
	    String preStart = context.getString(R.string.oms_mmc_push_message_info_stopping);
	    notification.contentView.setTextViewText(R.id.notify_message_text, preStart);
	    break;
	case 5:
	    notification.icon = android.R.drawable.stat_sys_download_done;
	    notification.flags = Notification.FLAG_AUTO_CANCEL;
	    notification.contentView.setViewVisibility(R.id.notify_message_text, View.VISIBLE);
	    String preStop = context.getString(R.string.oms_mmc_push_message_info_stoped);
	    notification.contentView.setTextViewText(R.id.notify_message_text, preStop);
	    break;
	case 6:
	    notification.icon = android.R.drawable.stat_sys_download_done;
	    notification.flags = Notification.FLAG_AUTO_CANCEL;
	    notification.contentView.setViewVisibility(R.id.notify_message_text, View.VISIBLE);
	    String errMsg = getErrorMessage(message.arg2);
	    DebugLog.debug(/* TAG */ "DownloadManager", "错误信息:" + errMsg);
	    notification.contentView.setTextViewText(R.id.notify_message_text, errMsg);
	    break;
	}
	return notification;
    }

    /**
     * 根据状态与下载任务实例构造一个下载消息. Handler接收到此消息则刷新界面
     * 
     * @param status
     *            状态
     * @param task
     *            任务实例
     * @return Message 消息
     */
    Message buildMessage(int status, DownloadTask task) {
	Message message = new Message();
	// 123 is the only what value that handleMessage routes to dispatchMessage.
	message.what = 123;
	// arg1 为任务状态, arg2 为错误码
	message.arg1 = task.status;
	// buildStartMessage passes 0 here, and getErrorMessage maps 0 to null.
	message.arg2 = status;

	Bundle bundle = new Bundle();
	bundle.putInt("percent", task.percent);
	bundle.putLong("size", task.size);
	bundle.putLong("progress", task.progress);
	bundle.putString("url", task.url);
	bundle.putString("name", task.name);
	bundle.putString("title", task.title);
	bundle.putString("version", task.version);
	bundle.putInt("id", task.id);
	message.setData(bundle);
	return message;
    }

    /**
     * @param status
     *            状态
     * @return 出错消息
     */
    private String getErrorMessage(int status) {
	// Any code outside -1 to -6 gives null. Codes -1 and -4 share the timeout text.
	String msg = null;
	switch (status) {
	case -1:
	    msg = context.getString(R.string.oms_mmc_push_message_error_timeout);
	    break;
	case -2:
	    msg = context.getString(R.string.oms_mmc_push_message_error_nonetwork);
	    break;
	case -3:
	    msg = context.getString(R.string.oms_mmc_push_message_error_networkabort);
	    break;
	case -4:
	    msg = context.getString(R.string.oms_mmc_push_message_error_timeout);
	    break;
	case -5:
	    msg = context.getString(R.string.oms_mmc_push_message_error_nospace);
	    break;
	case -6:
	    msg = context.getString(R.string.oms_mmc_push_message_error_package);
	    break;
	}
	return msg;
    }

    /**
     * 使用名称与版本构造一个APK文件名
     * 
     * @param name
     *            应用名
     * @param version
     *            应用版本
     * @return APK文件名
     */
    public static String buildApkFileName(String name, String version) {
	StringBuilder apkName = new StringBuilder();
	apkName.append(name);
	if (!isEmpty(version)) {
	    apkName.append("@").append(version);
	}
	apkName.append(".").append("apk");
	return apkName.toString();
    }

    /**
     * 
     * @param context
     * @param file
     */
    public static void installApk(Context context, File file) {
	Intent installApk = buildInstallIntent(context, file);
	context.startActivity(installApk);
    }

    /**
     * 把任务添加到队列的最后位置.
     * 同时将任务状态置为0(Pending)<br/>
     * 激活任务
     */
    void enqueueTask(DownloadTask task) {
	// Status 0 makes dispatchMessage call onDownloadStart once the handler's looper delivers the
	// start message, which happens after this method returns.
	task.status = 0;
	taskQueue.offer(task);
	Message msg = buildStartMessage(task);
	handler.sendMessage(msg);
	refreshQueue();
    }

    /**
     * 字符串是否是空的
     */
    public static boolean isEmpty(String value) {
	return value == null || value.equals("");
    }

    /**
     * 构造一个安装APK的意图
     * 
     * @param context
     *            上下文
     * @param file
     *            要安装的APK文件.
     */
    public static Intent buildInstallIntent(Context context, File file) {
	Intent intent = new Intent(Intent.ACTION_VIEW);
	// FLAG_ACTIVITY_NEW_TASK is required because startActivity is called with a non-activity
	// context, such as the one this manager holds.
	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
	return intent;
    }

    /**
     * 创建起始的消息,此消息处理交由下载管理器完成
     * 
     * @param task
     *            下载任务
     * @return Message 消息
     */
    Message buildStartMessage(DownloadTask task) {
	return buildMessage(0, task);
    }

    /**
     * 分发处理刷新消息, 所有关于状态的处理界面都在此处理.
     * 
     * @param msg
     *            消息
     */
    private void dispatchMessage(Message msg) {
	if (msg == null)
	    return;
	if (msg.getData() == null)
	    return;

	Bundle bundle = msg.getData();
	final String url = bundle.getString("url");
	String name = bundle.getString("name");
	long size = bundle.getLong("size");
	long progress = bundle.getLong("progress");
	int percent = bundle.getInt("percent");
	int id = bundle.getInt("id");
	Iterator<DownloadCallback> iter = listeners.iterator();

	// The branches map statuses to callbacks: 0 start, 1 first update, 2 progress, 3 complete, 4
	// paused, 5 cancelled, 6 failed.
	if (msg.arg1 == 0) {
	    while (iter.hasNext()) {
		iter.next().onDownloadStart(url, name);
	    }
	} else if (msg.arg1 == 1) {
	    DebugLog.debug("DownloadManager", "任务开始...");
	    Notification n = buildNotification(msg);
	    notificationManager.notify(id, n);
	    // Resetting lastPercent makes the following status 2 messages throttle from zero.
	    lastPercent = 0;
	    while (iter.hasNext()) {
		iter.next().onDownloadUpdate(url, name, progress, size, percent);
	    }
	} else if (msg.arg1 == 2) {
	    // The notification refreshes only after a gain of at least 7 percent, or at 100. For
	    // example, after 14 is shown, 20 is skipped and 21 is shown. Listeners still receive every
	    // progress message.
	    if (percent - lastPercent >= 7 || percent == 100) {
		lastPercent = percent;
		Notification n = buildNotification(msg);
		notificationManager.notify(id, n);
	    }
	    while (iter.hasNext()) {
		iter.next().onDownloadProgress(url, name, progress, size);
	    }
	} else if (msg.arg1 == 3) {
	    DebugLog.debug("DownloadManager", "任务完成");
	    // Installation and the completion callbacks happen only when the bundle names an existing
	    // file under "path".
	    String abs = bundle.getString("path");
	    if (!isEmpty(abs)) {
		File apk = new File(abs);
		if (apk.exists()) {
		    Notification n = buildNotification(msg);
		    installApk(context, apk);
		    while (iter.hasNext()) {
			iter.next().onDownloadComplete(url, name, apk);
		    }
		}
	    }
	} else if (msg.arg1 == 6) {
	    DebugLog.debug("DownloadManager", "任务错误");
	    Notification n = buildNotification(msg);
	    notificationManager.notify(id, n);
	    while (iter.hasNext()) {
		iter.next().onDownloadFailed(url, name);
	    }
	} else if (msg.arg1 == 4) {
	    Notification n = buildNotification(msg);
	    notificationManager.notify(id, n);
	    while (iter.hasNext()) {
		iter.next().onDownloadPaused(url, name, progress, size, percent);
	    }
	} else if (msg.arg1 == 5) {
	    notificationManager.cancel(id);
	    while (iter.hasNext()) {
		iter.next().onDownloadCancelled(url, name);
	    }
	}
    }

    /**
     * Creates and starts the thread only if none exists, then hands it queued work through
     * enqueue.
     */
    private void startWorker() {
	if (downloadThread == null) {
	    downloadThread = new DownloadThread(this);
	    downloadThread.start();
	}
	downloadThread.enqueue();
    }

    /**
     * 设置当前worker状态为取消
     */
    private void stopWorker() {
	// Creates a thread if none exists, so downloadThread is non-null after this call. refreshQueue
	// relies on that before it calls quit.
	if (downloadThread == null) {
	    downloadThread = new DownloadThread(this);
	    downloadThread.start();
	}
	downloadThread.cancel();
    }

    /**
     * 
     * refreshQueue.
     * 
     * 网络不可用时停止下载线程;空闲时若队列有任务则启动下载线程,否则结束下载线程
     */
    final void refreshQueue() {
	// With no network the worker is only cancelled and kept, not quit, so a later refresh can use
	// it again.
	if (!NetworkUtils.isNetworkAvailable(context, false)) {
	    DebugLog.debug("DownloadManager", "当前网络不可用,请求下载结束.");
	    stopWorker();
	    return;
	}

	// While a task is running nothing changes. When idle, a non-empty queue starts the worker, and
	// an empty queue cancels, quits and drops it, so the next enqueue creates a fresh thread.
	if (!isWorking()) {
	    if (!taskQueue.isEmpty()) {// 如果下载队列不为空.
		DebugLog.debug("DownloadManager", "progressData : 下载队列不为空");
		startWorker();
	    } else {
		DebugLog.debug("DownloadManager", "progressData : 下载队列为空");
		stopWorker();
		downloadThread.quit();
		downloadThread = null;
	    }
	}
    }

    private boolean isWorking() {
	// A thread whose current task is cancelled counts as idle.
	return downloadThread != null && downloadThread.task != null && !downloadThread.task.cancelled;
    }

    /**
     * 当前处于活动状态的任务个数.
     * 包括正在执行与等待执行的.
     * 
     * @return int
     */
    public int getActiveCount() {
	// For example, a working thread and a queue size of 2 give 3.
	return (isWorking() ? 1 : 0) + taskQueue.size();
    }

    /**
     * 添加一个任务并且执行下载任务.先去判断是否已经存在要下载的任务<br/>
     * 其下载URL相同被认为存在. 根据传递进来的url名字构造一个任务实例并且加载任务队列.<br/>
     * 如果激活任务已经执行那么直接将此任务加入队列.激活任务成功,否则只是加入任务队列<br/>
     * 
     * @param url
     *            下载URL
     * @param title
     *            显示名称
     */
    public void addTask(String url, String name, String title, String version) {
	// A null or empty URL is ignored silently. Duplicates are matched by exact URL against
	// taskQueue only.
	if (!isEmpty(url)) {
	    boolean found = false;
	    Iterator<DownloadTask> iter = taskQueue.iterator();
	    while (iter.hasNext()) {
		DownloadTask item = iter.next();
		if (url.equals(item.url)) {
		    found = true;
		    break;
		}
	    }

	    if (!found) {
		DownloadTask task = new DownloadTask(url, name, title, version);
		String tip = context.getString(R.string.oms_mmc_push_download_tip_task_added, title);
		Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
		enqueueTask(task);
	    } else {
		DebugLog.info("DownloadManager", "已存在相同任务");
		Toast.makeText(context, R.string.oms_mmc_push_download_tip_task_exist, Toast.LENGTH_SHORT).show();
	    }
	}
    }

    /**
     * 添加新的监听器实例
     * 
     * @param listener
     *            监听器实例,不为NULL
     */
    public void addListener(DownloadCallback listener) {
	listeners.add(listener);
    }

    /**
     * 释放所有的资源,取消下载任务并且清除监听器与下载任务队列.<br/>
     */
    public void release() {
	// unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, so
	// release must run only once per manager.
	context.unregisterReceiver(networkReceiver);
	listeners.clear();
	taskQueue.clear();
	// Notifications are cleared only while a task is running. The current task is then flagged as
	// cancelled, but the thread is not quit.
	if (isWorking()) {
	    notificationManager.cancelAll();
	}
	if (downloadThread != null && downloadThread.task != null) {
	    downloadThread.task.cancelled = true;
	}
    }

    /**
     * UI刷新消息处理
     */
    @Override
    public boolean handleMessage(Message msg) {
	switch (msg.what) {
	case 123:
	    dispatchMessage(msg);
	    break;
	}
	// Returning true marks every message as handled, including those with an unknown what value.
	return true;
    }
}
