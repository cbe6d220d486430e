/*
 * View click listener that hands every click to CinemaDetail.access$1300 with the CinemaDetail it
 * was built with.
 */
package com.jalladex.activity;

import android.view.View;

final class RefreshCinemaListener implements View.OnClickListener {
    final CinemaDetail detail;

    RefreshCinemaListener(CinemaDetail detail2) {
        this.detail = detail2;
    }

    @Override
    public final void onClick(View v) {
        CinemaDetail.access$1300(this.detail);
    }
}
