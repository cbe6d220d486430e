/*
 * Handles the confirm click of a reminder dialog. It dismisses the dialog, stores the activity's
 * nearbyCity in AppState.currentUser, empties the hot-movie loader's list and then asks the
 * activity to reload through reloadForCurrentCity.
 */
package com.jalladex.activity.movies;

import android.view.View;

import com.jalladex.utils.AppState;
import com.jalladex.utils.LogUtil;
import com.jalladex.view.CommonRemindDialog;

final class CitySelectClickListener implements View.OnClickListener {

	final HomeMoviesListActivity activity;
	final CommonRemindDialog dialog;

	CitySelectClickListener(HomeMoviesListActivity homemovieslistactivity, CommonRemindDialog commonremindialog) {
		activity = homemovieslistactivity;
		dialog = commonremindialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		AppState.currentUser = activity.nearbyCity;
		LogUtil.logError(activity.TAG, "AppCommon.myCity == null");
		activity.hotMoviesLoader.movies.clear();
		HomeMoviesListActivity.reloadForCurrentCity(activity);
	}
}
