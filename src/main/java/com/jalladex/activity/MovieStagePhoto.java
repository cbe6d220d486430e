/*
 * Displays a movie's stage photos either as a grid or as a swipeable gallery, and saves a chosen
 * bitmap to shared storage. onCreate reads the title, movie id and starting picture index from the
 * intent. It then picks the mode, wires the toggle and save listeners, and asks the loader for the
 * photos of that movie id. showStagePhotos renders from the static
 * PosterWallRequest.stagePhotoList, so that list must be filled before it runs. The mode lives in
 * the static viewMode, which both showStagePhotos and updateModeIcon read.
 */
package com.jalladex.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalladex.adapter.StagePhotoAdapter;
import com.jalladex.adapter.StagePhotoPagerAdapter;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.api.PosterWallRequest;
import com.jalladex.widget.photoview.GalleryViewPager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MovieStagePhoto extends HandlerActiviy implements View.OnClickListener {

    GalleryViewPager galleryPager;
    private Button saveButton;
    String movieName = "影片海报";
    private TextView titleView;
    private ImageView modeIcon;
    int galleryImageId = -1;
    private String movieId = "1";
    private PosterWallRequest stagePhotoLoader = new MovieStagePhotoLoadTask(this, this);

    RelativeLayout galleryLayout;
    GridView gridView;
    StagePhotoAdapter gridAdapter;
    StagePhotoPagerAdapter pagerAdapter;

    /**
     * Static, so its value is shared by every instance and outlives the activity; onCreate
     * overwrites it on each launch.
     */
    static int viewMode = 0; //  0: gridview  1: galleryview

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_photo);

        initViews();

        // The default here is 0, not -1, so a launch without this extra opens the gallery at the
        // first picture; only an explicit -1 selects the grid.
        galleryImageId = getIntent().getIntExtra("galleryImageId", 0);
        if (StringUtils.isNotEmpty(getIntent().getStringExtra("movieName")))
            movieName = getIntent().getStringExtra("movieName");
        movieId = getIntent().getStringExtra("movieId");

        if (galleryImageId != -1)
            viewMode = 1;
        else
            viewMode = 0;
        galleryLayout = (RelativeLayout) findViewById(R.id.gallery_layout);
        gridView = (GridView) findViewById(R.id.grid_item_view);
        galleryPager = (GalleryViewPager) findViewById(R.id.galleryview);
        saveButton = (Button) findViewById(R.id.save_action_btn);
        titleView = (TextView) findViewById(R.id.title_label);
        modeIcon = (ImageView) findViewById(R.id.mode_icon);

        titleView.setText(movieName);
        updateModeIcon();
        modeIcon.setOnClickListener(new MovieStagePhotoToggleListener(this));
        saveButton.setOnClickListener(new MovieStagePhotoSaveListener(this));

        stagePhotoLoader.loadPhotoWall(movieId);

    }

    // 按当前模式以网格或画廊展示剧照
    void showStagePhotos() {
        // With an empty list only a log line is written, and neither view's adapter or visibility
        // changes.
        if (PosterWallRequest.stagePhotoList.size() == 0) {
            LogUtil.logDebug("", "A2_x_MovieDetailPhotoWall.stagePhotoList.size():"
                    + PosterWallRequest.stagePhotoList.size());
        } else if (viewMode == 0) {
            gridAdapter = new StagePhotoAdapter(this, PosterWallRequest.stagePhotoList);
            gridView.setAdapter(gridAdapter);
            gridAdapter.notifyDataSetChanged();
            gridView.setVisibility(View.VISIBLE);
            galleryLayout.setVisibility(View.GONE);
            gridView.setOnItemClickListener(new MovieStagePhotoGridClickListener(this));
        } else {
            pagerAdapter = new StagePhotoPagerAdapter(this);
            galleryPager.setAdapter(pagerAdapter);
            pagerAdapter.notifyDataSetChanged();
            gridView.setVisibility(View.GONE);
            galleryLayout.setVisibility(View.VISIBLE);
            if (galleryImageId != -1) {
                // Passing false jumps straight to the requested page without a scroll animation,
                // e.g. index 3 shows the fourth photo at once.
                galleryPager.setCurrentItem(galleryImageId, false);
            }
            pagerAdapter.setPhotoListener(new MovieStagePhotoPagerListener(this));
            galleryPager.setOnPageChangeListener(new MovieStagePhotoPageChangeListener(this));
        }
    }

    /**
     * Reads the static mode and needs modeIcon to be bound already, which is why onCreate calls it
     * only after the findViewById lookups.
     */
    final void updateModeIcon() {
        if (viewMode == 0) {
            modeIcon.setBackgroundResource(R.drawable.btn_movie_photo_grid);
        } else
            modeIcon.setBackgroundResource(R.drawable.btn_movie_photo_gallery);
    }

    @Override
    protected final void saveBitmap(String name, Bitmap bitmap) {
        LogUtil.logDebug("saveBitmap", "保存图片");
        String folderName = appContext.getResources().getString(R.string.str_save_posterimage_folder);
        // The folder path is built from the SD card path and a resource string, and mkdirs creates
        // every missing directory level in it.
        String path = ToastUtils.getSdCardPath() + folderName + "/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        File fileName = new File(path, name);
        // An existing file of the same name is deleted first, so saving the same name twice
        // replaces the old image.
        if (fileName.exists()) {
            fileName.delete();
        }
        FileOutputStream out;
        try {
            out = new FileOutputStream(fileName);
            // PNG is lossless, so Android ignores the quality value 90 for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            LogUtil.logDebug("saveBitmap", "已经保存");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        ToastUtils.showToast(this, "保存成功！");

        // 最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The scan-file broadcast asks the media scanner to index the new file so that gallery
        // apps list it.
        Uri uri = Uri.fromFile(new File(path + name));
        intent.setData(uri);
        sendBroadcast(intent);

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v) {
        LogUtil.logDebug(tag, "" + v.getId());
        // Only the action_post id is handled, and it closes the screen; any other id is just
        // logged.
        switch (v.getId()) {
            case R.id.action_post:
                finish();
                break;
        }
    }
}
