/*
 * When the player's dialog is cancelled, playback in videoView is stopped before the player
 * finishes.
 */
package com.jalladex.activity.movies;

import android.content.DialogInterface;

final class VideoCancelListener implements DialogInterface.OnCancelListener {
    final MyVideoPlayer player;

    VideoCancelListener(MyVideoPlayer layout) {
        this.player = layout;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        player.videoView.stopPlayback();
        player.finish();
    }
}
