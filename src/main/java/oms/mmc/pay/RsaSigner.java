/*
 * Produces SHA1withRSA signatures encoded by DataCodec, and returns fixed strings used as request
 * addresses and an app key, each rebuilt at run time from an int array. sign needs a private key
 * in the text form DataCodec.decode accepts, and signing and decoding report failure by returning
 * null rather than throwing.
 */
package oms.mmc.pay;

import java.io.IOException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

import oms.mmc.codec.DataCodec;

public class RsaSigner {


	// 客户端私钥
	public static String getDefaultPrivateKey() {
		String defualtKey = "YOUR_PRIVATE_KEY";
		
		return defualtKey;
	}
	

	public static String sign(String content) {
		return sign(content, getDefaultPrivateKey());
	}
	
	public static String sign(String content, String privateKey) {
		String signature = null;
		try {
			// The key text is decoded by DataCodec into PKCS#8 bytes, from which KeyFactory builds
			// the RSA private key.
			PKCS8EncodedKeySpec myKey = new PKCS8EncodedKeySpec(DataCodec.decode(privateKey));
			KeyFactory keyf = KeyFactory.getInstance("RSA");
			PrivateKey priKey = keyf.generatePrivate(myKey);
			
			Signature signet = Signature.getInstance("SHA1WithRSA");
			
			signet.initSign(priKey);
			// Content is signed as GBK bytes, so the verifier must hash the same GBK encoding;
			// characters GBK cannot map change the signed bytes.
			signet.update(content.getBytes("GBK"));
			
			byte[] signed = signet.sign();
			
			signature = DataCodec.encode(signed);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return signature;
	}
	
	public static String getWxCheckOrderUrl(boolean wxPayV3) {
		// wxPayV3 only chooses which of two fixed arrays is decoded.
		if (wxPayV3) {
			return decodeEncodedString(new int[] { 97, 72, 82, 48, 99, 72, 77, 54, 76, 121, 57, 104, 99, 72, 66, 119, 89, 88, 107, 117, 98, 71, 108, 117, 90,
					50, 104, 112, 100, 67, 53, 106, 98, 50, 48, 118, 89, 88, 66, 112, 76, 49, 100, 108, 97, 88, 104, 112, 98, 108, 57, 106, 97, 71, 86, 106,
					97, 48, 57, 121, 90, 71, 86, 121, 86, 106, 77, 61 });
		} else {
			return decodeEncodedString(new int[] { 97, 72, 82, 48, 99, 72, 77, 54, 76, 121, 57, 104, 99, 72, 66, 119, 89, 88, 107, 117, 98, 71, 108, 117, 90,
					50, 104, 112, 100, 67, 53, 106, 98, 50, 48, 118, 89, 88, 66, 112, 76, 49, 100, 108, 97, 88, 104, 112, 98, 108, 57, 106, 97, 71, 86, 106, 97,
					48, 57, 121, 90, 71, 86, 121 });
		}
	}
	
	/** 解码 */
	public static String decodeEncodedString(int[] array) {
		String result = null;
		// Each int becomes a char, the resulting text is decoded by DataCodec, and the bytes are
		// turned into a String with the platform default charset; an IOException yields null.
		String strx = intsToString(array);
		try {
			result = new String(DataCodec.decode(strx));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String getAppKey() {
		// Unlike the address getters, this array is only turned into chars, with no DataCodec
		// step.
		return intsToString(new int[]{77,106, 108, 106, 79, 87, 89, 120, 79, 84, 104, 107, 78, 122, 89, 121, 78, 84, 85, 122});
	}
	
	public static String intsToString(int[] array) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < array.length; i++) {
			// Casts each int straight to a char, so {65, 66} becomes "AB"; values above 65535 are
			// cut to their low 16 bits.
			builder.append((char) array[i]);
		}
		return builder.toString();
	}

	public static String getGoodsInfoUrl() {
		// This getter and each one below decode their own fixed array through decodeEncodedString,
		// so each returns null when that decoding fails.
		return decodeEncodedString(new int[]{97,72,82,48,99,72,77,54,76,121,57,104,99,72,66,104,99,71,107,117,98,71,108,117,90,50,104,112,100,67,53,106,98,50,48,
				118,100,106,73,118,84,51,74,107,90,88,74,102,90,50,86,48,82,50,57,118,90,69,108,117,90,109,56,61});
	}

	public static String getOnlineGoodsInfoUrl() {
		return decodeEncodedString(new int[]{97,72,82,48,99,72,77,54,76,121,57,104,99,72,66,119,89,88,107,117,98,71,108,117,90,50,104,112,100,67,53,106,98,50,
				48,118,89,88,66,112,76,48,57,121,90,71,86,121,88,50,100,108,100,69,57,117,98,71,108,117,90,85,100,118,98,50,82,74,98,109,90,118});
	}

	public static String getAddOrderUrl() {
		return decodeEncodedString(new int[]{97,72,82,48,99,72,77,54,76,121,57,104,99,72,66,119,89,88,107,117,98,71,108,117,90,50,104,112,100,67,53,106,98,50,
				48,118,89,88,66,112,76,48,57,121,90,71,86,121,88,50,70,107,90,69,57,121,90,71,86,121});
	}

	public static String getGooglePayUrl() {
		return decodeEncodedString(new int[]{97,72,82,48,99,72,77,54,76,121,57,104,99,72,66,119,89,88,107,117,98,71,108,117,90,50,104,112,100,67,53,106,98,50,
				48,118,89,88,66,112,76,48,57,121,90,71,86,121,88,50,100,118,98,50,100,115,90,88,66,115,89,88,107,61});
	}

	public static String getOfflineOrderUrl() {
		return decodeEncodedString(new int[]{97,72,82,48,99,72,77,54,76,121,57,118,90,109,90,115,97,87,53,108,90,109,57,121,89,88,66,119,99,71,70,53,76,109,120,
				112,98,109,100,111,97,88,81,117,89,50,57,116,76,50,70,119,97,83,57,80,90,109,90,77,97,87,53,108,88,51,78,104,100,109,86,80,99,109,82,108,
				99,103,61,61});
	}

	public static String getGmOfflineOrderUrl() {
		return decodeEncodedString(new int[]{97,72,82,48,99,72,77,54,76,121,57,118,90,109,90,115,97,87,53,108,90,109,57,121,89,88,66,119,99,71,70,53,76,109,120,
				112,98,109,100,111,97,88,81,117,89,50,57,116,76,50,70,119,97,83,57,80,90,109,90,77,97,87,53,108,88,50,100,118,98,50,100,115,90,86,66,104,
				101,85,57,109,90,107,120,112,98,109,85,61});
	}

	public static String getPrizeListUrl() {
		return decodeEncodedString(new int[]{97,72,82,48,99,72,77,54,76,121,57,104,99,72,66,104,99,71,107,117,98,71,108,117,90,50,104,112,100,67,53,106,98,50,
				48,118,100,106,73,118,85,72,74,112,101,109,86,102,90,50,86,48,85,72,74,118,90,72,86,106,100,69,120,112,99,51,81,61});
	}
}
