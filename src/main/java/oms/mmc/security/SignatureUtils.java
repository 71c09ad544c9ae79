package oms.mmc.security;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import oms.mmc.util.PackageUtils;

/**
 * 应用签名
 */
public class SignatureUtils {

	/**
	 * 获取指定包签名证书的SHA1
	 *
	 * @return 40位大写十六进制，取不到时为null
	 */
	public static String getSignature(Context context, String packageName) {
		PackageInfo info = PackageUtils.getPackageInfo(context, packageName);
		if (info == null || info.signatures == null || info.signatures.length == 0) {
			return null;
		}
		try {
			byte[] digest = MessageDigest.getInstance("SHA1").digest(info.signatures[0].toByteArray());
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02X", b));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
	}
}
