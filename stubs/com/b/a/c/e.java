// Stand-in for the obfuscated Universal Image Loader log switch (utils.L).
package com.b.a.c;

import com.nostra13.universalimageloader.utils.L;

public final class e {
    private e() {
    }

    /** Turns the image loader's logs off. */
    public static void a() {
        L.writeLogs(false);
    }
}
