/*
 * Dialog button of MovieDetail acting on type 3 through the detail's helper; whether it enables or
 * disables is fixed when the listener is built.
 */
package com.jalladex.activity.movies;

import android.app.Dialog;
import android.view.View;

import com.jalladex.utils.request.MovieDetailApi;

final class ShareMomentsListener implements View.OnClickListener {
	final MovieDetail detail;
	final Dialog dialog;
	final boolean on;

	ShareMomentsListener(MovieDetail moviedetail, boolean flag, Dialog dialog1) {
		detail = moviedetail;
		on = flag;
		dialog = dialog1;
	}

	@Override
	public final void onClick(View view) {
		// on chooses between enable and disable for type 3. The dialog closes either way.
		if (on) {
			// movieDetail and movieStatus are static and read at click time, not when the listener
			// was built.
			detail.helper.enable(3, MovieDetailApi.movieDetail, MovieDetail.movieStatus);
		} else {
			detail.helper.disable(3, MovieDetailApi.movieDetail, MovieDetail.movieStatus);
		}
		dialog.dismiss();
	}
}
