// Stand-in for the obfuscated Universal Image Loader memory cache: the real WeakMemoryCache.
package com.b.a.a.b.a;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;

public final class b_2 extends WeakMemoryCache {
    /** clear */
    public void b() {
        clear();
    }
}
