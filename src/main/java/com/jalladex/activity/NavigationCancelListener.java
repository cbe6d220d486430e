/*
 * Click handler for the cancel button of MapActiviy's navigation prompt; it holds the activity and
 * the LoadingDialog it closes.
 */
package com.jalladex.activity;

import android.view.View;

import com.jalladex.utils.LoadingDialog;

/** "取消" in the navigation prompt: only closes it. */
final class NavigationCancelListener implements View.OnClickListener {
	final MapActiviy activity;
	final LoadingDialog dialog;

	NavigationCancelListener(MapActiviy activity, LoadingDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		// Nothing else happens here; the confirm button also calls startBaiduNavigation.
		dialog.dismissDialog();
	}
}
