/*
 * Avatar callback for MovieCommentExpandableAdapter rows, tied to one MovieCommentHolder2.
 * a(Bitmap) shows the received bitmap after ImageUtil.toRoundedBitmap, while a(), b() and c() each
 * set one fallback background on the avatar. It matches CommentImageListener but serves the other
 * adapter's holder type.
 */
package com.jalladex.adapter;

import android.graphics.Bitmap;

import com.jalladex.utils.ImageUtil;

final class MovieCommentImageListener implements com.b.a.b.f.a_2 {
    final MovieCommentExpandableAdapter adapter;
    final MovieCommentHolder2 holder;

    MovieCommentImageListener(MovieCommentExpandableAdapter movieCommentExpandableAdapter, MovieCommentHolder2 movieCommentHolder2) {
        super();
        this.adapter = movieCommentExpandableAdapter;
        this.holder = movieCommentHolder2;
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
