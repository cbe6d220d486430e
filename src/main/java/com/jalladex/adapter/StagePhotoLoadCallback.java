/*
 * Implements a_2 for one stage photo page. a() shows the page's progress bar, while the method
 * taking a Bitmap hides it and stores the bitmap in the adapter's bitmaps array at this page's
 * position. That array must be longer than position, or the store throws. b() and c() do nothing.
 */
package com.jalladex.adapter;

import android.graphics.Bitmap;

import com.b.a.b.f.a_2;

final class StagePhotoLoadCallback implements a_2 {
    final StagePhotoPagerAdapter adapter;
    final StagePhotoPageHolder holder;
    final int position;

    StagePhotoLoadCallback(StagePhotoPagerAdapter stagePhotoPagerAdapter, StagePhotoPageHolder stagePhotoPageHolder, int position) {
        this.adapter = stagePhotoPagerAdapter;
        this.holder = stagePhotoPageHolder;
        this.position = position;
    }

    @Override
    public final void a() {
        this.holder.progressBar.setVisibility(0);
    }

    @Override
    public final void a(Bitmap bitmap) {
        this.holder.progressBar.setVisibility(8);
        this.adapter.bitmaps[this.position] = bitmap;
    }

    @Override
    public final void b() {
    }

    @Override
    public final void c() {
    }
}
