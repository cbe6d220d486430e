/*
 * Opens HomeQuickBuy from HomeMoviesListActivity when the animation it listens to ends.
 */
package com.jalladex.activity.movies;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;

import com.jalladex.activity.quickbuy.HomeQuickBuy;

final class ZoomAnimatorListener extends AnimatorListenerAdapter {
	
	final HomeMoviesListActivity outerActivity;
	
	ZoomAnimatorListener(HomeMoviesListActivity activity) {
		outerActivity = activity;
	}

	@Override
	public final void onAnimationCancel(Animator animation) {
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		Intent _intent = new Intent(outerActivity, HomeQuickBuy.class);
		outerActivity.startActivity(_intent);
		// Passing 0, 0 turns off the window transition, so the new screen appears directly after
		// the animation.
		outerActivity.overridePendingTransition(0, 0);
	}
}
