/*
 * Full-screen activity that plays the video at the TRAILERURL intent extra in a VideoView. It
 * shows a cancellable loading dialog whose text is built from TRAILERNAME. Handling of
 * preparation, completion, errors and dialog cancellation is passed to separate listener classes.
 * onPause records whether playback was running and at which position, and onResume restores that
 * state once. Back press and destroy both release the player and the dialog.
 */
package com.jalladex.activity.movies;

import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.jalladex.R;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.LogUtil;
import com.jalladex.view.LoadingDialog;

public class MyVideoPlayer extends HandlerActiviy {

	VideoView videoView = null;
	private String trailerUrl;
	private String trailerName = "";
	/**
	 * True when the video was not playing at pause time, so that onResume seeks without starting
	 * playback.
	 */
	private boolean wasPaused;
	LoadingDialog loadingDialog = null;
	/**
	 * Playback position in ms saved by onPause. The value -1 means there is nothing to restore.
	 */
	private int seekPosition = -1;
	private String logTag = "MyVideoPlayer";
	public boolean autoPlay = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_video_play);
		if (getIntent() != null) {
			trailerUrl = getIntent().getStringExtra("TRAILERURL");
			trailerName = getIntent().getStringExtra("TRAILERNAME");
			// A missing or empty name gives a generic loading text. Otherwise the text is the name
			// plus a "preparing to play" suffix.
			if (trailerName == null || trailerName.length() == 0) {
				trailerName = "预告片正在加载...";
			} else {
				trailerName = trailerName + " 准备播放中";
			}
		} else {
			finish();
		}
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.create(this);
			LoadingDialog.setMessage(trailerName);
			loadingDialog.setCancelable(true);
			loadingDialog.setOnCancelListener(new VideoCancelListener(this));
		}
		if (loadingDialog != null) {
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
		}
		videoView = (VideoView) findViewById(R.id.video_view);
		try {
			LogUtil.logError(logTag, "MyVideoPlayer url:" + trailerUrl);
			MediaController controller = new MediaController(this);
			controller.setAnchorView(videoView);
			// A failure while parsing or starting the URI is only printed, and the listeners below
			// are still attached.
			Uri uri = Uri.parse(trailerUrl);
			videoView.setVideoURI(uri);
			videoView.start();
			videoView.setMediaController(controller);
		} catch (Exception e) {
			e.printStackTrace();
		}

		videoView.setOnPreparedListener(new VideoPreparedListener(this));
		videoView.setOnCompletionListener(new VideoCompletionListener(this));
		videoView.setOnErrorListener(new VideoErrorListener(this));
	}

	@Override
	public void onPause() {
		if (videoView != null) {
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
		// If playback was running when paused at 42000 ms, it starts again and seeks to 42000. If
		// it was already paused, it seeks and stays paused. seekPosition is then reset to -1, so a
		// later resume without a pause does nothing.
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
	public void onBackPressed() {
		releasePlayer();
		super.onBackPressed();
	}

	@Override
	public void onDestroy() {
		releasePlayer();
		super.onDestroy();
	}

	/**
	 * Both fields are set to null after release, so a second call (from onDestroy after
	 * onBackPressed) finds nothing to do.
	 */
	private void releasePlayer() {
		if (videoView != null) {
			videoView.stopPlayback();
			videoView = null;
		}
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
}
