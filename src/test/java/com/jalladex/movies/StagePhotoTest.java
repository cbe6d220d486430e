/*
 * Checks the stage photos and the trailer, both opened from a movie's page. The photo screen shows
 * a grid, and tapping a photo switches it to a pager at that position, where a long press offers
 * to save the photo. The test finds pager pages by their position tag. Video playback is not run.
 * Instead the test calls the VideoView's prepared and completion listeners itself through the
 * shadow, with no player.
 */
package com.jalladex.movies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.VideoView;

import com.jalladex.activity.R;
import com.jalladex.activity.movies.MovieDetail;
import com.jalladex.activity.movies.MovieStagePhoto;
import com.jalladex.activity.movies.MyVideoPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Stage photos (grid, pager, saving one, back to the grid) and the trailer, opened from a movie's page. */
public class StagePhotoTest extends MovieScreens {

	@Test
	public void photosShowAsAGridThenAPagerAndOneIsSaved() {
		MovieDetail detail = openDetail(home(), "星际旅程");
		detail.findViewById(R.id.iv_pic_all).performClick();
		MovieStagePhoto photos = follow(detail, MovieStagePhoto.class);
		GridView grid = (GridView) photos.findViewById(R.id.grid_stage);
		// The page's movie has four photos, and the grid counts them once its adapter is set.
		waitFor("the photos", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);

		// Tapping the second photo (position 1) shows the pager container over the grid, opened at
		// item 1.
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		ViewPager pager = (ViewPager) photos.findViewById(R.id.stage_pager);
		assertEquals(View.VISIBLE, photos.findViewById(R.id.galleryContainer).getVisibility());
		assertEquals(1, pager.getCurrentItem());
		// Each pager page is tagged with its position. Its progress view, found through the tagged
		// view's parent, goes GONE once the photo has loaded.
		waitFor("the photo", () -> pager.findViewWithTag(1) != null && ((View) pager.findViewWithTag(1).getParent())
				.findViewById(R.id.stage_photo_page_item_progress).getVisibility() == View.GONE);
		pager.findViewWithTag(1).performLongClick();
		Dialog save = ShadowDialog.getLatestDialog();
		// In this dialog btn_take_photo is the save action. It closes the dialog and shows the
		// saved toast.
		save.findViewById(R.id.btn_take_photo).performClick();
		assertFalse(save.isShowing());
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

		// back_image hides the pager and shows the grid again on the same screen.
		photos.findViewById(R.id.back_image).performClick();
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(View.GONE, photos.findViewById(R.id.galleryContainer).getVisibility());
	}

	@Test
	public void trailerPlaysUntilItEndsAndAComingMovieHasNone() {
		MovieDetail detail = openDetail(home(), "星际旅程");
		detail.findViewById(R.id.img_movie_trailer).performClick();
		MyVideoPlayer player = follow(detail, MyVideoPlayer.class);
		// The trailer address is passed in the TRAILERURL extra and ends with this movie's id,
		// 101.
		assertTrue(player.getIntent().getStringExtra("TRAILERURL").endsWith("/trailer/101.mp4"));
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		VideoView video = (VideoView) player.findViewById(R.id.video_view);
		// A loading dialog shows until the video is prepared. The listener is called directly with
		// a null player.
		shadowOf(video).getOnPreparedListener().onPrepared(null);
		assertFalse(loading.isShowing());
		// Reaching the end of the video finishes the player screen.
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		assertTrue(player.isFinishing());

		// A movie that is not yet showing has no trailer, so the same tap shows a toast and starts
		// nothing.
		MovieDetail coming = openDetail(home(), "雪山来信");
		coming.findViewById(R.id.img_movie_trailer).performClick();
		assertEquals("这部影片很神秘，暂无预告片哦。", ShadowToast.getTextOfLatestToast());
	}
}
