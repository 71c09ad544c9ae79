/*
 * Holds the identity, display text and progress counters of one download, plus package-visible
 * fields for the cancel flag, the HTTP client and the retry count.
 */
package oms.mmc.push;

import java.util.Random;

import org.apache.http.client.HttpClient;

/**
 * 下载任务实体.
 * 
 */
public class DownloadTask implements Cloneable {
    /** 任务ID标识 */
    public int id;
    /** 名称 */
    public String name;
    /** 版本号 */
    public String version;
    /** 下载URL */
    public String url;
    /** 中文名称标题 */
    public String title;

    /** 当前状态 */
    public int status;
    /** 文件全长度 */
    public long size = 0;
    /** 下载进度 */
    public long progress = 0;
    /** 下载百分比 */
    public int percent;

    /**
     * volatile makes a cancel set on one thread, as release does, visible to other threads that
     * read the flag.
     */
    volatile boolean cancelled = false;
    HttpClient client;
    int retries = 0;

    DownloadTask(String url, String name, String title, String version) {
	// The id is a time-seeded random int plus 1000, so it can be any int value, including a
	// negative one.
	id = new Random(System.currentTimeMillis()).nextInt() + 1000;
	this.url = url;
	this.name = name;
	this.title = title;
	this.version = version;
    }

    protected DownloadTask copy() {
	try {
	    // super.clone makes a shallow copy, so the copy shares client and the String fields with
	    // the original.
	    return (DownloadTask) super.clone();
	} catch (CloneNotSupportedException e) {
	}
	return null;
    }

    /**
     * 任务实例克隆
     */
    @Override
    protected Object clone() {
	return copy();
    }
}
