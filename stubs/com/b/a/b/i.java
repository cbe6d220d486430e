// Stand-in for the obfuscated Universal Image Loader ImageLoaderConfiguration.Builder: hands each call on to the real builder.
package com.b.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public final class i {
    private final ImageLoaderConfiguration.Builder builder;

    public i(Context context) {
        builder = new ImageLoaderConfiguration.Builder(context);
    }

    /** defaultDisplayImageOptions */
    public i a(d_2 options) {
        builder.defaultDisplayImageOptions(options.options);
        return this;
    }

    /** denyCacheImageMultipleSizesInMemory */
    public i a() {
        builder.denyCacheImageMultipleSizesInMemory();
        return this;
    }

    /** A switch whose meaning the callers don't show; it changes nothing here. */
    public i b() {
        return this;
    }

    /** A switch whose meaning the callers don't show; it changes nothing here. */
    public i c() {
        return this;
    }

    /** A switch whose meaning the callers don't show; it changes nothing here. */
    public i d() {
        return this;
    }

    /** memoryCache */
    public i a(MemoryCache memoryCache) {
        builder.memoryCache(memoryCache);
        return this;
    }

    /** diskCache */
    public i a(DiskCache diskCache) {
        builder.diskCache(diskCache);
        return this;
    }

    /** tasksProcessingOrder */
    public i a(com.b.a.b.a.h order) {
        builder.tasksProcessingOrder(order.type);
        return this;
    }

    /** build */
    public g_2 e() {
        return new g_2(builder.build());
    }
}
