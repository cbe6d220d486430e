/*
 * Dismisses the player's loading dialog once MediaPlayer reports that the video is prepared and
 * ready to play.
 */
package com.jalladex.activity.movies;

import android.media.MediaPlayer;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final MyVideoPlayer player;

    VideoPreparedListener(MyVideoPlayer layout) {
        this.player = layout;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        player.loadingDialog.dismiss();
    }
}
