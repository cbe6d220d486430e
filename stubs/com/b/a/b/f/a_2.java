// Stand-in for the obfuscated Universal Image Loader ImageLoadingListener, whose callbacks take no uri or view.
package com.b.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public interface a_2 extends ImageLoadingListener {
    /** onLoadingStarted */
    void a();

    /** onLoadingComplete */
    void a(Bitmap loadedImage);

    /** onLoadingFailed */
    void b();

    /** onLoadingCancelled */
    void c();

    @Override
    default void onLoadingStarted(String imageUri, View view) {
        a();
    }

    @Override
    default void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        a(loadedImage);
    }

    @Override
    default void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        b();
    }

    @Override
    default void onLoadingCancelled(String imageUri, View view) {
        c();
    }
}
