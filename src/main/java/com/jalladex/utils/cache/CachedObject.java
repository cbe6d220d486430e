package com.jalladex.utils.cache;

import com.jalladex.utils.LogUtil;

/**
 * Times are Unix seconds held in int. Expiry follows defaultExpiresAt: created at 1000, the object
 * counts as expired from 87401 on.
 */
class CachedObject {
    private int defaultTtl = 86400;
    private int createdAt;
    private int expiresAt;
    private int defaultExpiresAt;
    private String content;
    private boolean keepStale;

    public CachedObject(String content, int ttl, boolean keepStale) {
        this.createdAt = (int) (System.currentTimeMillis() / 1000);
        this.defaultExpiresAt = this.createdAt + defaultTtl;

        this.expiresAt = ttl <= 0 ? -1 : this.createdAt + ttl;
        this.content = content;
        this.keepStale = keepStale;
        LogUtil.logError("CachedObject", "Leying:" + expiresAt + "  creation:" + createdAt);

    }


    public boolean isExpired() {
        // defaultTtl is 86400, so the first branch always applies.
        return defaultTtl >= 0 ? defaultExpiresAt < (int) (System.currentTimeMillis() / 1000) : false;
    }


    public String getContent() {
        return content;
    }


    /**
     * Needs both expired and keepStale. DiskCache.put and CacheWriteTask always create entries
     * with keepStale false.
     */
    public boolean isStaleUsable() {
        return isExpired() && keepStale;
    }


}
