/*
 * Presents the ad list as a looping ViewPager. getCount reports Integer.MAX_VALUE, and each page
 * position is mapped back onto the ads by modulo.
 */
package com.jalladex.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.b.a.b.f_2;
import com.jalladex.R;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.model.ActivityEntity;
import com.jalladex.utils.ImageOptions;
import com.jalladex.utils.LogUtil;
import com.jalladex.widget.MyViewPager;

import java.util.ArrayList;

public class MoviesAdPagerAdapter extends PagerAdapter {

	ArrayList<ActivityEntity> ads;
	HandlerActiviy activity;
	int displayMode;
	int realCount = 0;

	public MoviesAdPagerAdapter(ArrayList<ActivityEntity> ads, HandlerActiviy activity, int displayMode) {
		this.ads = ads;
		this.activity = activity;
		this.displayMode = displayMode;
		// realCount is read once here, so later changes to ads do not change the modulo base.
		realCount = ads.size();
	}

	// Practically endless so the ads can be paged in a loop
	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((MyViewPager) container).removeView((View) object);
		LogUtil.logError("viewpager adapter ", "destroyItem  position = " + position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = LayoutInflater.from(activity).inflate(R.layout.common_viewpager_ad, null);
		((ViewPager) container).addView(view);
		ImageView adImage = (ImageView) view.findViewById(R.id.image);
		// position % realCount picks the ad: with 3 ads, position 7 shows ads.get(1). The ad's
		// promotionImgUrl, the page's ImageView and ImageOptions.secondaryOptions are passed to
		// f_2.
		f_2.a().a(ads.get(position % realCount).promotionImgUrl, adImage, ImageOptions.secondaryOptions);
		// The listener receives the raw page position, not the ad index.
		view.setOnClickListener(new AdClickListener(this, position));
		return view;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the ViewPager rebuild every page on notifyDataSetChanged instead of
		// keeping the existing pages.
		return POSITION_NONE;
	}

}
