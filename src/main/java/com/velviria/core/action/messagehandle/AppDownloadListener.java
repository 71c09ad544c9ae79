package com.velviria.core.action.messagehandle;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import androidx.core.app.NotificationCompat;

import com.velviria.core.log.Logger;
import com.velviria.core.action.R;
import com.velviria.core.action.download.manager.DownloadDatabase;
import com.velviria.core.action.listener.DownloadListener;
import com.velviria.core.action.model.PushAppInfo;

import java.io.File;

/**
 * app下载监听, 下载出错、停止或文件长度不符时回调{@link DownLoadAppService#deleteIncomplete(PushAppInfo)}
 */
 class AppDownloadListener extends DownloadListener {
	private final NotificationManager notificationManager;
	private final NotificationCompat.Builder notificationBuilder;
	private int totalLength;
	/**
	 * A fixed id, so every instance of this listener posts to and cancels the same notification
	 * slot.
	 */
	private int notificationId = 5685;
	/**
	 * 要下载的app信息
	 */
	private PushAppInfo appInfo;
	final DownLoadAppService service;

	/**
	 * Builder and manager are created only if service.showNotification is true at construction;
	 * otherwise both stay null, and every callback checks for that.
	 */
	AppDownloadListener(DownLoadAppService service , PushAppInfo appInfo) {
		this.service = service ;
		this.appInfo = appInfo;
		Logger.d("actionTestLog", "下载应用的信息" + this.appInfo);
		Logger.d("actionTestLog", "apk下载监听是否显示通知栏：" + service.showNotification);
		//如果需要在通知栏显示下载状态
		if (service.showNotification) {
			notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationBuilder = new NotificationCompat.Builder(service);
			notificationBuilder.setLargeIcon(service.notificationIcon);
			notificationBuilder.setSmallIcon(R.drawable.push_down_small_icon);
			notificationBuilder.setAutoCancel(false);
			notificationBuilder.setOngoing(true);
			notificationBuilder.setOnlyAlertOnce(false);
			notificationBuilder.setContentTitle(this.appInfo.title);
			notificationBuilder.setContentText(this.appInfo.desc);
			notificationBuilder.setOngoing(true);
			notificationBuilder.setOnlyAlertOnce(false);
		} else {
			notificationBuilder = null;
			notificationManager = null;
		}
	}

	@Override
	public void onProgress(int progress) {
		if (service.showNotification && notificationBuilder != null && notificationManager != null) {
			// The maximum is the length recorded by onStart; before onStart runs it is still 0.
			notificationBuilder.setProgress(totalLength, progress, false);
			notificationManager.notify(notificationId, notificationBuilder.build());
		}
	}

	@Override
	public void onError(int statusCode, String error) {
		super.onError(statusCode, error);
		Logger.d("actionTestLog", "文件下载出错,status" + statusCode + ",error" + error);
		service.deleteIncomplete(appInfo);
		if (notificationManager != null)
			notificationManager.cancel(notificationId);
	}

	@Override
	public void onComplete(File file) {
		if (notificationManager != null)
			notificationManager.cancel(notificationId);
		Logger.d("actionTestLog", "apk下载完成");
		// If the file is missing, the task record is kept and nothing is installed; the
		// notification is already cancelled above.
		if (file != null && file.exists()) {
			//删除下载记录数据
			DownloadDatabase.getInstance(service.getBaseContext()).removeTask(service.getTaskKey(appInfo));
			//文件损坏
			if (totalLength > 0 && file.length() != totalLength) {
				// Reached only when onStart gave a positive length that the file does not match;
				// with a length of 0 or less the check is skipped and the file goes to install.
				service.deleteIncomplete(appInfo);
			} else {
				//保存一些 下载完了的app信息
				SharedPreferences downloadCompleteSp = service.getSharedPreferences("push_app_download_complete", Context.MODE_PRIVATE);
				// All records share one string, and each entry is appended as
				// "packName-version##", e.g. "a.b-3##c.d-1##". Nothing is ever removed, so a
				// repeated download adds a duplicate entry.
				String recordKey = downloadCompleteSp.getString("push_app_download_complete_key", null);
				if (recordKey == null) {
					recordKey = appInfo.packName + "-" + appInfo.version + "##";
				} else {
					recordKey += appInfo.packName + "-" + appInfo.version + "##";
				}
				downloadCompleteSp.edit().putString("push_app_download_complete_key", recordKey).apply();
				Logger.d("actionTestLog", "保存应用的记录" + recordKey);
				com.velviria.core.action.util.AppUtils.installApk(service , file);
			}
		}
	}

	@Override
	public void onStart(String url, String saveDir, int totalLength) {
		// Kept for the progress maximum and for the length check in onComplete.
		this.totalLength = totalLength;
		Logger.d("actionTestLog", "开始下载，文件长度=：" + totalLength);
	}

	@Override
	public void onStop(int percent) {
		Logger.d("actionTestLog", "文件下载停止,progress");
		super.onStop(percent);
		// The partial download is removed on every stop, whatever the percent.
		service.deleteIncomplete(appInfo);
		if (notificationManager != null)
			notificationManager.cancel(notificationId);
	}
}
