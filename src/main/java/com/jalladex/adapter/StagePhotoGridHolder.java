/*
 * Holds the single image view of a stage photo grid cell, kept as the cell's tag for reuse.
 */
package com.jalladex.adapter;

import android.widget.ImageView;

public final class StagePhotoGridHolder {
    public ImageView photoView;
    final StagePhotoGridAdapter adapter;

    public StagePhotoGridHolder(StagePhotoGridAdapter stagePhotoGridAdapter) {
        this.adapter = stagePhotoGridAdapter;
    }
}
