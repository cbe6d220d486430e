/*
 * Turns the Bitmap it is given into a rounded bitmap and shows it in the single-comment screen's
 * coverImage. The three overrides with no arguments do nothing.
 */
package com.jalladex.activity.movies;

import android.graphics.Bitmap;

import com.b.a.b.f.a_2;
import com.jalladex.utils.ImageUtil;

final class CommentAvatarLoadListener implements a_2 {
    final Comment_SingleComment activity;

    CommentAvatarLoadListener(Comment_SingleComment singleComment) {
        this.activity = singleComment;
    }

    @Override
    public final void a() {
    }

    @Override
    public final void b() {
    }

    @Override
    public final void a(Bitmap loadedImage) {
        activity.coverImage.setImageBitmap(ImageUtil.toRoundedBitmap(loadedImage));
    }

    @Override
    public final void c() {
    }
}
