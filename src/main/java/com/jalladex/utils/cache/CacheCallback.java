/*
 * Declares no methods; DiskCache hands an instance to each background cache write.
 */
package com.jalladex.utils.cache;

public interface CacheCallback {

}
