// Stand-in for the obfuscated Universal Image Loader PauseOnScrollListener: the real one, pausing loads while a list flings.
package com.b.a.b.f;

import com.b.a.b.f_2;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class c extends com.nostra13.universalimageloader.core.listener.PauseOnScrollListener {
    /** f_2 hands on to the ImageLoader singleton, so that is the loader paused. */
    public c(f_2 loader) {
        super(ImageLoader.getInstance(), false, true);
    }
}
