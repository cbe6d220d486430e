/*
 * Dialog button callback that retries the web seat map by reloading its stored URL. reloadSeatMap
 * does nothing when that URL is empty.
 */
package com.jalladex.activity.seatmap;

import android.content.DialogInterface;

final class RetryWebSeatMapListener
        implements DialogInterface.OnClickListener {
    final SeatMapActivity activity;

    RetryWebSeatMapListener(SeatMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.webSeatMap.reloadSeatMap();
    }
}
