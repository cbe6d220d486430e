/*
 * Activity that shows the stage photos of one movie, either as a grid or as a swipeable gallery.
 * onCreate reads galleryImageId, movieName and movieId from the intent and sets the static
 * displayMode, choosing the gallery when an image index was passed. It then looks up the views and
 * starts the photo request through PhotoLoadCallback. refreshGallery builds the grid or the pager
 * over the static StagePhotoApi.photos list according to displayMode. saveBitmap writes a bitmap
 * as a PNG into the public DCIM/Camera folder and then broadcasts a media-scan request for it.
 */
package com.jalladex.activity.movies;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalladex.R;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.adapter.StagePhotoGridAdapter;
import com.jalladex.adapter.StagePhotoPagerAdapter;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.ToastUtil;
import com.jalladex.utils.request.StagePhotoApi;
import com.jalladex.view.PhotoDialog;
import com.jalladex.widget.photoview.GalleryViewPager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 剧照浏览
 */
public class MovieStagePhoto extends HandlerActiviy implements View.OnClickListener {

	/**
	 * Title used when the intent's movieName extra is empty or missing.
	 */
	private String movieName = "影片海报";
	/**
	 * onCreate overwrites this with the intent's movieId even when that extra is absent, in which
	 * case it becomes null.
	 */
	private String movieId = "1";
	GridView photoGrid;
	StagePhotoGridAdapter gridAdapter;
	StagePhotoPagerAdapter galleryAdapter;
	GalleryViewPager galleryPager;
	RelativeLayout galleryContainer;
	/**
	 * Created together with the activity, with this activity passed as both arguments. onCreate
	 * uses it to request photos for movieId.
	 */
	private StagePhotoApi stagePhotoRequest = new PhotoLoadCallback(this, this);
	/**
	 * Index of the photo to open in the gallery. The value -1 means none, which selects grid mode.
	 */
	int galleryImageId = -1;
	/** 0 表示网格显示，1 表示大图显示 */
	static int displayMode = 0;
	private TextView titleView;
	private ImageView backButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_movie_stages);
		LogUtil.logError("onCreate", "onCreate savedInstanceState = " + savedInstanceState);

		bindViews();
		galleryImageId = getIntent().getIntExtra("galleryImageId", galleryImageId);
		if (StringUtils.isNotEmpty(getIntent().getStringExtra("movieName"))) {
			movieName = getIntent().getStringExtra("movieName");
		}
		movieId = getIntent().getStringExtra("movieId");
		// A photo index from the intent opens the gallery directly. For example, galleryImageId 4
		// gives displayMode 1, and refreshGallery later moves the pager to page 4.
		if (galleryImageId != -1) {
			displayMode = 1;
		} else {
			displayMode = 0;
		}
		try {
			((TextView) findViewById(R.id.title_name)).setText(movieName);
			findViewById(R.id.back_image).setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}

		galleryContainer = (RelativeLayout) findViewById(R.id.galleryContainer);
		photoGrid = (GridView) findViewById(R.id.grid_stage);
		galleryPager = (GalleryViewPager) findViewById(R.id.stage_pager);
		titleView = (TextView) findViewById(R.id.title_name);
		backButton = (ImageView) findViewById(R.id.back_image);
		titleView.setText(movieName);
		// updateBackground reads backButton, so it must run after the lookups above.
		updateBackground();
		backButton.setOnClickListener(new PhotoModeToggleListener(this));
		// The request is started last, once the views and displayMode are in place.
		stagePhotoRequest.requestPhotos(movieId);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * In grid mode the back image shows no bitmap, and in gallery mode it shows the stills-gallery
	 * icon.
	 */
	final void updateBackground() {
		if (displayMode == 0) {
			backButton.setImageBitmap(null);
		} else {
			backButton.setImageResource(R.drawable.ic_stills_gallery);
		}

	}

	/**
	 * Resolves a content Uri to a file path by reading its _data column. It returns null for a
	 * null Uri, or when the query does not yield exactly one row. It throws
	 * IllegalArgumentException when the resolver returns no cursor. The cursor is closed in a
	 * finally block.
	 */
	static String getRealPathFromUri(Context context, Uri contentUri) {
		String ret = null;
		if (contentUri != null) {
			Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);
			if (cursor == null) {
				throw new IllegalArgumentException("Query on " + contentUri + " returns null result.");
			}
			try {
				if ((cursor.getCount() != 1) || !cursor.moveToFirst()) {
					ret = null;
				} else {
					ret = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
				}
			} finally {
				cursor.close();
			}
		}
		return ret;
	}

	/** 按显示模式用网格或大图展示剧照 */
	static void refreshGallery(MovieStagePhoto photo) {
		// While the shared photo list is empty, nothing is shown and only a debug line is logged.
		if (StagePhotoApi.photos.size() == 0) {
			LogUtil.logDebug("", "A2_x_MovieDetailPhotoWall.stagePhotoList.size():" + StagePhotoApi.photos.size());
		} else if (displayMode == 0) {
			// In grid mode, a new adapter is built over the shared list on every call, and the
			// gallery container is hidden.
			photo.gridAdapter = new StagePhotoGridAdapter(photo, StagePhotoApi.photos);
			photo.photoGrid.setAdapter(photo.gridAdapter);
			photo.gridAdapter.notifyDataSetChanged();
			photo.photoGrid.setVisibility(View.VISIBLE);
			photo.galleryContainer.setVisibility(View.GONE);
			photo.photoGrid.setOnItemClickListener(new PhotoGridItemClickListener(photo));
		} else {
			// In gallery mode, the pager adapter receives only the activity, not the list.
			photo.galleryAdapter = new StagePhotoPagerAdapter(photo);
			photo.galleryPager.setAdapter(photo.galleryAdapter);
			photo.galleryAdapter.notifyDataSetChanged();
			photo.photoGrid.setVisibility(View.GONE);
			photo.galleryContainer.setVisibility(View.VISIBLE);
			// The pager jumps without animation to the requested photo when one was passed in.
			if (photo.galleryImageId != -1) {
				photo.galleryPager.setCurrentItem(photo.galleryImageId, false);
			}
			photo.galleryAdapter.setPhotoClickListener(new PhotoPagerClickListener(photo));
			photo.galleryPager.setOnPageChangeListener(new PhotoPageChangeListener(photo));
		}
	}

	/**
	 * Reuses PhotoDialog with the album button and gallery icon hidden. The take-photo button is
	 * relabelled as a save-to-album action, which SaveImageClickListener handles.
	 */
	public final void showSaveDialog() {
		PhotoDialog dialog = new PhotoDialog(this);
		dialog.show();
		dialog.albumButton.setVisibility(View.GONE);
		dialog.galleryIcon.setVisibility(View.GONE);
		dialog.takePhotoButton.setText("保存到相册");
		dialog.takePhotoButton.setOnClickListener(new SaveImageClickListener(this, dialog));
	}

	/** 保存图片 */
	@Override
	public final void saveBitmap(String name, Bitmap bm) {
		LogUtil.logError("saveBitmap", "保存图片");
		context.getResources().getString(R.string.photo_saved);
		// The target path is DCIM/Camera/<name>. For a name of a.png, the file is
		// DCIM/Camera/a.png, and the folder is created first if it does not exist.
		File descDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		LogUtil.logError("saveBitmap", "保存图片" + descDir.toString());
		String path = descDir.toString() + "/Camera/";
		LogUtil.logError("saveBitmap", "保存图片" + path + name);
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File f = new File(path, name);
		// An existing file with the same name is deleted first, so the new image replaces it.
		if (f.exists()) {
			f.delete();
		}
		FileOutputStream fout;
		try {
			fout = new FileOutputStream(f);
			try {
				// PNG is lossless, so the quality value 90 does not change the output.
				bm.compress(Bitmap.CompressFormat.PNG, 90, fout);
				fout.flush();
			} finally {
				// The stream is closed even if compress or flush throws.
				fout.close();
			}
			LogUtil.logError("saveBitmap", "已经保存");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		ToastUtil.showToast("保存成功！");
		// Asks the media scanner to index the new file.
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri uri = Uri.fromFile(new File(path + name));
		intent.setData(uri);
		sendBroadcast(intent);
	}

	@Override
	public void onClick(View v) {
		LogUtil.logDebug(TAG, "" + v.getId());
		switch (v.getId()) {
		// Only img_btn_back finishes the activity. Any other id is only logged.
		case R.id.img_btn_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		LogUtil.logError("MovieStagePhoto", "onSaveInstanceState  outState = " + outState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LogUtil.logError("MovieStagePhoto", "onConfigurationChanged newConfig = " + newConfig);
	}
}
