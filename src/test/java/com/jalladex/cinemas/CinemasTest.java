/*
 * Tests the cinemas tab of the home screen against a mock server, including its list order by
 * distance, its error view, area and feature filters, search with history, map markers and the
 * brand list opened from a promotion page. The static helpers cinemasTab, rows and names are also
 * used by CinemaPageTest and CityListTest to reach the tab and read its rows. The seed ids these
 * tests rely on are 201 for 朝阳店, 202 for 中关村店 and 203 for 海淀店. Counts of shows still on sale
 * depend on the time of day, so those checks go through left and saysLeft instead of fixed
 * numbers.
 */
package com.jalladex.cinemas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.jalladex.AppTest;
import com.jalladex.activity.AppActivityDetail;
import com.jalladex.activity.HomeActivityList;
import com.jalladex.activity.HomePageActiviy;
import com.jalladex.activity.R;
import com.jalladex.activity.cinemas.CinemaListFormWap;
import com.jalladex.activity.cinemas.CinemaMovieShowList;
import com.jalladex.activity.cinemas.HomeCinemaList;
import com.jalladex.activity.citylist.ClearEditText;
import com.jalladex.activity.movies.HomeMoviesListActivity;

import java.time.LocalTime;
import java.util.Arrays;

import org.junit.Test;

import server.MockServer;

/** The cinemas tab: the city's cinemas from the server, nearest first, its filters, search, banner and map. */
public class CinemasTest extends AppTest {

	static HomeCinemaList cinemasTab(HomeMoviesListActivity home) {
		// Clearing the tab bar's last click time makes the debounce check pass, so the tab click
		// is not dropped as a double tap.
		HomePageActiviy.lastClickTime = 0;
		home.findViewById(R.id.tab_cinema).performClick();
		HomeCinemaList tab = follow(home, HomeCinemaList.class);
		// Waits until the adapter exists and holds at least one row, because the list is filled
		// only after the server answers.
		waitFor("the cinemas", () -> rows(tab).getAdapter() != null && rows(tab).getAdapter().getCount() > 0);
		return tab;
	}

	static ListView rows(HomeCinemaList tab) {
		// Used with a CinemaListFormWap too (the brand test below), so that screen is a
		// HomeCinemaList and shares this list id.
		return (ListView) tab.findViewById(R.id.cinemalist_cinemas);
	}

