package oms.mmc.push;

import java.io.File;

/**
 * 下载回调接口
 *
 *
 */
public interface DownloadCallback {

	/**
	 * 下载开始
	 *
	 * @param appName
	 *            　应用名称
	 * @param appId
	 *            应 用id
	 */
	void onDownloadStart(String appName, String appId);

	/**
	 * 下载进度
	 *
	 * @param appName
	 * @param appId
	 * @param progress
	 *            下载进度
	 * @param total
	 *            文件总大小
	 */
	void onDownloadProgress(String appName, String appId, long progress, long total);

	/**
	 * 下载更新
	 *
	 * @param appName
	 * @param appId
	 * @param progress
	 *            下载进度
	 * @param total
	 *            文件总大小
	 * @param percent 百分比
	 */
	void onDownloadUpdate(String appName, String appId, long progress, long total, int percent);

	/**
	 * 下载完成
	 *
	 * @param appName
	 * @param appId
	 * @param apkFile
	 *            下载文件
	 */
	void onDownloadComplete(String appName, String appId, File apkFile);

	/**
	 * 下载失败
	 *
	 * @param appName
	 * @param appId
	 */
	void onDownloadFailed(String appName, String appId);

	/**
	 * 下载暂停
	 *
	 * @param appName
	 * @param appId
	 */
	void onDownloadPaused(String appName, String appId, long progress, long total, int percent);

	/**
	 * 下载取消
	 *
	 * @param appName
	 * @param appId
	 */
	void onDownloadCancelled(String appName, String appId);
}
