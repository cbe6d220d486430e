/*
 * Shows a swipeable first-run guide. onCreate decodes four raw image resources into bitmaps,
 * places them in the first four of five inflated pages, and adds one indicator ImageView for every
 * page except the last to the points container. It then gives the pages to a ViewPager with an
 * adapter and a page-change listener, both built around this activity. The bitmaps field keeps the
 * decoded images so onDestroy can recycle them. enterCityList sets a preference flag, opens the
 * city list and finishes the guide.
 */
package com.jalladex.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalladex.R;
import com.jalladex.activity.citylist.CityList;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Guide extends HandlerActiviy {

	ViewPager viewPager;
	ArrayList<View> views;
	private Bitmap[] bitmaps;
	ImageView[] indicators;
	ImageView indicator;

	/** 结束引导页，进入城市列表 **/
	static void enterCityList(Guide guide) {
		LeyingTicketApp.getLoginPrefs().put("SHARE_GUIDE2.6.1", Boolean.valueOf(true));
		Intent intent = new Intent(guide, CityList.class);
		intent.putExtra("movieList", true);
		guide.startActivity(intent);
		guide.finish();
	}

	/** 载入引导页图片 **/
	private Bitmap loadBitmap(int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		InputStream is = getResources().openRawResource(resId);
		try {
			return BitmapFactory.decodeStream(is, null, opt);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}

	@Override
	public void onBackPressed() {
		exitApp();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LayoutInflater inflater = getLayoutInflater();
		views = new ArrayList<View>();

		// One bitmap for each of the first four pages; the fifth page gets no image here.
		bitmaps = new Bitmap[4];
		bitmaps[0] = loadBitmap(R.drawable.guide_1);
		bitmaps[1] = loadBitmap(R.drawable.guide_2);
		bitmaps[2] = loadBitmap(R.drawable.guide_3);
		bitmaps[3] = loadBitmap(R.drawable.guide_4);

		View view = inflater.inflate(R.layout.guide_1, null);
		ImageView iv = (ImageView) view.findViewById(R.id.image1);
		iv.setImageBitmap(bitmaps[0]);
		views.add(view);

		view = inflater.inflate(R.layout.guide_2, null);
		iv = (ImageView) view.findViewById(R.id.image2);
		iv.setImageBitmap(bitmaps[1]);
		views.add(view);

		view = inflater.inflate(R.layout.guide_3, null);
		iv = (ImageView) view.findViewById(R.id.image3);
		iv.setImageBitmap(bitmaps[2]);
		views.add(view);

		view = inflater.inflate(R.layout.guide_4, null);
		iv = (ImageView) view.findViewById(R.id.image4);
		iv.setImageBitmap(bitmaps[3]);
		views.add(view);

		view = inflater.inflate(R.layout.guide_5, null);
		views.add(view);

		indicators = new ImageView[views.size()];

		view = inflater.inflate(R.layout.guide, null);
		ViewGroup group = (ViewGroup) view.findViewById(R.id.guidePoints);
		viewPager = (ViewPager) view.findViewById(R.id.guidePages);
		// With five pages this runs four times, so indicators holds entries 0 to 3.
		for (int i = 0; i < views.size() - 1; i++) {
			indicator = new ImageView(this);
			// -1 is MATCH_PARENT for both width and height.
			indicator.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
			indicator.setScaleType(ImageView.ScaleType.FIT_XY);
			indicator.setPadding(0, 0, 0, 0);

			indicators[i] = indicator;
			group.addView(indicator);
		}

		setContentView(view);

		// The pager is wired only after setContentView, once the layout holding it is attached.
		viewPager.setAdapter(new GuidePagerAdapter(this));
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
	}

	@Override
	public void onDestroy() {
		// Recycles all four bitmaps set in onCreate before the base teardown, then asks for a
		// garbage collection.
		for (int i = 0; i < bitmaps.length; i++) {
			bitmaps[i].recycle();
		}
		super.onDestroy();
		System.gc();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
