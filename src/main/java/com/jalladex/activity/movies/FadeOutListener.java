/*
 * Animator callback tied to a ZoomOutClickListener. Whether the animation ends or is cancelled, it
 * sets the listener's targetView back to full opacity and hides the listener's image with GONE.
 */
package com.jalladex.activity.movies;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class FadeOutListener extends AnimatorListenerAdapter {
	final ZoomOutClickListener listener;

	FadeOutListener(ZoomOutClickListener zoomOutClickListener) {
		listener = zoomOutClickListener;
	}

	@Override
	public final void onAnimationCancel(Animator animation) {
		listener.targetView.setAlpha(1.0F);
		listener.image.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		listener.targetView.setAlpha(1.0F);
		listener.image.setVisibility(View.GONE);
	}
}
