/*
 * Handles rating changes, and only changes the user makes are written back to the activity's
 * rating bar and logged.
 */
package com.jalladex;

import android.widget.RatingBar;

import com.jalladex.utils.LogUtil;

/**
 * 实现RatingBar改变的选中改变监听
 *
 */
final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

	final TextSizeTestActivity activity;

	RatingChangeListener(TextSizeTestActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		// Programmatic setRating calls report fromUser as false, so the write-back below cannot
		// trigger this branch again.
		if (fromUser) {
			activity.ratingBar.setRating(rating);
			LogUtil.logError("RatingBar", "rating=" + rating);
		}
	}

}
