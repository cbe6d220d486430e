/*
 * Stores UTF-8 strings in a disk cache opened on the given directory with a 10 MiB limit and three
 * values per entry. Each caller key is replaced by its MD5 hex. putString and readString hash the
 * key the same way, so a string written under a key is found again under that key.
 */
package com.jalladex.utils.cache;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class CacheDirectory {

    private final String digestAlgorithm = "MD5";

    private final String encoding = "UTF-8";

    private final int defaultSize = 10 * 1024 * 1024;

    private final int appVersion = 1;

    private com.a.a.a_2 diskCache;

    private int valueCount;

    private int sizeLimit;

    private File cacheDir;

    /*********************生成*********************************************************************/
    public CacheDirectory(File cacheDirectory) throws IOException {
        this.cacheDir = cacheDirectory;
        valueCount = 3;
        sizeLimit = defaultSize;
        openCache();
    }


    /*********************常用操作*****************************************************************/

    private static boolean writeValue(String value, com.a.a.d editor) throws IOException {
        OutputStream out = null;
        try {
            out = new BufferedOutputStream(editor.a());
            out.write(value.getBytes("UTF-8"));
        } finally {
            if (out != null) {
                out.close();
            }
        }
        return true;
    }

    /**
     * The hex comes from a positive BigInteger, so leading zero digits are dropped and a key can
     * be shorter than 32 characters, though it stays the same for the same input. If MD5 is
     * unavailable, the raw key is used unchanged.
     */
    private static String md5(String origin) throws UnsupportedEncodingException {
        String key = origin;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(origin.getBytes("UTF-8"));
            byte[] digestBytes = digest.digest();
            key = new BigInteger(1, digestBytes).toString(16);
        } catch (NoSuchAlgorithmException e) {

        }
        return key;
    }

    private void openCache() throws IOException {
        // A limit of zero or less falls back to the 10 MiB default.
        long cacheSize = (sizeLimit <= 0 ? defaultSize : sizeLimit);
        diskCache = com.a.a.a_2.a(cacheDir, valueCount, cacheSize);
    }

    public String readString(String key) throws IOException {
        String content = null;
        com.a.a.g snapshot = null;
        try {
            snapshot = diskCache.a(md5(key));
            // A null lookup means the key is absent; the finally block closes any snapshot
            // obtained, whether or not reading succeeds.
            if (snapshot == null) return null;
            content = snapshot.a();
        } finally {
            if (snapshot != null) snapshot.close();
        }
        return content;
    }

    public void clear() throws IOException {
        diskCache.b();
        // openCache runs again after diskCache.b(), so diskCache afterwards refers to a newly
        // opened cache with the same directory and limits.
        openCache();
    }

    public void putString(String key, String value) throws IOException {
        com.a.a.d editor = null;
        try {
            editor = diskCache.b(md5(key));
            // A null editor means nothing is written and no error is raised; on IOException,
            // editor.c() runs before the exception is passed on.
            if (editor != null) {
                boolean succeeded = writeValue(value, editor);
                if (succeeded) {
                    diskCache.a();
                    editor.b();
                }
            }
        } catch (IOException e) {

            if (editor != null) {
                editor.c();
            }
            throw e;
        }
    }
}
