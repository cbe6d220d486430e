// Stand-in for a renamed Universal Image Loader ImageLoadingListener whose callbacks take no uri or view.
package com.imagelib.loader.core.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public interface BitmapLoadListener extends ImageLoadingListener {
    void onStarted();

    void onLoaded(Bitmap bitmap);

    void onFailed();

    void onCancelled();

    @Override
    default void onLoadingStarted(String imageUri, View view) {
        onStarted();
    }

    @Override
    default void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        onLoaded(loadedImage);
    }

    @Override
    default void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // The FailReason is dropped, so onFailed cannot tell why loading failed.
        onFailed();
    }

    @Override
    default void onLoadingCancelled(String imageUri, View view) {
        onCancelled();
    }
}
