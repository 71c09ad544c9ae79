/*
 * Passes a download request to a DownloadManager that is shared through a context attribute, and
 * ends the service request when that download completes, fails or is cancelled. onInit registers
 * the start with the context, reads the url, name, title and version extras, and queues the task.
 * The manager calls back into the service that first created it, which acts as its listener. On
 * destroy, the manager is released only when it has no active downloads.
 */
package oms.mmc.push.notify;

import android.content.Context;
import android.content.Intent;

import java.io.File;

import oms.mmc.push.ContextHolder;
import oms.mmc.push.DownloadCallback;
import oms.mmc.push.DownloadManager;
import oms.mmc.push.SystemUpdateService;

public class DownloadService extends ContextHolder<SystemUpdateService>
		implements DownloadCallback {
	DownloadManager downloadManager;

	public static void start(Context context, Intent intent) {
		intent.putExtra("class_name", DownloadService.class.getName());
		addTrendsExtra(context, intent);
	}

	/**
	 * Only the first call per context builds the manager, registers this object as its listener
	 * and stores it under downloadManager. Later calls reuse the stored instance, whose listener
	 * stays the DownloadService that created it.
	 */
	private DownloadManager getDownloadManager() {
		if (getContext().getAttribute("downloadManager") == null) {
			downloadManager = new DownloadManager(getContext());
			downloadManager.addListener(this);
			getContext().setAttribute("downloadManager", downloadManager);
		}
		downloadManager = (DownloadManager) getContext().getAttribute(
				"downloadManager");
		return downloadManager;
	}

	@Override
	public void onInit() {
		Intent intent = (Intent) get("intent");
		getContext().handleStart(intent, (Integer) get("startId"));
		String url = intent.getStringExtra("url");
		String name = intent.getStringExtra("name");
		String title = intent.getStringExtra("title");
		String version = intent.getStringExtra("version");
		getDownloadManager().addTask(url, name, title, version);
	}

	/**
	 * Start, progress, update and pause events need no action. Only the terminal events below
	 * finish the request.
	 */
	@Override
	public void onDownloadStart(String version, String url) {
	}

	@Override
	public void onDownloadProgress(String version, String url, long currSize,
			long totalSize) {
	}

	@Override
	public void onDownloadUpdate(String version, String url, long lastSize,
			long currSize, int speed) {
	}

	@Override
	public void onDownloadComplete(String version, String url, File dest) {
		getContext().finishRequest();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// downloadManager is set only after getDownloadManager has run. A manager that still has
		// active downloads is left running.
		if (downloadManager != null && downloadManager.getActiveCount() <= 0) {
			downloadManager.release();
		}
	}

	@Override
	public void onDownloadFailed(String version, String errMsg) {
		getContext().finishRequest();
	}

	@Override
	public void onDownloadPaused(String version, String url, long currSize,
			long totalSize, int speed) {
	}

	@Override
	public void onDownloadCancelled(String version, String url) {
		getContext().finishRequest();
	}
}
