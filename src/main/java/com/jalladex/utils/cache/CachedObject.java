package com.jalladex.utils.cache;

import com.jalladex.utils.LogUtil;

/**
 * Times are Unix seconds held in int. Expiry follows the entry's own ttl: created at 1000 with a
 * ttl of 60, the object counts as expired from 1061 on.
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
        // A ttl of 0 or less gave expiresAt -1: such an entry never expires.
        return expiresAt >= 0 ? expiresAt < (int) (System.currentTimeMillis() / 1000) : false;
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
