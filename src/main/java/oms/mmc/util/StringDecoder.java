package oms.mmc.util;

import java.io.IOException;

import oms.mmc.codec.DataCodec;

/**
 * 解码加密(Base64)的在线参数
 */
public class StringDecoder {

	/**
	 * @return 解码后的文字，无法解码时为null
	 */
	public static String decode(String text) {
		try {
			return new String(DataCodec.decode(text), "UTF-8");
		} catch (IOException e) {
			DebugLog.error("StringDecoder", "解码失败", e);
			return null;
		}
	}
}
