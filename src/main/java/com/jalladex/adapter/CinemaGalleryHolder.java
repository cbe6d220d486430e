/*
 * Holds the ImageView of one CinemaGalleryAdapter row. It is found once at inflation and reused
 * from the view tag when the row is recycled.
 */
package com.jalladex.adapter;

import android.widget.ImageView;

/**
 * ClassName: CinemaGalleryHolder <br/>
 * 
 * @class CinemaGalleryHolder
 */
public final class CinemaGalleryHolder {
    final CinemaGalleryAdapter adapter;
    public ImageView image;

    public CinemaGalleryHolder(CinemaGalleryAdapter cinemaGalleryAdapter) {
        super();
        this.adapter = cinemaGalleryAdapter;
    }
}
