/*
 * On click, calls MovieDetail.setDetailVisible with true; HideDetailClickListener is the
 * counterpart that passes false.
 */
package com.jalladex.activity.movies;

import android.view.View;

final class ShowDetailClickListener implements View.OnClickListener {
    final MovieDetail detail;

    ShowDetailClickListener(MovieDetail movieDetail) {
        this.detail = movieDetail;
    }

    @Override
    public final void onClick(View view) {
        MovieDetail.setDetailVisible(detail, true);
    }
}
