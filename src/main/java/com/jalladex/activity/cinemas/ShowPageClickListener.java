/*
 * Sends the same what 101 message as MovieShowItemClickListener, but with the stored index plus
 * one, so index 0 arrives as 1; the clicked view is ignored.
 */
package com.jalladex.activity.cinemas;

import android.os.Message;
import android.view.View;

final class ShowPageClickListener implements View.OnClickListener {
    final CinemaMovieShowList showList;
    final int position;

    ShowPageClickListener(CinemaMovieShowList showList, int index) {
        this.showList = showList;
        this.position = index;
    }

    @Override
    public final void onClick(View view) {
        Message message = new Message();
        message.what = 101;
        message.obj = position + 1;
        showList.mainHandler.sendMessage(message);
    }
}
