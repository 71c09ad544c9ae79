package oms.mmc.pay;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
	
	private static char[] HEX_CHARS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
	
	public static String md5(String paramString) {
		String returnStr = null;
		try {
			returnStr = md5(paramString.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
		}
		return returnStr;
	}
	
	public static String md5(byte[] paramArrayOfByte) {
		String returnStr = null;
		try {
			MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
			byte[] arrayOfByte = localMessageDigest.digest(paramArrayOfByte);
			StringBuffer localStringBuffer = new StringBuffer();
			for (int i = 0; i < arrayOfByte.length; i++) {
				appendHexByte(arrayOfByte[i], localStringBuffer);
			}
			
			returnStr = localStringBuffer.toString();
		} catch (NoSuchAlgorithmException localNoSuchAlgorithmException) {
		}
		return returnStr;
	}
	
	public static void appendHexByte(byte paramByte, StringBuffer paramStringBuffer) {
		int i = (paramByte & 0xF0) >> 4;
		int j = paramByte & 0xF;
		paramStringBuffer.append(HEX_CHARS[i]);
		paramStringBuffer.append(HEX_CHARS[j]);
	}
}
