// Stand-in for the obfuscated Universal Image Loader ImageLoader: hands each call on to the real ImageLoader singleton.
package com.b.a.b;

import android.widget.ImageView;

import com.b.a.b.f.a_2;
import com.b.a.b.f.b_2;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class f_2 {
    private static final f_2 instance = new f_2();

    private final ImageLoader loader = ImageLoader.getInstance();

    private f_2() {
    }

    /** getInstance */
    public static f_2 a() {
        return instance;
    }

    /** init */
    public void a(g_2 config) {
        loader.init(config.config);
    }

    /** displayImage */
    public void a(String uri, ImageView imageView) {
        loader.displayImage(uri, imageView);
    }

    public void a(String uri, ImageView imageView, d_2 options) {
        // A null options throws NullPointerException in this stub, unlike Universal Image Loader,
        // which falls back to the configuration's default display options.
        loader.displayImage(uri, imageView, options.options);
    }

    public void a(String uri, ImageView imageView, a_2 listener) {
        loader.displayImage(uri, imageView, listener);
    }

    public void a(String uri, ImageView imageView, d_2 options, a_2 listener) {
        loader.displayImage(uri, imageView, options.options, listener);
    }

    public void a(String uri, ImageView imageView, d_2 options, a_2 listener, b_2 progressListener) {
        loader.displayImage(uri, imageView, options.options, listener, progressListener);
    }

    /** clearMemoryCache */
    public void b() {
        loader.clearMemoryCache();
    }
}
