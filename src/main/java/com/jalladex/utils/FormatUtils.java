package com.jalladex.utils;

import java.security.MessageDigest;

/**
 * Hashing for cache keys and passwords, and text for file names.
 */
public final class FormatUtils {

    /** Lower-case hex MD5 of the text (UTF-8). */
    private static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A file-safe key for a request URL. */
    public static String toCacheKey(String url) {
        return md5(url == null ? "" : url);
    }

    /** The password as it is sent to the server. */
    public static String encrypt(String password) {
        return md5(password == null ? "" : password);
    }

    /** The same hash as encrypt, so that login matches what register and change-password sent. */
    public static String encode(String password) {
        return encrypt(password);
    }

    /** A date-time for a file name: separators and spaces dropped. */
    public static String format(String time) {
        return time == null ? "" : time.replace("-", "").replace(" ", "").replace("/", "");
    }
}
