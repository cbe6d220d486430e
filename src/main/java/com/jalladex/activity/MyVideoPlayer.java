/*
 * Plays a trailer full screen from a URL passed in the intent, showing a cancelable loading dialog
 * titled with the trailer name. onPause records whether the video was playing and where it was,
 * and onResume restores both. releaseVideo stops playback and dismisses the dialog on back or
 * destroy.
 */
package com.jalladex.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.jalladex.utils.LogUtil;
import com.jalladex.view.LoadingDialog;

public class MyVideoPlayer extends HandlerActiviy {

    VideoView videoView = null;
    private String videoUrl;
    private String trailerName = "";
    LoadingDialog loadingDialog = null;
    private boolean wasPaused;
    private int seekPosition = -1;
    private String logTag = "MyVideoPlayer";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_myvideoplayer);
        if (getIntent() != null) {
            videoUrl = getIntent().getStringExtra("TRAILERURL");
            trailerName = getIntent().getStringExtra("TRAILERNAME");
            // A missing or empty name becomes a generic loading message; otherwise a preparing
            // suffix is appended to the given name.
            if (trailerName == null || trailerName.length() == 0) {
                trailerName = "预告片正在加载...";
            } else {
                trailerName += " 准备播放中";
            }
        } else {
            finish();
        }

        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createDialog(this);
            LoadingDialog.setMessage(trailerName);
            loadingDialog.setCancelable(true);
            loadingDialog.setOnCancelListener(new MyVideoPlayerCancelListener(this));
        }

        if (loadingDialog != null) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }

        videoView = (VideoView) findViewById(R.id.videoview);
        LogUtil.logVerbose(logTag, "MyVideoPlayer url:" + videoUrl);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        Uri uri = Uri.parse(videoUrl);
        videoView.setVideoURI(uri);
        // VideoView keeps this start request and begins playback once the media has been prepared,
        // so this call does not have to wait for preparation.
        videoView.start();
        videoView.setMediaController(mediaController);
        videoView.setOnPreparedListener(new MyVideoPlayerPreparedListener(this));
        videoView.setOnCompletionListener(new MyVideoPlayerCompletionListener(this));
    }

    /**
     * Both fields are set to null after release, so the second call, made by onDestroy after
     * onBackPressed, finds nothing to do.
     */
    private void releaseVideo() {
        if (videoView != null) {
            videoView.stopPlayback();
            videoView = null;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onBackPressed() {
        releaseVideo();
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        if (videoView != null) {
            // wasPaused stores whether the user had already paused playback, so onResume can
            // restore that state instead of always playing.
            wasPaused = !videoView.isPlaying();
            if (!wasPaused) {
                videoView.pause();
            }
            seekPosition = videoView.getCurrentPosition();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // A seekPosition of -1 means nothing was saved. Example: if the activity is paused while
        // playing at 42000 ms, onResume starts playback and seeks to 42000. If the user had paused
        // there, it seeks and stays paused. Resetting to -1 stops a later resume from seeking
        // again.
        if (!wasPaused && seekPosition >= 0) {
            videoView.start();
            videoView.seekTo(seekPosition);
            seekPosition = -1;
        } else if (wasPaused && seekPosition >= 0) {
            videoView.seekTo(seekPosition);
            videoView.pause();
            seekPosition = -1;
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        releaseVideo();
        super.onDestroy();
    }

}
