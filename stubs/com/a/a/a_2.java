// Stand-in for the obfuscated DiskLruCache: hands on to the real one, one value per entry.
package com.a.a;

import java.io.File;
import java.io.IOException;

import com.jakewharton.disklrucache.DiskLruCache;

public final class a_2 {
    private final DiskLruCache cache;

    private a_2(DiskLruCache cache) {
        this.cache = cache;
    }

    /**
     * open. Entries are read and written at index 0 only (g.a(), d.a()), so each entry holds one
     * value; the int is the app version, and a change of it empties the cache.
     */
    public static a_2 a(File directory, int appVersion, long maxSize) throws IOException {
        return new a_2(DiskLruCache.open(directory, appVersion, 1, maxSize));
    }

    /** get */
    public g a(String key) throws IOException {
        DiskLruCache.Snapshot snapshot = cache.get(key);
        return snapshot == null ? null : new g(snapshot);
    }

    /** edit */
    public d b(String key) throws IOException {
        DiskLruCache.Editor editor = cache.edit(key);
        return editor == null ? null : new d(editor);
    }

    /** flush */
    public void a() throws IOException {
        cache.flush();
    }

    /** delete */
    public void b() throws IOException {
        cache.delete();
    }
}
