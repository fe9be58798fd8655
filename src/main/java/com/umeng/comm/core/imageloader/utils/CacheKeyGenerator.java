/*
 * Turns any text into a cache key by hashing its UTF-8 bytes with MD5 and writing each byte as two
 * lowercase hex digits.
 */
package com.umeng.comm.core.imageloader.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Makes file-name-safe cache keys: the MD5 of the text, in hex.
 */
public final class CacheKeyGenerator {

    private CacheKeyGenerator() {
    }

    public static String generate(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // String.valueOf maps null to "null", so a null text gets the same key as the text
            // "null".
            byte[] bytes = digest.digest(String.valueOf(text).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            return String.valueOf(String.valueOf(text).hashCode());
        }
    }
}
