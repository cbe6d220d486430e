/*
 * One-shot layout listener for MovieDetail. On the first global layout it unregisters itself and
 * reads the measured height of lyt_act_top_bar_alpha. It then sets the height of top_bar_holder to
 * that value plus AppConfig.statusBarHeight.
 */
package com.jalladex.activity.movies;

import android.view.ViewTreeObserver;

import com.jalladex.R;
import com.jalladex.utils.AppConfig;
import com.jalladex.utils.LogUtil;

final class TopBarAlphaLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final MovieDetail detail;

	TopBarAlphaLayoutListener(MovieDetail moviedetail) {
		detail = moviedetail;
	}

	@Override
	public final void onGlobalLayout() {
		// Removing the listener first keeps later layout passes from running this again.
		detail.findViewById(R.id.lyt_act_top_bar_alpha).getViewTreeObserver().removeGlobalOnLayoutListener(this);
		int i = detail.findViewById(R.id.lyt_act_top_bar_alpha).getHeight();
		LogUtil.logError("lyt_act_top_bar_alpha", String.valueOf(i));
		detail.findViewById(R.id.top_bar_holder).getLayoutParams().height = i + AppConfig.statusBarHeight;
	}
}
