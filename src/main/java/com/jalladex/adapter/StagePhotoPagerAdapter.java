/*
 * Shows each stage photo in a zoomable PhotoView page with a progress bar. Pages are created when
 * the ViewPager asks for them and dropped when it discards them. Each live page's holder is kept
 * in holders by position, so resetItem can return that page to its minimum scale. The image
 * request for a page carries callbacks bound to that page's holder and position.
 */
package com.jalladex.adapter;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.b.a.b.d_2;
import com.b.a.b.e_2;
import com.b.a.b.f_2;
import com.jalladex.R;
import com.jalladex.activity.movies.MovieStagePhoto;
import com.jalladex.model.KeyValue;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.StagePhotoApi;
import com.jalladex.widget.photoview.PhotoListener;
import com.jalladex.widget.photoview.PhotoView;

/**
 * Pages over the static StagePhotoApi.photos, whose size is read on every getCount call.
 */
public class StagePhotoPagerAdapter extends PagerAdapter {

    MovieStagePhoto activity;

    /**
     * Live pages keyed by position, so resetItem can reach them. destroyItem removes each
     * entry.
     */
    private SparseArray<StagePhotoPageHolder> holders = new SparseArray<StagePhotoPageHolder>();

    private int screenWidth;

    private String tag = "GalleryStagePhotoAdapter";

    PhotoListener actionHandler;

    public Bitmap[] bitmaps;

    d_2 options;

    public StagePhotoPagerAdapter(MovieStagePhoto activity) {
        this.activity = activity;
        screenWidth = ToastUtils.getScreenWidth(activity);
        // RGB_565 uses half the memory per pixel of ARGB_8888 for these full-screen photos.
        options = new e_2().a(Bitmap.Config.RGB_565).b().c().d();
        // Sized to photos when the adapter is built: one slot per photo position.
        bitmaps = new Bitmap[StagePhotoApi.photos.size()];
    }

    @Override
    public int getCount() {
        // Logs the current photo count on every call before returning it.
        LogUtil.logError("STAGE", "onPageSelected total:" + StagePhotoApi.photos.size());
        return StagePhotoApi.photos.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        KeyValue photo = StagePhotoApi.photos.get(position);
        StagePhotoPageHolder holder = new StagePhotoPageHolder(this);
        RelativeLayout photoLayout = (RelativeLayout) View.inflate(activity, R.layout.activity_stage_photo_page_view, null);
        holder.photoView = (PhotoView) photoLayout.findViewById(R.id.stage_photo_page_item_image);
        holder.progressBar = (ProgressBar) photoLayout.findViewById(R.id.stage_photo_page_item_progress);
        // A new page replaces any holder already stored under the same position.
        holders.put(position, holder);
        f_2.a().a(photo.key, holder.photoView, options, new StagePhotoLoadCallback(this, holder, position),
                new StagePhotoPageListener(this));
        // The tag records the page position on the PhotoView itself.
        holder.photoView.setTag(position);
        holder.photoView.setOnLongClickListener(new StagePhotoLongClickListener(this));
        container.addView(photoLayout);
        return photoLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Removing the holder makes resetItem do nothing for pages that are no longer live.
        holders.remove(position);
    }

    public void resetItem(int position){
        StagePhotoPageHolder holder = holders.get(position);
        if(holder != null){
            holder.photoView.setScale(holder.photoView.getMinScale());
        }
    }

    public void setPhotoClickListener(PhotoListener listener) {
        this.actionHandler = listener;
    }
}
