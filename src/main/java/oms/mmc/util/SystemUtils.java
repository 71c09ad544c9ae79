/*
 * Static helpers for formatting times, reading text files, and checking external storage, empty
 * strings and the device SDK level.
 */
package oms.mmc.util;

import android.os.Build;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SystemUtils {

	public static String formatDefaultTime(long timemillis) {
		// The aa marker adds AM or PM next to a 24-hour HH field, and both use the default locale
		// and time zone.
		return formatTime("yyyy/MM/dd aa HH:mm:ss", timemillis);
	}

	public static String formatTime(String formatter, long timemillis) {
		// A new formatter is built on each call, so calls from different threads share no
		// formatter state.
		SimpleDateFormat df = new SimpleDateFormat(formatter);
		return df.format(new Date(timemillis));
	}

	/**
	 * 文件读取
	 * 
	 * @param file
	 * @return
	 * @throws IOException
	 */
	public static String readFile(File file) throws IOException {
		return readFile(file, "UTF-8");
	}

	/**
	 * 获取文件内容
	 * 
	 * @param file
	 *            文件对象
	 * @param encode
	 *            编码格式
	 * @return
	 * @throws IOException
	 */
	public static String readFile(File file, String encode) throws IOException {
		FileInputStream fis = new FileInputStream(file);
		try {
			// Every line, the last one included, ends with "\n", so "a\r\nb" reads as "a\nb\n" and
			// an empty file gives "".
			BufferedReader br = new BufferedReader(new InputStreamReader(fis, encode));
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = br.readLine()) != null) {
				sb.append(line).append("\n");
			}
			return sb.toString();
		} finally {
			// Closing the FileInputStream releases the file even when reading throws.
			fis.close();
		}
	}

	/**
	 * 判断存在：mounted
	 * 
	 * @return
	 */
	public static boolean isExternalStorageMounted() {
		String state = android.os.Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts, so storage mounted read-only returns false.
		return state.equals(android.os.Environment.MEDIA_MOUNTED);
	}

	/**
	 * Return whether the given CharSequence is empty. That is, {@code null}
	 * or {@code ""}.
	 */
	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 判断当前设备的SDK_INT是否大于等于7
	 * 
	 * @return
	 */
	public static boolean isEclairOrLater() {
		// ECLAIR_MR1 is API level 7.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1;
	}

	/**
	 * 判断当前设备的SDK_INT是否大于等于9
	 * 
	 * @return
	 */
	public static boolean isGingerbreadOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
	}

	/**
	 * 判断当前设备的SDK_INT是否大于等于16
	 * 
	 * @return
	 */
	public static boolean isJellyBeanOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}

}
