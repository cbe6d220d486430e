/*
 * Caches objects as Gson JSON wrapped in a CachedObject with an expiry, kept both in a HashMap
 * and, through CacheDirectory, on disk. get reads memory first and falls back to disk when an
 * entry is missing or expired, copying fresh disk entries into memory. Expired disk entries start
 * a CacheWriteTask, which also updates the map on the main thread.
 */
package com.jalladex.utils.cache;

import com.google.gson.Gson;
import com.google.gson.a.af;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

public final class DiskCache {

    private static DiskCache instance;

    HashMap<String, CachedObject> memory;

    CacheDirectory directory;

    /*********************生成*********************************************************************/
    private DiskCache(CacheDirectory directory) {
        this.directory = directory;
        this.memory = new HashMap<>();
    }

    public static DiskCache getInstance(CacheDirectory directory) {
        // Only the first call's directory is used; later calls return the existing instance.
        if (instance == null) {
            instance = new DiskCache(directory);
        }
        return instance;
    }

    /*********************常用操作*****************************************************************/

    /**
     * 缓存 数据
     *
     * @param key   键值
     * @param value 注意类型一致性，否则反射回来错误
     * @param ttl   缓存时效
     */
    public boolean put(String key, Object value, int ttl) {
        boolean result = false;
        try {
            String data = (new Gson()).toJson(value);
            CachedObject cached = new CachedObject(data, ttl, false);
            String json = (new Gson()).toJson(cached);
            // The map is updated before the disk write, so if putString throws, the entry stays in
            // memory while the method returns false.
            memory.put(key, cached);
            directory.putString(key, json);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 读取缓存数据
     *
     * @param key      缓存键值
     * @param classOfT 类型
     */
    public Object get(String key, Type classOfT) {
        Object result = null;
        CachedObject cached = memory.get(key);
        // The result is a CacheResult wrapper for a stale-usable entry and the decoded object
        // otherwise, so callers must check its type. Null means the entry is absent, expired
        // without stale use, or unreadable.
        if (cached != null && cached.isStaleUsable()) {
            result = new CacheResult((new Gson()).fromJson(cached.getContent(), classOfT));
        } else if (cached == null || cached.isExpired()) {

            try {
                String json = directory.readString(key);
                if (json == null) return null;
                cached = af.a(CachedObject.class).cast((new Gson()).fromJson(json, (Type) CachedObject.class));
                if (!cached.isExpired()) {
                    memory.put(key, cached);
                    result = (new Gson()).fromJson(cached.getContent(), classOfT);
                    return result;
                }
                if (cached.isStaleUsable()) {
                    result = new CacheResult((new Gson()).fromJson(cached.getContent(), classOfT));
                }


                // The expired entry is rewritten in the background with a ttl of 2 seconds, so it
                // is fresh only that long. The caller still gets null here unless the entry was
                // stale-usable.
                Object data = (new Gson()).fromJson(cached.getContent(), classOfT);
                CacheCallback callback = new DefaultCacheCallback(this);
                // AsyncTask.execute must be called on the main thread, so get must be too whenever
                // it reaches this path.
                new CacheWriteTask(this, key, data, callback).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            result = (new Gson()).fromJson(cached.getContent(), classOfT);
        }
        return result;
    }

    public void clear() throws IOException {
        // memory is emptied first, so if directory.clear throws, the disk entries may remain while
        // memory is already empty.
        memory.clear();
        directory.clear();
    }
}
