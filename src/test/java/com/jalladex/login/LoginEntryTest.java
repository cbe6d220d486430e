/*
 * Checks that actions needing a user send a logged-out user to the login screen, each time taking
 * the started login screen through follow. The first test also returns the login's result to the
 * movie detail by hand, so the detail can go on to open the user's comment. The second test goes
 * through the account tab's order, unpaid, ticket and coupon buttons.
 */
package com.jalladex.login;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.jalladex.AppTest;
import com.jalladex.activity.HomePageActiviy;
import com.jalladex.activity.R;
import com.jalladex.activity.login.MyAccountLoginLeying;
import com.jalladex.activity.movies.Comment_SingleComment;
import com.jalladex.activity.movies.HomeMoviesListActivity;
import com.jalladex.activity.movies.MovieDetail;
import com.jalladex.activity.myaccount.MyAccountFirstPage;

import org.junit.Test;

/** Screens that need a user open the login screen while nobody is logged in (the seat map's: ticketpay.TicketPayTest). */
public class LoginEntryTest extends AppTest {

	@Test
	public void movieCommentsAskForLoginAndThenOpenTheUsersComment() {
		// liking, replying to or opening a comment, and the comment button, all ask for login first
		HomeMoviesListActivity home = home();
		GridView grid = (GridView) home.findViewById(R.id.poster_grid);
		grid.getAdapter().getView(0, null, grid).performClick();
		MovieDetail detail = follow(home, MovieDetail.class);
		waitFor("the comments", () -> textOf(detail.getWindow().getDecorView()).contains("剧情稍慢"));
		ExpandableListView comments = (ExpandableListView) detail.findViewById(R.id.exlist_comment);
		// Builds the first comment's row from the adapter so its buttons can be tapped without a
		// layout pass.
		View row = comments.getExpandableListAdapter().getChildView(0, 0, false, null, comments);
		for (int button : new int[] { R.id.movieCommentItem_favor, R.id.movieCommentItem_dislike }) {
			row.findViewById(button).performClick();
			follow(detail, MyAccountLoginLeying.class);
		}
		// ExpandableListView item clicks take a flat position, so group 0, child 0 is first packed
		// and then converted to one.
		int flat = comments.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
		comments.performItemClick(row, flat, 0);
		follow(detail, MyAccountLoginLeying.class);

		detail.findViewById(R.id.layout_comment).performClick();
		// The intent is peeked before follow consumes it, so receiveResult can later answer that
		// exact request.
		Intent toLogin = shadowOf(detail).peekNextStartedActivity();
		MyAccountLoginLeying screen = follow(detail, MyAccountLoginLeying.class);

		((TextView) screen.findViewById(R.id.account_input)).setText("13800138000");
		((TextView) screen.findViewById(R.id.login_password_input)).setText("123456");
		screen.findViewById(R.id.login_button).performClick();
		waitFor("the login", screen::isFinishing);
		// Sends the login screen's result code and intent back to the detail, as the framework
		// would when the login screen finishes.
		shadowOf(detail).receiveResult(toLogin, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		Comment_SingleComment mine = follow(detail, Comment_SingleComment.class);
		waitFor("the user's comment", () -> textOf(mine.getWindow().getDecorView()).contains("剧情稍慢"));
	}

	@Test
	public void accountButtonsOpenTheLoginScreen() {
		HomeMoviesListActivity home = home();
		// Waits out the tab bar's click interval instead of clearing lastClickTime, so the tap is
		// not dropped as a repeat.
		waitFor("the tab bar to take taps", () -> System.currentTimeMillis()
				- HomePageActiviy.lastClickTime >= HomePageActiviy.clickIntervalMillis);
		home.findViewById(R.id.tab_my).performClick();
		MyAccountFirstPage account = follow(home, MyAccountFirstPage.class);
		for (int button : new int[] { R.id.my_account_order_btn, R.id.my_account_order_unpaid_btn,
				R.id.my_account_tickets_btn, R.id.my_account_coupons_btn }) {
			account.findViewById(button).performClick();
			follow(account, MyAccountLoginLeying.class);
		}
	}
}
