/*
 * Holds the DiskCache that created it; DiskCache.get passes one to each background rewrite.
 */
package com.jalladex.utils.cache;

final class DefaultCacheCallback implements CacheCallback {


    final DiskCache cache;

    DefaultCacheCallback(DiskCache cache) {
        this.cache = cache;
    }
}