	/** The names the list shows, in order. */
	static String names(ListView list) {
		// Asks the adapter for a fresh view of every item rather than reading laid-out children,
		// so rows off screen count as well; the trailing space is trimmed, and an empty list gives
		// "".
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.cinema_cinema_title))
					.getText()).append(' ');
		}
		return out.toString().trim();
	}

	/** The start times of 星光影城(朝阳店)'s shows of today in the seed data. */
	static final String[] CHAOYANG_TODAY = { "10:30", "14:20", "19:30", "11:00", "16:10", "21:00", "09:40", "13:30" };

	/** Of today's shows at these times, how many still sell at {@code at}: sales close 30 minutes before the start. */
	static long left(LocalTime at, String... times) {
		// A time counts only if its start minus 30 minutes is strictly after at; at 14:00 from
		// CHAOYANG_TODAY, 19:30, 16:10 and 21:00 qualify while 14:20 (closes 13:50) does not,
		// giving 3.
		return Arrays.stream(times).filter(t -> LocalTime.parse(t).minusMinutes(30).isAfter(at)).count();
	}

	/** Whether the text says "剩余N场" for these times, N counted at {@code since} or now (a show may close between). */
	static boolean saysLeft(String text, LocalTime since, String... times) {
		// For example, with since at 13:49 and now at 13:51, the 14:20 show closes at 13:50 in
		// between, so both "剩余4场" and "剩余3场" are accepted.
		return text.contains("剩余" + left(since, times) + "场") || text.contains("剩余" + left(LocalTime.now(), times) + "场");
	}

	@Test
	public void theTabListsTheCitysCinemasNearestFirstAfterLocating() {
		LocalTime since = LocalTime.now();
		HomeCinemaList tab = cinemasTab(home());
		assertEquals("星光影城(朝阳店) 星光影城(海淀店) 银河影院(中关村店)", names(rows(tab))); // by the splash's fix
		String first = textOf(rows(tab).getAdapter().getView(0, null, rows(tab)));
		assertTrue(first, first.contains("朝阳区建国路88号") && first.contains("5.2km") && first.contains("排片19场")
				&& first.contains("¥ 30-45") && saysLeft(first, since, CHAOYANG_TODAY));
		// The next location fix is set through this system property before the refresh tap asks
		// for one.
		System.setProperty("baidu.location", "39.983,116.316,北京市"); // by 银河影院(中关村店)
		tab.findViewById(R.id.cinemalist_location_refresh).performClick();
		waitFor("the new fix", () -> names(rows(tab)).startsWith("银河影院(中关村店)"));

		ViewPager banner = (ViewPager) tab.findViewById(R.id.banner_vp);
		waitFor("the banner", () -> banner.getAdapter() != null && banner.getAdapter().getCount() > 0);
		assertEquals(View.VISIBLE, tab.findViewById(R.id.cinemalist_movie_adlayout).getVisibility());

		// After relocation row 0 is 中关村店, so the page it starts carries id 202; a null view is
		// enough because only the position is used.
		rows(tab).performItemClick(null, 0, 0);
		Intent page = shadowOf(tab).getNextStartedActivity();
		assertEquals(CinemaMovieShowList.class.getName(), page.getComponent().getClassName());
		assertEquals("202", page.getStringExtra("cinemaId"));
	}

	@Test
	public void withoutTheServerTheTabShowsItsErrorViewAndItsRetryLoadsTheList() throws Exception {
		HomeMoviesListActivity home = home();
		// The port is saved so the restarted server listens where the app already sends its
		// requests.
		int port = server.port();
		server.stop();
		HomePageActiviy.lastClickTime = 0;
		home.findViewById(R.id.tab_cinema).performClick();
		HomeCinemaList tab = follow(home, HomeCinemaList.class);
		waitFor("the error view", () -> tab.findViewById(R.id.error_layout).isShown());
		// The list panel is hidden while the error view shows.
		assertEquals(View.GONE, tab.findViewById(R.id.cinemalist_panel).getVisibility());

		server = MockServer.start(port);
		tab.findViewById(R.id.error_button).performClick();
		// Exactly 3 rows confirms the full city list loaded after the retry.
		waitFor("the cinemas", () -> rows(tab).getAdapter() != null && rows(tab).getAdapter().getCount() == 3);
		assertTrue(rows(tab).isShown());
	}

	@Test
	public void filtersNarrowTheListAndAnEmptyResultSaysSo() {
		HomeCinemaList tab = cinemasTab(home());
		ListView filter = (ListView) tab.findViewById(R.id.cinemalist_filter_list);
		tab.findViewById(R.id.cinemalist_area).performClick();
		assertEquals(3, filter.getAdapter().getCount()); // all, 朝阳区, 海淀区
		// Position 2 is 海淀区; the remaining rows stay in distance order.
		filter.performItemClick(null, 2, 2);
		assertEquals("星光影城(海淀店) 银河影院(中关村店)", names(rows(tab))); // nearest first
		assertEquals("海淀区", ((TextView) tab.findViewById(R.id.cinemalist_area_label)).getText().toString());

		tab.findViewById(R.id.cinemalist_special).performClick();
		filter.performItemClick(null, 1, 1); // IMAX厅: only 朝阳店 has one, and it is not in 海淀区
		assertTrue(textOf(tab.getWindow().getDecorView()).contains("没有找到符合的影院"));

		tab.findViewById(R.id.cinemalist_area).performClick();
		// Position 0 clears the area, but the IMAX filter remains, so only 朝阳店 is left; this shows
		// the two filters combine.
		filter.performItemClick(null, 0, 0);
		assertEquals("星光影城(朝阳店)", names(rows(tab)));
	}

	@Test
	public void searchFindsByNameOrPinyinAndKeepsWhatWasOpened() {
		HomeCinemaList tab = cinemasTab(home());
		ClearEditText search = (ClearEditText) tab.findViewById(R.id.cinemalist_search_clearedit);
		ListView found = (ListView) tab.findViewById(R.id.cinemalist_search_list);
		tab.findViewById(R.id.cinemalist_title_search).performClick();
		assertEquals(3, found.getAdapter().getCount()); // no history yet: all cinemas

		search.setText("海淀");
		// The query matches 2 of the 3 cinemas, and the pinyin query below narrows it to one.
		assertEquals(2, found.getAdapter().getCount());
		search.setText("yinhe");
		assertEquals(1, found.getAdapter().getCount());
		search.setText("电影院");
		assertEquals(View.VISIBLE, tab.findViewById(R.id.cinemalist_empty_text).getVisibility());
		assertEquals(0, found.getAdapter().getCount()); // no stale row to tap
		search.setText("");
		assertEquals(View.GONE, tab.findViewById(R.id.cinemalist_empty_text).getVisibility());
		assertEquals(3, found.getAdapter().getCount());

		// Opening a search result stores it, and from then on an empty query shows that history,
		// one row, instead of all three cinemas.
		search.setText("yinhe");
		found.performItemClick(null, 0, 0);
		assertEquals("202", shadowOf(tab).getNextStartedActivity().getStringExtra("cinemaId"));
		search.setText("");
		assertEquals(1, found.getAdapter().getCount());
		assertTrue(textOf(found.getAdapter().getView(0, null, found)).contains("银河影院(中关村店)"));
	}

	@Test
	public void theMapMarksEachCinemaAndItsWindowOpensTheCinema() {
		LocalTime since = LocalTime.now();
		HomeCinemaList tab = cinemasTab(home());
		tab.findViewById(R.id.cinemalist_maptoggle).performClick();
		// The clock is advanced a second so work the toggle posted with a delay runs before the
		// map is checked.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		MapView map = (MapView) tab.findViewById(R.id.cinema_map_view);
		assertTrue(map.isShown());
		// The coordinates are 海淀店's marker, whose only shows today are at 13:00 and 20:00.
		assertTrue(map.getMap().tap(new LatLng(39.990, 116.352)));
		String window = textOf(map.getMap().shownInfoWindow());
		assertTrue(window, window.contains("星光影城(海淀店)") && saysLeft(window, since, "13:00", "20:00"));
		assertTrue(map.getMap().tapInfoWindow());
		assertEquals("203", shadowOf(tab).getNextStartedActivity().getStringExtra("cinemaId"));
	}

	@Test
	public void aBrandLinkOnAPromotionPageListsThatBrandsCinemas() {
		HomeActivityList promos = launch(HomeActivityList.class, new Intent());
		ListView list = (ListView) promos.findViewById(R.id.order_list_view);
		waitFor("the promotions", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		list.performItemClick(list.getChildAt(0), 0, 0);
		AppActivityDetail page = follow(promos, AppActivityDetail.class);
		WebView web = (WebView) page.findViewById(R.id.wap);
		((AppActivityDetail.JSNotify) shadowOf(web).getJavascriptInterface("promo")).action("{\"movie_id\":\"\","
				+ "\"cinema_id\":\"\",\"group_id\":\"b2\",\"play_id\":\"\",\"movie_name\":\"\",\"cinema_name\":\"\"}");
		// The list starts asynchronously after the action, so the test waits for a started intent
		// before following it.
		waitFor("the brand's list", () -> shadowOf(page).peekNextStartedActivity() != null);
		CinemaListFormWap brand = follow(page, CinemaListFormWap.class);
		waitFor("the cinemas", () -> rows(brand).getAdapter() != null && rows(brand).getAdapter().getCount() > 0);
		assertEquals("银河影院(中关村店)", names(rows(brand)));
		assertEquals("银河影院", ((TextView) brand.findViewById(R.id.cinemalist_brand_label)).getText().toString());
	}
}
