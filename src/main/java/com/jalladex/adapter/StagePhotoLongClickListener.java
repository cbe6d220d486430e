/*
 * Forwards a long press on a stage photo to the adapter's actionHandler, then returns false, which
 * reports the long click as not consumed.
 */
package com.jalladex.adapter;

import android.view.View;

final class StagePhotoLongClickListener implements View.OnLongClickListener {
    final StagePhotoPagerAdapter adapter;

    StagePhotoLongClickListener(StagePhotoPagerAdapter stagePhotoPagerAdapter) {
        this.adapter = stagePhotoPagerAdapter;
    }

    @Override
    public final boolean onLongClick(View v) {
        this.adapter.actionHandler.onPhotoLongClick();
        return false;
    }
}
