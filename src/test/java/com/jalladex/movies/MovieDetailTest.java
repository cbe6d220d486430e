/*
 * Checks a movie's page: its facts, poster and comments, the want-to-see mark, scoring, the
 * release reminder, sharing and the buy button. Each test opens the page by name through
 * openDetail, then taps views and checks both the window's text and the server's state. Marks such
 * as want_it and score are checked by matching raw fragments of the movie-info JSON returned by
 * ask, so the field order and quoting of the server's answer matter. rate turns a fraction of the
 * rating bar's width into a real touch.
 */
package com.jalladex.movies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.jalladex.activity.LeyingTicketApp;
import com.jalladex.activity.R;
import com.jalladex.activity.cinemas.HomeCinemaList;
import com.jalladex.activity.movies.MovieDetail;
import com.jalladex.model.CinemaSelection;
import com.jalladex.view.CommonRemindDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A movie's page: its facts and comments, want-to-see, score, release reminder, sharing and the buy bar. */
public class MovieDetailTest extends MovieScreens {

	private static String shown(MovieDetail detail) {
		// Collects the text of the whole window's view tree, so assertions see every visible label
		// at once.
		return textOf(detail.getWindow().getDecorView());
	}

	/** A user's tap on a rating bar, at the given part of its width. */
	private static void rate(RatingBar bar, float part) {
		// The bar is measured and laid out at 400 x 40 first, so a touch position maps to a rating
		// along a known width.
		bar.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
		bar.layout(0, 0, 400, 40);
		long now = SystemClock.uptimeMillis();
		// Takes the fraction of the width between the paddings. With no padding, part 0.78 gives x
		// = 0.78 * 400 = 312. The scoring test taps there, and the server then holds score 8.
		float x = bar.getPaddingLeft() + part * (400 - bar.getPaddingLeft() - bar.getPaddingRight());
		// A down event and an up event 50 ms later at the same spot, both at height 20, the bar's
		// middle, make a tap.
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 20, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 20, 0));
	}

	@Test
	public void pageShowsTheMovieItsCommentsAndBuysThroughTheCinemaList() {
		MovieDetail detail = openDetail(home(), "星际旅程");
		waitFor("the comments", () -> shown(detail).contains("画面震撼，值得IMAX。"));
		// A single page of comments, so the footer reads the no-more label at once.
		assertEquals("没有更多了", textOf(detail.findViewById(R.id.tv_comment_more)).trim());
		String text = shown(detail);
		// The text is passed as the assertion message, so a failure prints everything the page
		// showed.
		assertTrue(text, text.contains("128分钟") && text.contains("科幻") && text.contains("李明"));
		// Requires a line made only of a date and time in yyyy.MM.dd HH:mm form. (?s) lets .*
		// cross newlines on either side.
		assertTrue(text, text.matches("(?s).*\n\\d{4}\\.\\d\\d\\.\\d\\d \\d\\d:\\d\\d\n.*"));
		ImageView poster = (ImageView) detail.findViewById(R.id.movie_poster);
		// the server's pictures are 32 px, the placeholder art 16
		waitFor("the poster", () -> poster.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) poster.getDrawable()).getBitmap().getWidth() == 32);

		detail.findViewById(R.id.btn_buy_tickets).performClick();
		HomeCinemaList cinemas = follow(detail, HomeCinemaList.class);
		// The cinema list gets movie 101's id inside the CinemaSelection extra, which is how
		// buying keeps the chosen movie.
		assertEquals("101", ((CinemaSelection) cinemas.getIntent().getSerializableExtra("selectCinemaMovie")).movieId);
	}

	@Test
	public void wantToSeeIsKeptByTheServer() {
		login("13800138000", "123456");
		MovieDetail detail = openDetail(home(), "城市之光");
		// Before the tap the server holds want_it 2 for this user and movie. After the tap it
		// should hold 1.
		assertTrue(ask("/movie/movie-info?movie_id=102").contains("\"want_it\":\"2\""));
		detail.findViewById(R.id.layout_want_see).performClick();
		waitFor("the want", () -> ask("/movie/movie-info?movie_id=102").contains("\"want_it\":\"1\""));
	}

	@Test
	public void marksMadeLoggedOutReachTheServerAtLogin() {
		MovieDetail detail = openDetail(home(), "城市之光");
		detail.findViewById(R.id.layout_want_see).performClick();
		// Logged out, the tap still marks want-to-see on the page and shows the success tip.
		assertEquals("想看标记成功，告诉朋友吧", textOf(detail.findViewById(R.id.tv_score_ok)).trim());
		login("13800138000", "123456");
		// By the time login returns, the mark made while logged out is already stored on the
		// server as want_it 1.
		assertTrue(ask("/movie/movie-info?movie_id=102").contains("\"want_it\":\"1\""));
	}

	@Test
	public void scoreIsSavedByTheServerAndClearingTheMarksAsksFirst() {
		login("13800138000", "123456");
		MovieDetail detail = openDetail(home(), "城市之光");
		detail.findViewById(R.id.layout_score_it).performClick();
		// Tapping score only reveals the star bar. The score is sent by the touch on it.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_stars).getVisibility());
		rate((RatingBar) detail.findViewById(R.id.ratingBar), 0.78f);
		// The fragment needs score and want_it side by side, so scoring also sets want_it to 1.
		waitFor("the score", () -> ask("/movie/movie-info?movie_id=102").contains("\"score\":\"8\",\"want_it\":\"1\""));
		waitFor("the tip", () -> detail.findViewById(R.id.layout_score_share).getVisibility() == View.VISIBLE);
		assertEquals("评分成功，告诉朋友吧", textOf(detail.findViewById(R.id.tv_score_ok)).trim());

		// Tapping want-to-see while marks exist opens a confirm dialog rather than changing
		// anything at once.
		detail.findViewById(R.id.layout_want_see).performClick();
		CommonRemindDialog ask = (CommonRemindDialog) ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		ask.messageView.performClick();
		// Confirming resets both marks on the server, score to 0 and want_it to 2, and the score
		// label goes back to its plain form.
		waitFor("the marks cleared", () -> ask("/movie/movie-info?movie_id=102").contains("\"score\":\"0\",\"want_it\":\"2\""));
		waitFor("the page", () -> textOf(detail.findViewById(R.id.tv_score)).trim().equals("评分"));
	}

	@Test
	public void eachShareTargetAnswersThroughTheShareService() {
		MovieDetail detail = openDetail(home(), "星际旅程");
		int[] targets = { R.id.layout_weixin, R.id.layout_weixin_friends, R.id.layout_qq, R.id.layout_qzone,
				R.id.layout_weibo, R.id.layout_qq_weibo, R.id.layout_sms };
		for (int target : targets) {
			// Clears earlier toasts, so the previous target's failure toast cannot satisfy this
			// target's wait.
			ShadowToast.reset();
			detail.findViewById(R.id.btn_score_share).performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			dialog.findViewById(target).performClick();
			// Each target closes the share dialog as soon as it is tapped, before any answer
			// comes.
			assertFalse(dialog.isShowing());
			// In this test environment every share target ends in the share-failed toast. The test
			// only checks that an answer arrives.
			waitFor("the answer", () -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
		}
	}

	@Test
	public void reminderForAComingMovieNeedsNotificationsAndIsSetAndCancelled() {
		MovieDetail detail = openDetail(home(), "雪山来信");
		// For a movie not yet showing, the score layout carries the release-reminder action
		// instead.
		View remind = detail.findViewById(R.id.layout_score_it);
		assertTrue(shown(detail).contains("上映提醒"));
		// SHARE_NOTIFICATION set to "0" stands for notifications being off. The reminder then
		// opens a warning dialog instead of being set.
		LeyingTicketApp.getLoginPrefs().put("SHARE_NOTIFICATION", "0");
		remind.performClick();
		assertTrue(textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("无法收到上映提醒"));
		ShadowDialog.getLatestDialog().dismiss();

		LeyingTicketApp.getLoginPrefs().put("SHARE_NOTIFICATION", "1");
		remind.performClick();
		waitFor("the reminder", () -> "将于上映前一天提醒给您，妥妥的".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(shown(detail).contains("取消提醒"));
		// The server keeps reminders per device, so the check adds the cid saved in the login
		// prefs.
		String device = "&cid=" + LeyingTicketApp.getLoginPrefs().getString("SHARE_DEVICEID");
		assertTrue(ask("/movie/asynchronous-load-data?movie_id=104" + device).contains("\"remind_it\":\"1\""));
		// A second tap on the same view cancels the reminder.
		remind.performClick();
		waitFor("the cancel", () -> "您取消了上映提醒".equals(ShadowToast.getTextOfLatestToast()));
	}
}
