/*
 * Fills a grid of stage photos, one KeyValue per cell, whose value is passed with the cell's image
 * view to f_2.a().a before the view is set to center-crop. Cells are recycled through a
 * StagePhotoGridHolder kept as the view's tag.
 */
package com.jalladex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.b.a.b.f_2;
import com.jalladex.R;
import com.jalladex.model.KeyValue;
import com.jalladex.utils.LogUtil;

import java.util.ArrayList;

public final class StagePhotoGridAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<KeyValue> photos;

    public StagePhotoGridAdapter(Context context, ArrayList<KeyValue> photos) {
        this.context = context;
        this.photos = photos;
        // The inflater comes from the system service named "layout_inflater", which is the value
        // of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
    }

    @Override
    public final int getCount() {
        return this.photos.size();
    }

    @Override
    public final Object getItem(int i) {
        // getItem returns null and getItemId returns 0 for every cell, so grid click handlers get
        // no item or id and must work from the position.
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return 0;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        StagePhotoGridHolder holder;
        KeyValue photo = this.photos.get(i);
        if (view == null) {
            view = this.inflater.inflate(R.layout.grid_item_stagephoto, null);
            holder = new StagePhotoGridHolder(this);
            holder.photoView = (ImageView) view.findViewById(R.id.stage_photo);
            view.setTag(holder);
        } else {
            holder = (StagePhotoGridHolder) view.getTag();
        }
        LogUtil.logDebug("", "stagePhoto.previewUrl：" + photo.value);
        f_2.a().a(photo.value, holder.photoView);
        holder.photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }
}
