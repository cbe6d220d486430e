/*
 * Finishes the player once MediaPlayer reports that playback has completed, without stopping
 * videoView first as the cancel path does.
 */
package com.jalladex.activity.movies;

import android.media.MediaPlayer;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final MyVideoPlayer player;

    VideoCompletionListener(MyVideoPlayer layout) {
        this.player = layout;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        player.finish();
    }
}
