package oms.mmc.util;

import android.icu.text.Transliterator;

/**
 * 简繁转换：decode 转为简体，encode 转为繁体
 */
public class TextCodec {

	public static String decode(String text) {
		return Transliterator.getInstance("Hant-Hans").transliterate(text);
	}

	public static String encode(String text) {
		return Transliterator.getInstance("Hans-Hant").transliterate(text);
	}
}
