// Stand-in for the obfuscated DiskLruCache.Snapshot: hands on to the real one.
package com.a.a;

import java.io.Closeable;
import java.io.IOException;

import com.jakewharton.disklrucache.DiskLruCache;

public final class g implements Closeable {
    private final DiskLruCache.Snapshot snapshot;

    g(DiskLruCache.Snapshot snapshot) {
        this.snapshot = snapshot;
    }

    /** getString(0) */
    public String a() throws IOException {
        return snapshot.getString(0);
    }

    @Override
    public void close() {
        snapshot.close();
    }
}
