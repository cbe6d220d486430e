/*
 * Drives a cinema's page as a user reaches it from the cinemas tab, checking what it shows against
 * the mock server's seed data and which screen each tap starts. The open helper taps a tab row and
 * waits for the page's top-bar icon before returning, and every test starts through it. The
 * favourite test reuses a single tab instance and pauses and resumes it so the tab rebuilds its
 * order from the new favourite state. The detail test goes from the page to the detail screen, on
 * to its map, and back to a second cinema to check that fields are not carried over.
 */
package com.jalladex.cinemas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.jalladex.AppTest;
import com.jalladex.activity.LeyingTicketApp;
import com.jalladex.activity.MapActiviy;
import com.jalladex.activity.R;
import com.jalladex.activity.cinemas.CinemaDetail;
import com.jalladex.activity.cinemas.CinemaMovieShowList;
import com.jalladex.activity.cinemas.HomeCinemaList;
import com.jalladex.activity.movies.MovieDetail;
import com.jalladex.activity.seatmap.SeatMapActivity;
import com.jalladex.model.CinemaMovieShow;
import com.jalladex.model.CinemaSelection;

import java.time.LocalTime;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A cinema's page from the cinemas tab: its movies, days and shows, its favourite, its detail and its map. */
public class CinemaPageTest extends AppTest {

	/**
	 * Taps the row with its real child view so the click matches a user's tap, then waits for the
	 * page's top-bar icon to be shown, because the page fills in only after its request returns.
	 */
	private CinemaMovieShowList open(HomeCinemaList tab, int row) {
		ListView rows = CinemasTest.rows(tab);
		rows.performItemClick(rows.getChildAt(row), row, row);
		CinemaMovieShowList page = follow(tab, CinemaMovieShowList.class);
		waitFor("the cinema's shows", () -> page.findViewById(R.id.iv_act_top_bar_icon).isShown());
		return page;
	}

	/**
	 * Collects the text of the whole window, dialogs excluded, so assertions can search everything
	 * the screen shows at once.
	 */
	private static String shown(android.app.Activity screen) {
		return textOf(screen.getWindow().getDecorView());
	}

