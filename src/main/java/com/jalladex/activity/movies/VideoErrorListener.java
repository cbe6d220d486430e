/*
 * Logs the what and extra codes of a MediaPlayer error and returns false. Returning false tells
 * the platform the error was not handled, so its default error handling follows.
 */
package com.jalladex.activity.movies;

import android.media.MediaPlayer;

import com.jalladex.utils.LogUtil;

final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final MyVideoPlayer player;

    VideoErrorListener(MyVideoPlayer layout) {
        this.player = layout;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        LogUtil.logError("onError", "what = " + what + " extra = " + extra);
        return false;
    }
}
