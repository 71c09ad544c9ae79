/*
 * Computes MD5 digests of text or raw bytes and returns them as 32-character uppercase hex, or
 * null when the UTF-8 encoding or the MD5 algorithm is unavailable.
 */
package oms.mmc.pay;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
	
	private static char[] HEX_CHARS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
	
	public static String md5(String text) {
		String returnStr = null;
		try {
			returnStr = md5(text.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
		}
		return returnStr;
	}
	
	public static String md5(byte[] data) {
		String returnStr = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] hash = digest.digest(data);
			StringBuffer hex = new StringBuffer();
			for (int i = 0; i < hash.length; i++) {
				appendHexByte(hash[i], hex);
			}
			
			returnStr = hex.toString();
		} catch (NoSuchAlgorithmException e) {
		}
		return returnStr;
	}
	
	public static void appendHexByte(byte b, StringBuffer buffer) {
		// Masking with 0xF0 before shifting keeps a negative byte from sign-extending into a
		// negative index; for 0xA7 (-89), high is 10 and low is 7, giving "A7".
		int high = (b & 0xF0) >> 4;
		int low = b & 0xF;
		buffer.append(HEX_CHARS[high]);
		buffer.append(HEX_CHARS[low]);
	}
}
