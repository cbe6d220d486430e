/*
 * Supplies one image row per GalleryImage to a list-type view. Each row is inflated once, with a
 * CinemaGalleryHolder in its tag. On every bind, the item's movieImgUrl and the holder's ImageView
 * go to f_2.a().a, and the root background is set again.
 */
package com.jalladex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.b.a.b.f_2;
import com.jalladex.R;
import com.jalladex.model.GalleryImage;

import java.util.List;

/**
 * 影院相册{#CinemaMovieGallery}列表Adapter
 * 
 * @class CinemaGalleryAdapter
 */
public final class CinemaGalleryAdapter extends BaseAdapter {
    private Context context;
    private List<GalleryImage> items;
    private String tag = "CinemaMovieGallery_Adapter";

    public CinemaGalleryAdapter(Context context2, List<GalleryImage> items2) {
        super();
        this.context = context2;
        this.items = items2;
    }

    /**
     * Returns null for positions at or beyond getCount(); smaller indexes go straight to List.get.
     */
    private GalleryImage getGalleryItem(int i) {
        if (i >= getCount()) {
            return null;
        }
        return this.items.get(i);
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int i) {
        return getGalleryItem(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View relativeLayout;
        CinemaGalleryHolder cinemaGalleryHolder;
        GalleryImage galleryItem = getGalleryItem(i);
        if (view == null) {
            cinemaGalleryHolder = new CinemaGalleryHolder(this);
            // The cast requires the inflated layout's root to be a RelativeLayout; any other root
            // throws ClassCastException.
            relativeLayout = (RelativeLayout) View.inflate(this.context, 2131230757, null);
            cinemaGalleryHolder.image = (ImageView) relativeLayout.findViewById(R.id.cinemaMovieGallery_image);
            relativeLayout.setTag(cinemaGalleryHolder);
        } else {
            cinemaGalleryHolder = (CinemaGalleryHolder) view.getTag();
            relativeLayout = view;
        }
        f_2.a().a(galleryItem.movieImgUrl, cinemaGalleryHolder.image);
        // Set on each bind, for fresh and recycled rows alike.
        relativeLayout.setBackgroundResource(2130968631);
        return relativeLayout;
    }
}
