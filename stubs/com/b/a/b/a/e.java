// Stand-in for the obfuscated Universal Image Loader ImageScaleType: names the real value.
package com.b.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public enum e {
    e(ImageScaleType.EXACTLY);

    public final ImageScaleType type;

    e(ImageScaleType type) {
        this.type = type;
    }
}
