package com.jalladex.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The tab bar, the promotions tab and the promotion page with its JavaScript bridge and share dialog. */
public class PromotionsTest extends AppTest {

	@Before
	public void noPromotionsYet() {
		PromotionListRequest.promotions.clear();
	}

	/** Clicks a tab as a user does, once the tab bar's click interval has passed. */
	private static void tab(Activity screen, int id) {
		HomePageActiviy.lastClickTime = 0;
		screen.findViewById(id).performClick();
	}

	private static String nextScreen(Activity from) {
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void eachTabOpensItsScreenWithTheBadgesOfNewPromotionsAndFeedback() {
		HomeMoviesListActivity home = home();
		assertEquals(View.VISIBLE, home.findViewById(R.id.activity_badge).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.account_badge).getVisibility());
		tab(home, R.id.tab_movie);
		assertEquals(null, shadowOf(home).getNextStartedActivity());
		tab(home, R.id.tab_cinema);
		assertEquals(HomeCinemaList.class.getName(), nextScreen(home));
		assertEquals(View.VISIBLE, home.findViewById(R.id.quick_buy_badge).getVisibility());
		tab(home, R.id.tab_quickbuy);
		assertEquals(HomeQuickBuy.class.getName(), nextScreen(home));
		waitFor("the quick-buy badge to go", () -> home.findViewById(R.id.quick_buy_badge).getVisibility() == View.GONE);
		tab(home, R.id.tab_my);
		assertEquals(MyAccountFirstPage.class.getName(), nextScreen(home));
		tab(home, R.id.tab_activity);
		HomeActivityList promos = follow(home, HomeActivityList.class);
		assertEquals(View.GONE, promos.findViewById(R.id.activity_badge).getVisibility());
		tab(promos, R.id.tab_movie);
		follow(promos, HomeMoviesListActivity.class);
	}

	private HomeActivityList promotions() {
		HomeActivityList promos = launch(HomeActivityList.class, new Intent());
		ListView list = (ListView) promos.findViewById(R.id.order_list_view);
		waitFor("the promotions", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		return promos;
	}

	private AppActivityDetail page(HomeActivityList promos, int position) {
		ListView list = (ListView) promos.findViewById(R.id.order_list_view);
		list.performItemClick(list.getChildAt(position), position, position);
		return follow(promos, AppActivityDetail.class);
	}

	@Test
	public void theListShowsThePromotionsAndAnItemOpensItsPage() {
		HomeActivityList promos = promotions();
		String shown = textOf(promos.getWindow().getDecorView());
		assertTrue(shown, shown.contains("周末立减5元") && shown.contains("星光影城新店特惠"));
		AppActivityDetail page = page(promos, 1);
		assertTrue(textOf(page.getWindow().getDecorView()).contains("星光影城新店特惠"));
		String url = shadowOf((WebView) page.findViewById(R.id.wap)).getLastLoadedUrl();
		assertTrue(url, url.startsWith(server.baseUrl() + "/page/promo2?session_id=&type=2"));
	}

	@Test
	public void thePageBridgeOpensTheShowTargetAndTheLoginAfterWhichThePageReloadsWithTheSession() {
		AppActivityDetail page = page(promotions(), 0);
		WebView web = (WebView) page.findViewById(R.id.wap);
		AppActivityDetail.JSNotify bridge = (AppActivityDetail.JSNotify) shadowOf(web).getJavascriptInterface("promo");
		bridge.action("{\"movie_id\":\"101\",\"cinema_id\":\"\",\"group_id\":\"\",\"play_id\":\"\","
				+ "\"movie_name\":\"星际旅程\",\"cinema_name\":\"\"}");
		waitFor("the movie", () -> shadowOf(page).peekNextStartedActivity() != null);
		Intent movie = shadowOf(page).getNextStartedActivity();
		assertEquals(MovieDetail.class.getName(), movie.getComponent().getClassName());
		assertEquals(5, movie.getIntExtra("OrderForm", 0));
		bridge.action("{\"movie_id\":\"101\",\"cinema_id\":\"201\",\"group_id\":\"\",\"play_id\":\"3001\","
				+ "\"movie_name\":\"星际旅程\",\"cinema_name\":\"星光影城\"}");
		waitFor("the seat map", () -> shadowOf(page).peekNextStartedActivity() != null);
		assertEquals(SeatMapActivity.class.getName(), nextScreen(page));
		bridge.login("");
		waitFor("the login", () -> shadowOf(page).peekNextStartedActivity() != null);
		Intent asked = shadowOf(page).peekNextStartedActivity();
		MyAccountLoginLeying login = follow(page, MyAccountLoginLeying.class);
		((TextView) login.findViewById(R.id.account_input)).setText("13800138000");
		((TextView) login.findViewById(R.id.login_password_input)).setText("123456");
		login.findViewById(R.id.login_button).performClick();
		waitFor("the login", () -> login.isFinishing());
		shadowOf(page).receiveResult(asked, shadowOf(login).getResultCode(), null);
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.contains("session_id=" + LocationInfo.regionCode + "&") && LocationInfo.regionCode.length() > 0);
	}

	@Test
	public void theShareDialogSharesThroughTheChosenPlatform() {
		AppActivityDetail page = page(promotions(), 0);
		WebView web = (WebView) page.findViewById(R.id.wap);
		((AppActivityDetail.JSNotify) shadowOf(web).getJavascriptInterface("promo")).share("");
		waitFor("the share dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.layout_weixin) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.layout_weixin).performClick();
		waitFor("the answer", () -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
	}
}
