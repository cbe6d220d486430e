/*
 * Covers the two start-up paths with AppTest's helpers. A first run, with fresh preferences, goes
 * through splash, guide and city list to the movies home. A later run goes through home(), which
 * marks the guide as seen. The printed lines record each screen reached.
 */
package com.jalladex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.jalladex.activity.R;
import com.jalladex.activity.citylist.CityList;
import com.jalladex.activity.login.Guide;
import com.jalladex.activity.login.StartScreenActivity;
import com.jalladex.activity.movies.HomeMoviesListActivity;

import java.time.Duration;

import org.junit.Test;

/** The program's start; `mvn test -Dtest=StartTest` is the README's start command. */
public class StartTest extends AppTest {

	@Test
	public void firstRunGoesThroughGuideAndCityListToTheMoviesHome() {
		StartScreenActivity start = launch(StartScreenActivity.class, new Intent());
		System.out.println("START: " + start.getClass().getSimpleName());
		// Advances the main looper by one second of clock time so the splash's delayed start
		// fires. follow then fails unless it asked for the guide.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		Guide guide = follow(start, Guide.class);
		System.out.println("START: " + guide.getClass().getSimpleName());
		guide.findViewById(R.id.go_image).performClick();

		CityList cities = follow(guide, CityList.class);
		System.out.println("START: " + cities.getClass().getSimpleName());
		ListView list = (ListView) cities.findViewById(R.id.city_lv);
		// The list fills from the server on other threads. The count must exceed 1 because the
		// next line clicks position 1.
		waitFor("the city list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));

		HomeMoviesListActivity home = follow(cities, HomeMoviesListActivity.class);
		// The home screen counts as ready only once it shows the movie title served by the mock
		// server.
		waitFor("the movies", () -> textOf(home.getWindow().getDecorView()).contains("星际旅程"));
		String shown = textOf(home.getWindow().getDecorView());
		System.out.println("START: " + home.getClass().getSimpleName() + " showing " + shown.replace('\n', ' '));
		assertTrue(shown, shown.contains("星际旅程"));
	}

	@Test
	public void laterRunGoesStraightToTheMoviesHome() {
		// home() carries its own checks: follow throws on the wrong screen and waitFor throws on
		// timeout, so reaching this line is the test.
		HomeMoviesListActivity home = home();
		System.out.println("START: " + home.getClass().getSimpleName());
	}
}
