package oms.mmc.codec;

import android.util.Base64;

import java.io.IOException;

/**
 * Base64编码与解码
 */
public class DataCodec {

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static String encode(String text) {
		return encode(text.getBytes());
	}

	public static byte[] decode(String text) throws IOException {
		try {
			return Base64.decode(text, Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			throw new IOException(e);
		}
	}
}