	@Test
	public void thePageShowsTheCinemasMoviesByDayAndAShowOpensItsSeatMap() {
		// Row 0 before any relocation is 星光影城(朝阳店), the nearest cinema by the splash's fix, which
		// is why the subtitle check below expects that name.
		CinemaMovieShowList page = open(CinemasTest.cinemasTab(home()), 0);
		assertEquals("星光影城(朝阳店)", ((TextView) page.findViewById(R.id.txv_act_top_bar_subtile)).getText().toString());
		Gallery movies = (Gallery) page.findViewById(R.id.gly_cinema_show);
		assertEquals(3, movies.getAdapter().getCount());
		assertEquals("星际旅程", ((TextView) page.findViewById(R.id.txv_cinema_name)).getText().toString());
		GridView days = (GridView) page.findViewById(R.id.gdv_show_time);
		assertEquals(3, days.getAdapter().getCount());

		days.performItemClick(days.getChildAt(1), 1, 1); // tomorrow: no show is over yet
		// Runs the work the day click posted to the main looper, so the show list below holds that
		// day's shows.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ListView shows = (ListView) page.findViewById(R.id.lsv_cinema_shows);
		assertEquals(3, shows.getAdapter().getCount());
		assertTrue(shown(page), shown(page).contains("14:20") && shown(page).contains("1号厅"));
		// Row 1 of tomorrow's list is the 14:20 show, so the intent must carry the same show
		// object under the "CinemaMovieShow" extra.
		shows.getChildAt(1).performClick();
		Intent seats = shadowOf(page).getNextStartedActivity();
		assertEquals(SeatMapActivity.class.getName(), seats.getComponent().getClassName());
		assertEquals("14:20", ((CinemaMovieShow) seats.getSerializableExtra("CinemaMovieShow")).startTime);

		// Switching to the second movie refills the title and the day grid; this movie has shows
		// on only two days, so the grid shrinks from 3 to 2.
		movies.setSelection(1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("城市之光", ((TextView) page.findViewById(R.id.txv_cinema_name)).getText().toString());
		assertEquals(2, days.getAdapter().getCount());
		page.findViewById(R.id.lyt_movie_detail).performClick();
		Intent movie = shadowOf(page).getNextStartedActivity();
		assertEquals(MovieDetail.class.getName(), movie.getComponent().getClassName());
		assertEquals("102", ((CinemaSelection) movie.getSerializableExtra("selectCinemaMovie")).movieId);
	}

	@Test
	public void aFavouriteCinemaComesFirstInTheTab() {
		HomeCinemaList tab = CinemasTest.cinemasTab(home());
		// Row 1 is 星光影城(海淀店), the second nearest, so marking it as a favourite must lift it above
		// the nearer 朝阳店.
		CinemaMovieShowList page = open(tab, 1);
		page.findViewById(R.id.ib_favorite).performClick();
		page.finish();
		// Pausing and resuming the tab makes it rebuild its list, which is when the favourite
		// order is applied.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(tab);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(tab);
		assertTrue(CinemasTest.names(CinemasTest.rows(tab)), CinemasTest.names(CinemasTest.rows(tab)).startsWith("星光影城(海淀店)"));

		// Row 0 is now the favourite 海淀店, so tapping its favourite button clears the mark it set
		// before.
		page = open(tab, 0);
		page.findViewById(R.id.ib_favorite).performClick(); // and off again: the rest goes by distance
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(tab);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(tab);
		assertEquals("星光影城(朝阳店) 星光影城(海淀店) 银河影院(中关村店)", CinemasTest.names(CinemasTest.rows(tab)));
	}

	@Test
	public void theDetailShowsTheServersInfoWithItsPhoneTextsAndMap() {
		// The time is taken before loading so saysLeft can accept the count of still-selling shows
		// at either end of the test.
		LocalTime since = LocalTime.now();
		HomeCinemaList tab = CinemasTest.cinemasTab(home());
		CinemaMovieShowList page = open(tab, 0);
		page.findViewById(R.id.iv_act_top_bar_icon).performClick();
		CinemaDetail detail = follow(page, CinemaDetail.class);
		waitFor("the cinema detail", () -> shown(detail).contains("取票机位置: 一层大厅右侧"));
		assertTrue(shown(detail), shown(detail).contains("朝阳区建国路88号") && shown(detail).contains("停车: 免费停车3小时")
				&& shown(detail).contains("交通信息: 1路、52路 建国门站"));

		detail.findViewById(R.id.fav_res).performClick();
		// A favourite set from the detail screen is kept in the login preferences as the cinema's
		// id, 201 for 朝阳店.
		assertEquals("201", LeyingTicketApp.getLoginPrefs().getString("SHARE_FAVORITES_CINEMAS"));
		detail.findViewById(R.id.special_seat_layout).performClick();
		Dialog text = ShadowDialog.getLatestDialog();
		assertEquals("情侣座8对", ((TextView) text.findViewById(R.id.text)).getText().toString());
		text.findViewById(R.id.text).performClick();
		detail.findViewById(R.id.phone_btn).performClick();
		assertTrue(textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("010-65000001"));

		detail.findViewById(R.id.address).performClick();
		MapActiviy map = follow(detail, MapActiviy.class);
		MapView view = (MapView) map.findViewById(R.id.cinema_map);
		// The tap is at 朝阳店's marker position; tap returns true only when a marker is hit, and
		// that hit opens its info window.
		assertTrue(view.getMap().tap(new LatLng(39.908, 116.460)));
		String window = textOf(view.getMap().shownInfoWindow());
		assertTrue(window, window.contains("星光影城(朝阳店)") && CinemasTest.saysLeft(window, since,
				CinemasTest.CHAOYANG_TODAY));
		assertTrue(view.getMap().tapInfoWindow());
		// Tapping the info window starts the cinema's page with its id, the same 201 as the
		// favourite above.
		assertEquals("201", shadowOf(map).getNextStartedActivity().getStringExtra("cinemaId"));

		// with the map's fix both places are known: the route is offered, and 路线 asks again
		Dialog route = ShadowDialog.getLatestDialog();
		// The route dialog appears on its own after the window tap, because the map already knows
		// both the cinema's position and the user's.
		assertTrue(textOf(route.getWindow().getDecorView()).contains("现在去使用地图导航？"));
		route.findViewById(R.id.backToOrderList).performClick(); // 使用
		assertEquals("没有安装百度地图客户端", ShadowToast.getTextOfLatestToast());
		// Tapping the hint text must show a fresh dialog; the identity check rules out the old
		// route dialog being counted as the new one.
		map.findViewById(R.id.tv_hintcontent).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(ShadowDialog.getLatestDialog() != route && ShadowDialog.getLatestDialog().isShowing());

		// another cinema's detail fills every text anew, the empty ones too
		page = open(tab, 2);
		page.findViewById(R.id.iv_act_top_bar_icon).performClick();
		CinemaDetail other = follow(page, CinemaDetail.class);
		waitFor("the other detail", () -> shown(other).contains("取票机位置: 二层售票处"));
		// Each label followed directly by a newline proves the field was set to empty rather than
		// left holding 朝阳店's value.
		assertTrue(shown(other), shown(other).contains("特色座位: \n") && shown(other).contains("设备: 激光放映\n")
				&& shown(other).contains("停车: \n"));
	}
}
