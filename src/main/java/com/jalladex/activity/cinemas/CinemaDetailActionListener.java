/*
 * Click handler that treats a tap on its view as a back press on the detail screen; the clicked
 * view itself is ignored, and the CinemaDetail it calls is fixed at construction.
 */
package com.jalladex.activity.cinemas;

import android.view.View;

/**
 * Forwards the click to CinemaDetail.onBackPressed for this screen.
 */
final class CinemaDetailActionListener implements View.OnClickListener {
    private final CinemaDetail detail;

    CinemaDetailActionListener(final CinemaDetail cinemaDetail) {
        this.detail = cinemaDetail;
    }

    @Override
    public final void onClick(View v) {
        this.detail.onBackPressed();
    }
}
