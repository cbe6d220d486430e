package com.jalladex.login;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;

import com.jalladex.AppTest;
import com.jalladex.activity.R;
import com.jalladex.activity.login.MyAccountLoginLeying;
import com.jalladex.activity.movies.HomeMoviesListActivity;
import com.jalladex.activity.movies.MovieDetail;
import com.jalladex.activity.myaccount.MyAccountFirstPage;

import org.junit.Test;

/** Screens that need a user open the login screen while nobody is logged in. */
public class LoginEntryTest extends AppTest {

	@Test
	public void accountButtonsAndMovieCommentsOpenTheLoginScreen() {
		HomeMoviesListActivity home = home();
		GridView grid = (GridView) home.findViewById(R.id.poster_grid);
		grid.getAdapter().getView(0, null, grid).performClick();
		MovieDetail detail = follow(home, MovieDetail.class);
		waitFor("the movie", () -> textOf(detail.getWindow().getDecorView()).contains("分钟"));
		detail.findViewById(R.id.layout_comment).performClick();
		assertFalse(follow(detail, MyAccountLoginLeying.class).isFinishing());

		home.findViewById(R.id.tab_my).performClick();
		MyAccountFirstPage account = follow(home, MyAccountFirstPage.class);
		for (int button : new int[] { R.id.my_account_order_btn, R.id.my_account_order_unpaid_btn,
				R.id.my_account_tickets_btn, R.id.my_account_coupons_btn }) {
			account.findViewById(button).performClick();
			follow(account, MyAccountLoginLeying.class);
		}
		shadowOf(account).clearNextStartedActivities();
	}
}
