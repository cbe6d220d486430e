/*
 * Holds a stage photo page's PhotoView and the progress bar that StagePhotoLoadCallback shows and
 * hides.
 */
package com.jalladex.adapter;

import android.widget.ProgressBar;

import com.jalladex.widget.photoview.PhotoView;

public final class StagePhotoPageHolder {
    public PhotoView photoView;
    public ProgressBar progressBar;
    final StagePhotoPagerAdapter adapter;

    public StagePhotoPageHolder(StagePhotoPagerAdapter stagePhotoPagerAdapter) {
        this.adapter = stagePhotoPagerAdapter;
    }
}
