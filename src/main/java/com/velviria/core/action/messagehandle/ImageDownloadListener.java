package com.velviria.core.action.messagehandle;

import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.velviria.core.log.Logger;
import com.velviria.core.action.listener.DownloadListener;
import com.velviria.core.action.model.PushAppInfo;

import java.io.File;

/**
 * app通知栏图标 下载监听
 */
 class ImageDownloadListener extends DownloadListener {
	/**
	 * Both outcomes set service.notificationIcon and then start the APK download, so a failed icon
	 * fetch never blocks the download.
	 */
	PushAppInfo appInfo;
	final DownLoadAppService service;

	ImageDownloadListener(DownLoadAppService service , PushAppInfo appInfo) {
		this.service = service ;
		this.appInfo = appInfo;
	}

	@Override
	public void onError(int statusCode, String error) {
		//设置通知栏的图标
		Drawable drawable = service.getPackageManager().getApplicationIcon(service.getApplicationInfo());  //icon  图标
		service.notificationIcon = com.velviria.core.action.util.AppUtils.drawableToBitmap(drawable);
		Logger.d("actionTestLog", "图片下载失败");
		service.downloadApk(appInfo);
	}

	@Override
	public void onComplete(File file) {
		// decodeFile returns null for an undecodable file, which leaves the icon null.
		service.notificationIcon = BitmapFactory.decodeFile(file.getAbsolutePath());
		Logger.d("actionTestLog", "图片下载完成");
		service.downloadApk(appInfo);
	}
}
