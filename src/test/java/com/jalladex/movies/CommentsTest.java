/*
 * Drives a movie page's comment screens under Robolectric: writing one, editing and liking your
 * own, liking and replying to another, and leaving an unsent draft. Each test starts from the
 * movies home through openDetail and moves between activities with follow, which checks the class
 * of the screen that was started. When a screen finishes with a result, returnTo passes that
 * result to its caller by hand with receiveResult. After each user step the tests poll with
 * waitFor until the screen, or the server's answer read through ask, shows the change. commentRow
 * finds a comment's row in the page's expandable list so its buttons can be tapped.
 */
package com.jalladex.movies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalladex.activity.R;
import com.jalladex.activity.login.MyAccountLoginLeying;
import com.jalladex.activity.movies.Comment_SendMyComment;
import com.jalladex.activity.movies.Comment_SingleComment;
import com.jalladex.activity.movies.MovieDetail;
import com.jalladex.view.CommonRemindDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Comments on a movie's page: write (after signing up), edit, like, reply to and delete a reply. */
public class CommentsTest extends MovieScreens {

	/** Hands the finished screen's result back to the screen that asked for it. */
	private static void returnTo(Activity caller, Activity finished) {
		// The result code and data are read only once the screen is finishing, so they are the
		// values it set on its way out. The intent passed to receiveResult is the one that started
		// the finished screen, which is how the caller's pending request is matched.
		waitFor("the screen to close", finished::isFinishing);
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
	}

