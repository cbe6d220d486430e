/*
 * After a layout pass, sets the top-bar placeholder's height to the measured host height plus the
 * status bar height. It removes itself before measuring, so each registration runs once, after the
 * host has a real height.
 */
package com.jalladex.activity.cinemas;

import android.view.ViewTreeObserver;

import com.jalladex.activity.R;
import com.jalladex.utils.AppConfig;
import com.jalladex.utils.LogUtil;

final class TopBarHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final CinemaDetail detail;
	
	TopBarHeightListener(CinemaDetail detail) {
		this.detail = detail;
	}
	
	@Override
	public final void onGlobalLayout() {
		detail.findViewById(R.id.rlt_top_bar_alpha_host).getViewTreeObserver().removeGlobalOnLayoutListener(this);
		int height = detail.findViewById(R.id.rlt_top_bar_alpha_host).getHeight();
		LogUtil.logError("lyt_act_top_bar_alpha", String.valueOf(height));
		detail.findViewById(R.id.rlt_top_bar_alpha_holder).getLayoutParams().height = height + AppConfig.statusBarHeight;
	}
}
