/*
 * On a long press, shows a PhotoDialog reduced to one relabelled button. That button's click runs
 * SaveImageClickListener with the same dialog.
 */
package com.jalladex.activity.myaccount;

import android.view.View;

import com.jalladex.view.PhotoDialog;

/**
 * 长按保存图片点击监听
 */
final class SaveImageLongClickListener implements View.OnLongClickListener {
    final MyAccountAbout activity;
    SaveImageLongClickListener(MyAccountAbout myAccountAbout) {
        super();
        activity = myAccountAbout;
    }

    @Override
    public final boolean onLongClick(View v) {
        MyAccountAbout myAccountAbout = activity;
        final PhotoDialog dialog = new PhotoDialog(myAccountAbout);
        dialog.show();
        // Visibility 8 is View.GONE, so the album button and the gallery icon take no space.
        dialog.albumButton.setVisibility(8);
        dialog.galleryIcon.setVisibility(8);
        dialog.takePhotoButton.setText("保存到相册");
        dialog.takePhotoButton.setOnClickListener(new SaveImageClickListener(myAccountAbout, dialog));
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