	/**
	 * Sets the text straight on the view, with no key events, so only listeners on the text itself
	 * see the change. The cast also covers EditText, which extends TextView.
	 */
	private static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	/** The row of a comment in the page's list. */
	private static View commentRow(MovieDetail detail, String content) {
		// Only child rows are searched; group headers are never matched against the text.
		ExpandableListView list = (ExpandableListView) detail.findViewById(R.id.exlist_comment);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			for (int c = 0; c < adapter.getChildrenCount(g); c++) {
				// Each child view is built fresh from the adapter with no recycled view, so the
				// row reflects the adapter's current data, not what is on screen. Callers call
				// commentRow again after a change, as in the like-count wait, rather than keeping
				// an old row.
				View row = adapter.getChildView(g, c, false, null, list);
				if (textOf(row).contains(content)) {
					return row;
				}
			}
		}
		// Reached when no child row holds the text. The error names the missing comment.
		throw new AssertionError("no comment " + content);
	}

	@Test
	public void writingAsksANewUserToSignUpFirstRefusesAnEmptyCommentAndPostsIntoTheList() throws Exception {
		// The test starts logged out, so the comment button has to lead through the login screen.
		MovieDetail detail = openDetail(home(), "城市之光");
		detail.findViewById(R.id.layout_comment).performClick();
		MyAccountLoginLeying login = follow(detail, MyAccountLoginLeying.class);
		// Registers a new account, so the page cannot already hold a comment by this user.
		register(login, "13700137000", "abc123");
		// Handing the login result back is what lets the page go on to the comment screen that
		// follow expects next.
		returnTo(detail, login);

		Comment_SendMyComment send = follow(detail, Comment_SendMyComment.class);
		// With nothing typed, the send button only shows the empty-comment toast and the screen
		// stays open.
		send.findViewById(R.id.rightText).performClick();
		assertEquals("此处还空着！不如写条评论吧", ShadowToast.getTextOfLatestToast());
		type(send, R.id.edit_comment, "配乐很棒");
		((RatingBar) send.findViewById(R.id.my_comment_rating)).setRating(4);
		// Lets more than a second (1100 ms) pass after the first tap, so the two taps on the send
		// button are over a second apart.
		long later = System.currentTimeMillis() + 1100;
		waitFor("a second tap", () -> System.currentTimeMillis() > later);
		send.findViewById(R.id.rightText).performClick();
		returnTo(detail, send);

		ExpandableListView list = (ExpandableListView) detail.findViewById(R.id.exlist_comment);
		// The page gets 15 s to show the new comment. Each pass runs a single main-looper task,
		// re-measures the list at a fixed width of 480 px, then sleeps 5 ms so work off the main
		// thread can move on.
		long end = System.currentTimeMillis() + 15000;
		while (!textOf(list).contains("配乐很棒")) { // the page reloads its comments: a frame may come after any step
			assertTrue("the comment in the list", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).runOneTask();
			list.forceLayout();
			list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED);
			Thread.sleep(5);
		}
		// Once the user has commented, the header switches to the "my comment" label.
		assertTrue(textOf(detail.findViewById(R.id.tv_is_commented)).contains("我的评论"));
		// Movie 102 is the one opened by name above. The comment must also be stored on the
		// server, not only shown.
		assertTrue(ask("/movie/get-movie-comments?movie_id=102&start_id=0").contains("配乐很棒"));
		// With a comment of the user's own, the same button now opens the single-comment page
		// instead of the writing screen.
		detail.findViewById(R.id.layout_comment).performClick();
		Comment_SingleComment mine = follow(detail, Comment_SingleComment.class);
		waitFor("the comment", () -> textOf(mine.getWindow().getDecorView()).contains("配乐很棒"));
		// rightIcon is the edit action that the next test taps on the user's own comment.
		assertEquals(View.VISIBLE, mine.findViewById(R.id.rightIcon).getVisibility());
	}

	@Test
	public void ownCommentIsLikedAndEditedFromItsPage() {
		// This account is seeded with a comment on the movie opened next, so the page shows the
		// "my comment" header without writing one.
		login("13800138000", "123456");
		MovieDetail detail = openDetail(home(), "星际旅程");
		waitFor("my comment", () -> textOf(detail.findViewById(R.id.tv_is_commented)).contains("我的评论"));
		detail.findViewById(R.id.layout_comment).performClick();
		Comment_SingleComment single = follow(detail, Comment_SingleComment.class);
		waitFor("the comment", () -> textOf(single.getWindow().getDecorView()).contains("剧情稍慢"));
		assertEquals(View.VISIBLE, single.findViewById(R.id.rightIcon).getVisibility());
		single.findViewById(R.id.vote).performClick();
		// The vote raises the shown count, read trimmed, to 4.
		waitFor("the like", () -> "4".equals(textOf(single.findViewById(R.id.comment_text)).trim()));

		single.findViewById(R.id.rightIcon).performClick();
		Comment_SendMyComment edit = follow(single, Comment_SendMyComment.class);
		TextView input = (TextView) edit.findViewById(R.id.edit_comment);
		// Waiting for the old text first keeps the test's new text from being set before the
		// screen has filled in the existing one.
		waitFor("the old text", () -> input.getText().toString().contains("剧情稍慢"));
		input.setText("看第二遍更好看");
		edit.findViewById(R.id.rightText).performClick();
		// Handing the edit result back makes the single-comment page show the new text.
		returnTo(single, edit);

		waitFor("the new text", () -> textOf(single.getWindow().getDecorView()).contains("看第二遍更好看"));
		// After the edit the server no longer lists the old text anywhere among movie 101's
		// comments.
		assertFalse(ask("/movie/get-movie-comments?movie_id=101&start_id=0").contains("剧情稍慢"));
	}

	@Test
	public void commentIsLikedRepliedToAndTheReplyDeleted() {
		login("13800138000", "123456");
		MovieDetail detail = openDetail(home(), "星际旅程");
		waitFor("the comments", () -> textOf(detail.findViewById(R.id.exlist_comment)).contains("画面震撼"));
		// The like is tapped on a freshly built row. The wait rebuilds the row on every poll to
		// read the new count, 13.
		commentRow(detail, "画面震撼").findViewById(R.id.movieCommentItem_favor).performClick();
		waitFor("the like", () -> "13".equals(textOf(commentRow(detail, "画面震撼").findViewById(R.id.movieCommentItem_favorNum)).trim()));

		// On another user's comment, the row's movieCommentItem_dislike view opens the
		// single-comment page, which follow checks.
		commentRow(detail, "画面震撼").findViewById(R.id.movieCommentItem_dislike).performClick();
		Comment_SingleComment single = follow(detail, Comment_SingleComment.class);
		waitFor("the comment", () -> textOf(single.getWindow().getDecorView()).contains("画面震撼"));
		type(single, R.id.comment_content, "同感");
		// The menu view sends the text typed into comment_content as a reply.
		single.findViewById(R.id.menu).performClick();
		ListView replies = (ListView) single.findViewById(R.id.zan_list);
		// The reply list has no adapter until replies load, so the null check must come before the
		// count.
		waitFor("the reply", () -> replies.getAdapter() != null && replies.getAdapter().getCount() == 1);
		// commentId supplies the id that the detail page passed to this screen, so the server
		// check targets the same comment.
		assertTrue(ask("/movie/get-movie-comments-and-reply?movie_id=101&comment_id=" + commentId(single)).contains("同感"));

		// As in commentRow, the reply row is built from the adapter rather than taken from the
		// screen, and its delete view is tapped.
		View row = replies.getAdapter().getView(0, null, replies);
		row.findViewById(R.id.movie_comment_delete).performClick();
		((CommonRemindDialog) ShadowDialog.getLatestDialog()).messageView.performClick();
		// With the only reply gone, the reply list is hidden rather than left empty.
		waitFor("the delete", () -> replies.getVisibility() == View.GONE);
		assertFalse(ask("/movie/get-movie-comments-and-reply?movie_id=101&comment_id=" + commentId(single)).contains("同感"));
	}

	@Test
	public void leavingAnUnsentCommentAsksFirst() {
		login("13800138000", "123456");
		MovieDetail detail = openDetail(home(), "城市之光");
		detail.findViewById(R.id.layout_comment).performClick();
		Comment_SendMyComment send = follow(detail, Comment_SendMyComment.class);
		type(send, R.id.edit_comment, "还没写完");
		// With unsent text, the back button does not close the screen but opens a dialog asking
		// whether to leave.
		send.findViewById(R.id.leftButton).performClick();
		assertFalse(send.isFinishing());
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(textOf(ask.getWindow().getDecorView()).contains("内容尚未提交，确定返回？"));
		// backToOrderList is the dialog's confirm control here. It closes the dialog and finishes
		// the writing screen, dropping the draft.
		ask.findViewById(R.id.backToOrderList).performClick();
		assertFalse(ask.isShowing());
		assertTrue(send.isFinishing());
	}

	private static String commentId(Comment_SingleComment single) {
		// Reads the comment_id string extra from the intent that opened the single-comment screen.
		return single.getIntent().getStringExtra("comment_id");
	}
}
