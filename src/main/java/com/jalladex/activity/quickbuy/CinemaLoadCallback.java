/*
 * Handles the outcome of the cinema request sent by HomeQuickBuy.loadCinemas, writing into the
 * activity's package-visible fields. On success it builds one show-list fragment and one title
 * cell per cinema, then attaches the pager adapter, the touch, click and page-change listeners,
 * and a replacement scroller. On start, error, empty or fallback it only updates the status text.
 */
package com.jalladex.activity.quickbuy;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalladex.activity.R;
import com.jalladex.model.Cinema;
import com.jalladex.utils.AppTheme;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.request.QuickBuyRequest;

import java.lang.reflect.Field;

final class CinemaLoadCallback extends QuickBuyRequest {

	final HomeQuickBuy activity9;

	CinemaLoadCallback(HomeQuickBuy m, FragmentActivity fragmentActivity) {
		super(fragmentActivity);
		activity9 = m;
	}

	@Override
	public final void onStart() {
		activity9.statusText.setVisibility(View.VISIBLE);
		activity9.statusText.setText(activity9.getString(R.string.loading_what));
	}

	@Override
	public final void onSuccess() {
		// The listeners attached below read this list for page bounds, so they must not run before
		// it is set.
		activity9.cinemas = cinemas;

		for (int i = 0; i < activity9.cinemas.size(); ++i) {
			// Fragment i and title cell i are built in the same pass, so pager position i and
			// strip child i always refer to the same cinema.
			QuickBuy_CinemaShowFragment otherFragment = new QuickBuy_CinemaShowFragment();
			Cinema cinema = activity9.cinemas.get(i);
			Bundle bundle = new Bundle();
			// The fragment reads this halls list back as its shows list in its own onCreate.
			bundle.putSerializable("QuickShowList", cinema.halls);
			otherFragment.setArguments(bundle);
			activity9.fragments.add(otherFragment);

			String ename = cinema.name;
			String ephone = cinema.phone;

			RelativeLayout title = (RelativeLayout) activity9.inflater.inflate(
					R.layout.quick_buy_pager_title_strip, null);

			TextView titleName = (TextView) title
					.findViewById(R.id.titleCinemaName);

			TextView titlePhone = (TextView) title
					.findViewById(R.id.titleCinemaPhone);

			titleName.setText(ename);
			titlePhone.setText(ephone);

			// Only the cell at currentIndex (0 on first load) gets the highlight color;
			// PageChangeListener repaints the cells by the same rule on each selection.
			if (i == activity9.currentIndex) {
				titleName.setTextColor(AppTheme.colorMuted);
				titlePhone.setTextColor(AppTheme.colorMuted);
			} else {
				titleName.setTextColor(-2399646);
				titlePhone.setTextColor(-2399646);
			}

			LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
					activity9.itemWidth, activity9.itemHeight);
			
			activity9.titleStrip.addView(title, para);

			FrameLayout.LayoutParams lineLayoutParams = (FrameLayout.LayoutParams) activity9.titleStrip
					.getLayoutParams();

			int cinemaCount = activity9.titleStrip.getChildCount();

			// The strip is widened after each cell so that it can slide left by whole cell widths;
			// e.g. 3 cinemas with itemWidth 200 give a 600 px wide strip. The params object is
			// changed in place, and addView has already asked for the layout pass that applies it.
			lineLayoutParams.width = activity9.itemWidth * cinemaCount;
			lineLayoutParams.height = activity9.itemHeight;

			LogUtil.logDebug("addCinema", "count:" + cinemaCount);
		}

		// The adapter is set after the loop, so the count it reads from fragments already includes
		// every cinema.
		activity9.viewPager.setAdapter(new HomeQuickBuy$MyViewPagerAdapter(
				activity9, activity9.getSupportFragmentManager()));

		// The swipe area handles drags in both directions, while the next area handles taps and
		// forward drags only.
		activity9.swipeArea.setOnTouchListener(new ViewPagerTouchListener(
				activity9));

		activity9.nextArea
				.setOnClickListener(new NextPageClickListener(activity9));
		activity9.nextArea.setOnTouchListener(new ForwardSwipeTouchListener(
				activity9));

		activity9.viewPager.setOnPageChangeListener(new PageChangeListener(
				activity9));

		// Replaces ViewPager's private mScroller so that setCurrentItem animations use
		// FixedDurationScroller's fixed 300 with acceleration. If the field is missing or
		// inaccessible, the exception is swallowed and the default scroller stays.
		try {
			Interpolator interpolator = new AccelerateInterpolator();
			Field f = ViewPager.class.getDeclaredField("mScroller");
			f.setAccessible(true);
			FixedDurationScroller mScroller = new FixedDurationScroller(
					activity9, activity9.viewPager.getContext(), interpolator);
			f.set(activity9.viewPager, mScroller);
		} catch (NoSuchFieldException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		}

		// An empty list yields no fragments or cells, so a string resource is shown in the status
		// text instead.
		if (cinemas.size() == 0) {
			activity9.statusText.setVisibility(View.VISIBLE);
			activity9.statusText.setText(activity9.getString(2131362004));
		} else {
			activity9.statusText.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onError() {
		// Error, empty and fallback each show a different inherited field of the request: tip,
		// message and channel respectively.
		activity9.statusText.setVisibility(View.VISIBLE);
		activity9.statusText.setText(tip);
	}

	@Override
	public final void onEmpty() {
		activity9.statusText.setVisibility(View.VISIBLE);
		activity9.statusText.setText(message);
	}

	@Override
	public final void onFallback() {
		activity9.statusText.setVisibility(View.VISIBLE);
		activity9.statusText.setText(channel);
	}
}
