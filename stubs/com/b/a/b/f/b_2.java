// Stand-in for the obfuscated Universal Image Loader ImageLoadingProgressListener; its implementers add no methods.
package com.b.a.b.f;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

public interface b_2 extends ImageLoadingProgressListener {
    @Override
    default void onProgressUpdate(String imageUri, View view, int current, int total) {
    }
}
