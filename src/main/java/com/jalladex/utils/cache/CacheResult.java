/*
 * Wraps a value that DiskCache.get returns from an expired entry still marked usable.
 */
package com.jalladex.utils.cache;

public final class CacheResult<T> {

    T value;

    public CacheResult(T value) {
        this.value = value;
    }

}
