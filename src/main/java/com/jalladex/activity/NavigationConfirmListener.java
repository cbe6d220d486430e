package com.jalladex.activity;

import android.view.View;

import com.jalladex.utils.LoadingDialog;

/** "使用" in the navigation prompt: closes it and opens the route in the map app. */
final class NavigationConfirmListener implements View.OnClickListener {
	final MapActiviy activity;
	final LoadingDialog dialog;

	NavigationConfirmListener(MapActiviy activity, LoadingDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		dialog.dismissDialog();
		MapActiviy.startBaiduNavigation(activity);
	}
}
