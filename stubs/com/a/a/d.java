// Stand-in for the obfuscated DiskLruCache.Editor: hands on to the real one.
package com.a.a;

import java.io.IOException;
import java.io.OutputStream;

import com.jakewharton.disklrucache.DiskLruCache;

public final class d {
    private final DiskLruCache.Editor editor;

    d(DiskLruCache.Editor editor) {
        this.editor = editor;
    }

    /** newOutputStream(0) */
    public OutputStream a() throws IOException {
        return editor.newOutputStream(0);
    }

    /** commit */
    public void b() throws IOException {
        editor.commit();
    }

    /** abort */
    public void c() throws IOException {
        editor.abort();
    }
}
