/*
 * Builds a three-page first-run guide in a ViewPager. The first two pages show bitmaps decoded
 * from raw resources, and the third is a plain inflated layout. onCreate fills pageViews and the
 * indicator row and sets the content view before attaching GuidePagerAdapter and
 * GuidePageListener, which each receive this activity. finishGuide stores the SHARE_GUIDE2.6.1
 * flag that StartScreenActivity checks on later launches, then opens CityList.
 */
package com.jalladex.activity.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalladex.activity.LeyingTicketApp;
import com.jalladex.activity.R;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.activity.citylist.CityList;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Guide extends HandlerActiviy {

	ArrayList<View> pageViews;
	ViewPager viewPager;
	ImageView[] indicators;
	ImageView indicator;
	private Bitmap[] guideBitmaps ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTheme(R.style.AppTheme_NoActionBar);
	
		LayoutInflater inflater = getLayoutInflater();
		pageViews = new ArrayList<View>();
		
		// Kept in a field, not only inside the image views, so that onDestroy can recycle exactly
		// these two bitmaps.
		guideBitmaps = new Bitmap[2]; 
		
		guideBitmaps[0] = loadRawBitmap(R.drawable.v2_1);
		guideBitmaps[1] = loadRawBitmap(R.drawable.v2_2);
		
		View page1 = inflater.inflate(R.layout.mylayout1, null);
		ImageView image = (ImageView) page1.findViewById(R.id.image1);
		image.setImageBitmap(guideBitmaps[0]);
		pageViews.add(page1);

		View page2 = inflater.inflate(R.layout.mylayout2, null);
		ImageView image2 = (ImageView) page2.findViewById(R.id.image2);
		image2.setImageBitmap(guideBitmaps[1]);		
		pageViews.add(page2);

		View page3 = inflater.inflate(R.layout.mylayout3, null);
		pageViews.add(page3);

		indicators = new ImageView[pageViews.size()];

		ViewGroup main = (ViewGroup) inflater.inflate(R.layout.guide, null);
		ViewGroup indicatorLayout = (ViewGroup) main.findViewById(R.id.buttonLayout);
		viewPager = (ViewPager) main.findViewById(R.id.viewpager);
		// Runs pageViews.size() - 1 times, so with three pages it adds two indicator views and
		// fills only indicators[0] and indicators[1].
		for (int i = 0; i < pageViews.size() - 1; i++) {
			indicator = new ImageView(this);
			indicator.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			indicator.setScaleType(ImageView.ScaleType.FIT_XY);
			indicator.setPadding(0, 0, 0, 0);
			indicators[i] = indicator;
			indicatorLayout.addView(indicator);
		}

		setContentView(main);

		GuidePagerAdapter adapter = new GuidePagerAdapter(this);
		viewPager.setAdapter(adapter);

		viewPager.setOnPageChangeListener(new GuidePageListener(this));


	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		for(int i = 0 ;i<guideBitmaps.length;i++)
		{
			// Recycling frees the pixel memory at once, so nothing may draw these bitmaps
			// afterwards; that is why it happens only in onDestroy.
			guideBitmaps[i].recycle();
		}
		super.onDestroy();
		System.gc();    
	}
	
	@Override
	public void onBackPressed() {
		// Back goes through the base class's exitApp instead of only finishing this screen.
		exitApp();
	}
	

	/**
	 * Decodes from the raw resource stream, so the density scaling that decodeResource would apply
	 * is skipped. The finally block closes the stream whether decoding returns or throws, and an
	 * IOException from close is ignored.
	 */
	private Bitmap loadRawBitmap(int resourceId ){
		BitmapFactory.Options opt = new BitmapFactory.Options();
		InputStream is = this.getResources().openRawResource(resourceId);
		try {
			return BitmapFactory.decodeStream(is, null, opt);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}

	// Marks the guide as shown and continues to the city list.
	static void finishGuide(Guide guide) {
		// With this flag true, StartScreenActivity's sendNavigationMessage picks 101 or 104
		// instead of 102, which opens this guide.
		LeyingTicketApp.getLoginPrefs().put("SHARE_GUIDE2.6.1", true);
		Intent intent = new Intent(guide, CityList.class);
		intent.putExtra("movieList", true);
		guide.startActivity(intent);
		guide.finish();
	}


}
