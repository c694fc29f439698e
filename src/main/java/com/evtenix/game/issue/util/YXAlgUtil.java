/*
 * Holds hashing and encryption helpers. Both swallow every exception and return an empty string,
 * so an empty result is the caller's only sign of failure.
 */
package com.evtenix.game.issue.util;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class YXAlgUtil {

	/**
	 * @return the lower-case hex MD5 of the UTF-8 bytes of str
	 */
	public static String md5(String str) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(str.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : bytes) {
				// The 0xff mask lifts the signed byte to 0-255, so -1 prints as ff and not as a
				// sign-extended value; %02x keeps the leading zero, so 10 gives 0a.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * DES/ECB/PKCS5Padding with the first 8 bytes of key, as Base64 without line breaks.
	 */
	public static String encryptDes(String data, String key) {
		try {
			SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			// DESKeySpec throws for a key shorter than 8 bytes, which lands in the catch and
			// yields "".
			cipher.init(Cipher.ENCRYPT_MODE, factory.generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
			return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
