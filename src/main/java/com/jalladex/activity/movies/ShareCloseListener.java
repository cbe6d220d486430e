/*
 * Closes the movie's share dialog. It first calls the detail helper's enable with option 1 and the
 * current movie detail and status, then dismisses the dialog.
 */
package com.jalladex.activity.movies;

import android.app.Dialog;
import android.view.View;

import com.jalladex.utils.request.MovieDetailApi;

final class ShareCloseListener implements View.OnClickListener {
	final MovieDetail detail;
	final Dialog dialog;

	ShareCloseListener(MovieDetail moviedetail, Dialog dialog1) {
		detail = moviedetail;
		dialog = dialog1;
	}

	@Override
	public final void onClick(View view) {
		detail.helper.enable(1, MovieDetailApi.movieDetail, MovieDetail.movieStatus);
		dialog.dismiss();
	}
}
