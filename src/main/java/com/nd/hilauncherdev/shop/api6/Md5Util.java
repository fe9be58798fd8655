/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the digest as lowercase hex, two digits per
 * byte, or an empty string if MD5 is unavailable.
 */
package com.nd.hilauncherdev.shop.api6;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * MD5工具类
 * 
 *
 */
public class Md5Util {

	
	/**
	 * 利用MD5进行加密
	 * 
	 * @param str
	 *            待加密的字符串
	 * @return String 加密后的字符串
	 */
	public static String md5(String str) {
		String reStr = "";

		byte[] buff = null;

		MessageDigest md5 = null;

		// 创建信息摘要对象
		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch (java.security.NoSuchAlgorithmException ex) {
			System.out.println(ex.toString());
			ex.printStackTrace();
			return "";
		}

		byte[] byteArray = str.getBytes(Charset.forName("UTF-8"));

		buff = md5.digest(byteArray);

		StringBuffer hexString = new StringBuffer();

		for (int i = 0; i < buff.length; i++) {
			// Masking turns the signed byte into 0–255, so byte -1 becomes 255 ("ff").
			int value = (int) buff[i] & 0xff;

			// Pads single-digit values, so 10 becomes "0a".
			if (value < 16) {
				hexString.append("0");
			}

			hexString.append(Integer.toHexString(value));

		}

		reStr = hexString.toString();

		return reStr;
	}
}
