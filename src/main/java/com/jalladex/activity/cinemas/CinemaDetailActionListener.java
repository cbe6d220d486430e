package com.jalladex.activity.cinemas;

import android.view.View;

/**
 * Forwards the click to CinemaDetail.onBackClicked for this screen.
 */
final class CinemaDetailActionListener implements View.OnClickListener {
    private final CinemaDetail detail;

    CinemaDetailActionListener(final CinemaDetail cinemaDetail) {
        this.detail = cinemaDetail;
    }

    @Override
    public final void onClick(View v) {
        CinemaDetail.onBackClicked(this.detail);
    }
}
