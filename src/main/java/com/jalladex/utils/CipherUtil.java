/*
 * Encrypts with AES-128 in CBC mode with PKCS5 padding and returns Base64; block turns the key and
 * iv strings into 16-byte arrays.
 */
package com.jalladex.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC encryption of short secrets (card passwords), Base64 output.
 */
public final class CipherUtil {

    /** key and iv are cut or zero-padded to 16 bytes. */
    private static byte[] block(String text) throws Exception {
        byte[] bytes = new byte[16];
        byte[] src = text.getBytes("UTF-8");
        // A 20-byte key keeps its first 16 bytes; a 5-byte one is followed by 11 zero bytes.
        System.arraycopy(src, 0, bytes, 0, Math.min(src.length, 16));
        return bytes;
    }

    public static String encrypt(String plain, String key, String iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(block(key), "AES"), new IvParameterSpec(block(iv)));
            return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, a null argument included, gives "" instead of an exception.
            return "";
        }
    }
}
