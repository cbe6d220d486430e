/*
 * Debounces bottom-of-list scroll events. Each call cancels any queued message 1 and queues a new
 * one 300 ms later, so a burst of scroll events leads to a single next-page load.
 */
package com.jalladex.activity.movies;

import android.os.Message;

import com.jalladex.view.OnScrollBottomListener;

final class DelayedRefreshCallback implements OnScrollBottomListener {
    final MovieDetail detail;

    DelayedRefreshCallback(MovieDetail movieDetail) {
        this.detail = movieDetail;
    }

    @Override
    public final void onScrollBottom() {
        this.detail.handler.removeMessages(1);
        Message message = Message.obtain();
        message.what = 1;
        this.detail.handler.sendMessageDelayed(message, 300);
    }
}
