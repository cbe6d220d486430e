/*
 * Callback passed with each MovieCommentAdapter avatar load and bound to one row's holder.
 * a(Bitmap) shows the received bitmap after ImageUtil.toRoundedBitmap; a(), b() and c() each set
 * the same fallback background on the avatar.
 */
package com.jalladex.adapter;

import android.graphics.Bitmap;

import com.jalladex.utils.ImageUtil;

final class CommentImageListener implements com.b.a.b.f.a_2 {
    final MovieCommentAdapter adapter;
    final MovieCommentHolder holder;

    CommentImageListener(MovieCommentAdapter movieCommentAdapter, MovieCommentHolder movieCommentHolder) {
        super();
        this.adapter = movieCommentAdapter;
        this.holder = movieCommentHolder;
    }

    @Override
    public final void a() {
        this.holder.avatar.setBackgroundResource(2131099947);
    }

    @Override
    public final void a(Bitmap bitmap) {
        this.holder.avatar.setImageBitmap(ImageUtil.toRoundedBitmap(bitmap));
    }

    @Override
    public final void b() {
        this.holder.avatar.setBackgroundResource(2131099947);
    }

    @Override
    public final void c() {
        this.holder.avatar.setBackgroundResource(2131099947);
    }
}
