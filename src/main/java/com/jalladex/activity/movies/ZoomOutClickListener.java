/*
 * On a click, moves the image to the target rectangle's top-left corner and scales it by the given
 * factor. All four changes run together over 3000 ms with a decelerating curve. A FadeOutListener
 * built on this listener is attached to the animation.
 */
package com.jalladex.activity.movies;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

final class ZoomOutClickListener implements View.OnClickListener {
	
	final HomeMoviesListActivity outerActivity;
	final ImageView image;
	final Rect targetRect;
	final float scale;
	final View targetView;

	ZoomOutClickListener(HomeMoviesListActivity activity, ImageView image, Rect targetRect,
			float scale, View targetView) {
		outerActivity = activity;
		this.image = image;
		this.targetRect = targetRect;
		this.scale = scale;
		this.targetView = targetView;
	}

	@Override
	public final void onClick(View v) {
		AnimatorSet animator = new AnimatorSet();
		// play().with() starts the four animators at the same moment. View.X and View.Y are
		// positions within the parent, so targetRect must use the coordinates of the image's
		// parent.
		animator.play(ObjectAnimator.ofFloat(image,View.X, targetRect.left))
		.with(ObjectAnimator.ofFloat(image, View.Y, targetRect.top))
		.with(ObjectAnimator.ofFloat(image, View.SCALE_X, scale))
		.with(ObjectAnimator.ofFloat(image, View.SCALE_Y, scale));
		animator.setDuration(3000);
		animator.setInterpolator(new DecelerateInterpolator());
		animator.addListener(new FadeOutListener(this));
		animator.start();
	}
}
