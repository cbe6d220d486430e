/*
 * On click, calls MovieDetail.setDetailVisible with false; ShowDetailClickListener is the
 * counterpart that passes true.
 */
package com.jalladex.activity.movies;

import android.view.View;

final class HideDetailClickListener implements View.OnClickListener {
    final MovieDetail detail;

    HideDetailClickListener(MovieDetail movieDetail) {
        this.detail = movieDetail;
    }

    @Override
    public final void onClick(View view) {
        MovieDetail.setDetailVisible(detail, false);
    }
}
