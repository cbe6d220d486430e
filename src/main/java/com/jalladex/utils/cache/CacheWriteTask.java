package com.jalladex.utils.cache;

import android.os.AsyncTask;

import com.google.gson.Gson;

/**
 * Background version of DiskCache.put. ttl is fixed at 2 and keepStale at false.
 */
final class CacheWriteTask extends AsyncTask {

    final DiskCache cache;
    private final String key;
    private final CacheCallback callback;
    private final Object value;
    private final int ttl;
    private final boolean keepStale;
    /**
     * A failure is kept here instead of thrown. Neither onPostExecute nor the callback reads it.
     */
    private Exception error;
    /**
     * Set in the background and put in the shared memory map on the main thread.
     */
    private CachedObject cached;

    CacheWriteTask(DiskCache cache, String key, Object value, CacheCallback callback) {
        this.cache = cache;
        this.key = key;
        this.callback = callback;
        this.value = value;
        this.ttl = 2;
        this.keepStale = false;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return writeCache();
    }

    private Void writeCache() {
        try {
            String data = (new Gson()).toJson(value);
            CachedObject cached = new CachedObject(data, ttl, keepStale);
            String json = (new Gson()).toJson(cached);
            // The HashMap shared with DiskCache is written on the main thread in onPostExecute.
            this.cached = cached;
            cache.directory.putString(key, json);
        } catch (Exception e) {
            error = e;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        if (cached != null) {
            cache.memory.put(key, cached);
        }
    }

}
