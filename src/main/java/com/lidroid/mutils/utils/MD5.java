/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns lowercase hex. A null input hashes the
 * text null, and any exception is rethrown unchecked.
 */
package com.lidroid.mutils.utils;

import java.security.MessageDigest;

/**
 * MD5
 */
public class MD5 {

    /**
     * @return 32 位小写十六进制
     */
    public static String str2md5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(str).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes a negative byte print as two hex digits, e.g. -1 as ff.
                // The 16 bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
