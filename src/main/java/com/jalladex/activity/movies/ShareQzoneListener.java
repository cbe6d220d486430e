/*
 * Share dialog entry of MovieDetail for option 6. The add flag, fixed when the listener is built,
 * decides whether the helper adds or removes the option. Both calls pass the current movie detail
 * and status, and the dialog closes afterwards.
 */
package com.jalladex.activity.movies;

import android.app.Dialog;
import android.view.View;

import com.jalladex.utils.request.MovieDetailApi;

final class ShareQzoneListener implements View.OnClickListener {
    final MovieDetail detail;
    final boolean add;
    final Dialog dialog;

    ShareQzoneListener(MovieDetail movieDetail, boolean isAdd, Dialog dialogWindow) {
        this.detail = movieDetail;
        this.add = isAdd;
        this.dialog = dialogWindow;
    }

    @Override
    public final void onClick(View view) {
        if (this.add) {
            detail.helper.addOption(6, MovieDetailApi.movieDetail, MovieDetail.movieStatus);
        } else {
            detail.helper.removeOption(6, MovieDetailApi.movieDetail, MovieDetail.movieStatus);
        }
        dialog.dismiss();
    }
}
