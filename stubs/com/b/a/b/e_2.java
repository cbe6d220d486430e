// Stand-in for the obfuscated Universal Image Loader DisplayImageOptions.Builder: hands each call on to the real builder.
package com.b.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

public final class e_2 {
    private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

    /** showImageOnLoading */
    public e_2 b(int imageRes) {
        builder.showImageOnLoading(imageRes);
        return this;
    }

    /** showImageForEmptyUri */
    public e_2 c(int imageRes) {
        builder.showImageForEmptyUri(imageRes);
        return this;
    }

    /** showImageOnFail */
    public e_2 a(int imageRes) {
        builder.showImageOnFail(imageRes);
        return this;
    }

    /** resetViewBeforeLoading */
    public e_2 a() {
        builder.resetViewBeforeLoading(true);
        return this;
    }

    /** cacheInMemory */
    public e_2 b() {
        builder.cacheInMemory(true);
        return this;
    }

    /** cacheOnDisk */
    public e_2 c() {
        builder.cacheOnDisk(true);
        return this;
    }

    /** imageScaleType */
    public e_2 d(com.b.a.b.a.e scaleType) {
        builder.imageScaleType(scaleType.type);
        return this;
    }

    /** bitmapConfig */
    public e_2 a(Bitmap.Config config) {
        builder.bitmapConfig(config);
        return this;
    }

    /** displayer */
    public e_2 a(BitmapDisplayer displayer) {
        builder.displayer(displayer);
        return this;
    }

    /** build */
    public d_2 d() {
        return new d_2(builder.build());
    }
}
