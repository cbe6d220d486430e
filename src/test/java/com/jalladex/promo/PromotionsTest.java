/*
 * Tests the tab bar, the promotions list and a promotion's page against the mock server. Each test
 * starts with an empty promotions cache, so the list screen loads its entries from the server. The
 * tab tests click through every tab and check which screen each one starts. The list test opens an
 * item, returns, and pulls the list to refresh it. The bridge test calls the page's JavaScript
 * interface directly and follows the screens it opens, including a login after which the page
 * reloads with the new session id.
 */
package com.jalladex.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.jalladex.AppTest;
import com.jalladex.R;
import com.jalladex.activity.AppActivityDetail;
import com.jalladex.activity.HomeActivityList;
import com.jalladex.activity.HomePageActiviy;
import com.jalladex.activity.cinemas.HomeCinemaList;
import com.jalladex.activity.login.MyAccountLoginLeying;
import com.jalladex.activity.movies.HomeMoviesListActivity;
import com.jalladex.activity.movies.MovieDetail;
import com.jalladex.activity.myaccount.MyAccountFirstPage;
import com.jalladex.activity.quickbuy.HomeQuickBuy;
import com.jalladex.activity.seatmap.SeatMapActivity;
import com.jalladex.model.LocationInfo;
import com.jalladex.utils.request.PromotionListRequest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import server.MockServer;

/** The tab bar, the promotions tab and the promotion page with its JavaScript bridge. */
public class PromotionsTest extends AppTest {

	/**
	 * PromotionListRequest.promotions is static and outlives a test, so it is cleared first.
	 * Without this, a list screen could show entries cached by an earlier test instead of asking
	 * the server.
	 */
	@Before
	public void noPromotionsYet() {
		PromotionListRequest.promotions.clear();
	}

	/** Clicks a tab as a user does, once the tab bar's click interval has passed. */
	private static void tab(Activity screen, int id) {
		// Clearing lastClickTime means the tab bar cannot treat this click as too close to the
		// previous one, so tabs can be clicked back to back.
		HomePageActiviy.lastClickTime = 0;
		screen.findViewById(id).performClick();
	}

	/**
	 * Pausing and then resuming the activity runs the same callbacks as a screen becoming visible
	 * again after the one above it closes.
	 */
	private static void showAgain(Activity screen) {
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so each call checks a different start
	 * and a second call for the same click finds nothing.
	 */
	private static String nextScreen(Activity from) {
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	/**
	 * The first part checks the badges and what each tab starts from the movies home. The second
	 * part checks that a screen shown again keeps its own tab selected.
	 */
	@Test
	public void eachTabOpensItsScreenWithTheBadgesOfNewPromotionsAndFeedback() {
		HomeMoviesListActivity home = home();
		assertEquals(View.VISIBLE, home.findViewById(R.id.activity_badge).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.account_badge).getVisibility());
		tab(home, R.id.tab_movie);
		// The movie tab is the home's own tab, so clicking it starts no screen.
		assertEquals(null, shadowOf(home).getNextStartedActivity());
		tab(home, R.id.tab_cinema);
		assertEquals(HomeCinemaList.class.getName(), nextScreen(home));
		assertEquals(View.VISIBLE, home.findViewById(R.id.quick_buy_badge).getVisibility());
		tab(home, R.id.tab_quickbuy);
		assertEquals(HomeQuickBuy.class.getName(), nextScreen(home));
		// The badge only disappears after the quick-buy screen has been opened, and that may take
		// a while, so the test polls for it instead of asserting at once.
		waitFor("the quick-buy badge to go", () -> home.findViewById(R.id.quick_buy_badge).getVisibility() == View.GONE);
		tab(home, R.id.tab_my);
		assertEquals(MyAccountFirstPage.class.getName(), nextScreen(home));
		tab(home, R.id.tab_activity);
		HomeActivityList promos = follow(home, HomeActivityList.class);
		// The promotions screen has just been opened, so its badge is already gone.
		assertEquals(View.GONE, promos.findViewById(R.id.activity_badge).getVisibility());
		// a screen shown again, when the one opened over it closes, has its own tab selected
		tab(promos, R.id.tab_cinema);
		HomeCinemaList cinemas = follow(promos, HomeCinemaList.class);
		showAgain(promos);
		// If cinemas were still the selected tab after showAgain, this click might start nothing;
		// the assertion requires a new HomeCinemaList start.
		tab(promos, R.id.tab_cinema);
		assertEquals(HomeCinemaList.class.getName(), nextScreen(promos));
		tab(cinemas, R.id.tab_activity);
		follow(cinemas, HomeActivityList.class);
		showAgain(cinemas);
		tab(cinemas, R.id.tab_activity);
		assertEquals(HomeActivityList.class.getName(), nextScreen(cinemas));
		tab(promos, R.id.tab_movie);
		follow(promos, HomeMoviesListActivity.class);
	}

	/**
	 * Launches the list and waits until it holds the three promotions the tests expect from the
	 * server.
	 */
	private HomeActivityList promotions() {
		HomeActivityList promos = launch(HomeActivityList.class, new Intent());
		ListView list = (ListView) promos.findViewById(R.id.order_list_view);
		waitFor("the promotions", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		return promos;
	}

	private AppActivityDetail page(HomeActivityList promos, int position) {
		ListView list = (ListView) promos.findViewById(R.id.order_list_view);
		// The item's position is also passed as its id, so the list's click listener gets the same
		// value either way.
		list.performItemClick(list.getChildAt(position), position, position);
		return follow(promos, AppActivityDetail.class);
	}

	@Test
	public void theListShowsThePromotionsAndAnItemOpensItsPage() {
		ActivityController<HomeActivityList> screen = Robolectric.buildActivity(HomeActivityList.class, new Intent()).setup();
		HomeActivityList promos = screen.get();
		ListView list = (ListView) promos.findViewById(R.id.order_list_view);
		// The adapter is set once the request answers, so the check for null comes before the
		// check on the count.
		waitFor("the promotions", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		assertTrue("the title 活动 shows", promos.findViewById(R.id.tv_text).isShown());
		String shown = textOf(promos.getWindow().getDecorView());
		assertTrue(shown, shown.contains("周末立减5元") && shown.contains("星光影城新店特惠"));
		AppActivityDetail page = page(promos, 1);
		assertTrue(textOf(page.getWindow().getDecorView()).contains("星光影城新店特惠"));
		String url = shadowOf((WebView) page.findViewById(R.id.wap)).getLastLoadedUrl();
		// No user is logged in, so session_id is empty, and the second item's page asks for
		// type=2.
		assertTrue(url, url.startsWith(server.baseUrl() + "/page/promo2?session_id=&type=2"));

		// back from the page the list comes from the cache; a pull then shows what the server added
		screen.pause().stop();
		page.finish();
		screen.restart().resume();
		// Only the server gains a fourth promotion here; the list shows it only after it asks
		// again.
		MockServer.addPromotion("新片首映礼");
		View pull = promos.findViewById(R.id.content_view);
		long at = SystemClock.uptimeMillis();
		// The pull is a down press at y=0, then twenty moves in 20-pixel steps (20 to 400), then a
		// release at 400.
		pull.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 100, 0, 0));
		for (int y = 20; y <= 400; y += 20) {
			pull.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		pull.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_UP, 100, 400, 0));
		// A count of 4 shows the pull fetched the list again rather than reusing the cache.
		waitFor("the new promotion", () -> list.getAdapter().getCount() == 4);
		assertTrue(textOf(list).contains("新片首映礼"));
		screen.pause().stop().destroy();
	}

