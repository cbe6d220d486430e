/*
 * Retry handler for locating: it asks the location client for a fix and picks one of three
 * reactions from the returned code.
 */
package com.jalladex.activity.cinemas;

import android.util.Log;
import android.view.View;

import com.jalladex.R;

final class LocationRetryClickListener implements View.OnClickListener {
    private final HomeCinemaList activity;

    LocationRetryClickListener(final HomeCinemaList activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int re = this.activity.locationClient.requestLocation();
        Log.e(this.activity.TAG, "id = " + re);
        // Code 0 shows the locating text, starts the refresh button's loading animation and starts
        // the client. Code 6 only shows a message about requests being too close together. Any
        // other code shows a restart message, then starts the client and requests again, with
        // failures only printed.
        if (re == 0) {
            this.activity.locationText.setText(this.activity.getString(R.string.locationing));
            this.activity.refreshButton.startAnimation(this.activity.loadingAnimation);
            this.activity.locationClient.start();
        } else if (re == 6) {
            HomeCinemaList.showMessage("两次请求时间太短");
        } else {
            HomeCinemaList.showMessage("抱歉,正在重新开始定位");
            try {
                this.activity.locationClient.start();
                this.activity.locationClient.requestLocation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
