/*
 * Forwards a list item click to the show list's main handler as a message with what 101 and the
 * clicked position as its object, and does no other work itself.
 */
package com.jalladex.activity.cinemas;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

final class MovieShowItemClickListener implements AdapterView.OnItemClickListener {
    final CinemaMovieShowList showList;

    MovieShowItemClickListener(CinemaMovieShowList showList) {
        this.showList = showList;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Message message = new Message();
        message.what = 101;
        message.obj = position;
        showList.mainHandler.sendMessage(message);
    }
}