	@Test
	public void thePageBridgeOpensTheShowTargetAndTheLoginAfterWhichThePageReloadsWithTheSession() {
		AppActivityDetail page = page(promotions(), 0);
		WebView web = (WebView) page.findViewById(R.id.wap);
		// The page registers its bridge under the name promo, so the test can call it directly
		// instead of running the page's script.
		AppActivityDetail.JSNotify bridge = (AppActivityDetail.JSNotify) shadowOf(web).getJavascriptInterface("promo");
		// Only a movie id is set, so the bridge opens MovieDetail, with OrderForm set to 5.
		bridge.action("{\"movie_id\":\"101\",\"cinema_id\":\"\",\"group_id\":\"\",\"play_id\":\"\","
				+ "\"movie_name\":\"星际旅程\",\"cinema_name\":\"\"}");
		waitFor("the movie", () -> shadowOf(page).peekNextStartedActivity() != null);
		Intent movie = shadowOf(page).getNextStartedActivity();
		assertEquals(MovieDetail.class.getName(), movie.getComponent().getClassName());
		assertEquals(5, movie.getIntExtra("OrderForm", 0));
		// With a cinema and a play id as well, the same call opens the seat map instead.
		bridge.action("{\"movie_id\":\"101\",\"cinema_id\":\"201\",\"group_id\":\"\",\"play_id\":\"3001\","
				+ "\"movie_name\":\"星际旅程\",\"cinema_name\":\"星光影城\"}");
		waitFor("the seat map", () -> shadowOf(page).peekNextStartedActivity() != null);
		assertEquals(SeatMapActivity.class.getName(), nextScreen(page));
		bridge.login("");
		waitFor("the login", () -> shadowOf(page).peekNextStartedActivity() != null);
		// The login intent is peeked before follow takes it, so the same intent can be passed back
		// as the request in receiveResult.
		Intent asked = shadowOf(page).peekNextStartedActivity();
		MyAccountLoginLeying login = follow(page, MyAccountLoginLeying.class);
		((TextView) login.findViewById(R.id.account_input)).setText("13800138000");
		((TextView) login.findViewById(R.id.login_password_input)).setText("123456");
		login.findViewById(R.id.login_button).performClick();
		waitFor("the login", () -> login.isFinishing());
		// The login's result code is returned to the page as if the login screen had closed, which
		// makes the page reload.
		shadowOf(page).receiveResult(asked, shadowOf(login).getResultCode(), null);
		String url = shadowOf(web).getLastLoadedUrl();
		// The session id must be non-empty and followed by &, so an empty value left over from
		// before the login fails the check.
		assertTrue(url, url.contains("session_id=" + LocationInfo.sessionId + "&") && LocationInfo.sessionId.length() > 0);
	}
}
