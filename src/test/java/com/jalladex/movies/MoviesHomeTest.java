/*
 * Checks the movies home: the hot and coming grids, the ad banner, changing city and the quick-buy
 * button. Each test gets the home from home(), taps views and uses follow to check which activity
 * a tap started. Lists that load in the background are read only after waitFor sees their adapter
 * filled. Returning to the home is simulated with pause and resume calls through the
 * instrumentation.
 */
package com.jalladex.movies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.jalladex.activity.AppActivityDetail;
import com.jalladex.activity.R;
import com.jalladex.activity.citylist.CityList;
import com.jalladex.activity.movies.HomeMoviesListActivity;
import com.jalladex.activity.quickbuy.HomeQuickBuy;

import org.junit.Test;

/** The movies home: both lists, the ad banner, changing city and the quick-buy button. */
public class MoviesHomeTest extends MovieScreens {

	@Test
	public void homeShowsHotAndComingMoviesAndTheAd() {
		HomeMoviesListActivity home = home();
		GridView hot = (GridView) home.findViewById(R.id.poster_grid);
		// The seeded current city has three hot movies, and that list is ready once home()
		// returns.
		assertEquals(3, hot.getAdapter().getCount());

		// The coming tab loads its own grid, so the test waits for that adapter's two movies.
		home.findViewById(R.id.tabUpcoming).performClick();
		GridView coming = (GridView) home.findViewById(R.id.still_grid);
		waitFor("the coming movies", () -> coming.getAdapter() != null && coming.getAdapter().getCount() == 2);
		assertTrue(textOf(coming.getAdapter().getView(0, null, coming)).contains("雪山来信"));
		// Idling the main looper runs the pending layout, so child views have real sizes and
		// positions.
		shadowOf(Looper.getMainLooper()).idle();
		View date = coming.getChildAt(1).findViewById(R.id.tv_movies_list_time);
		// The second movie's date must have a height and end inside its row, so the label is not
		// cut off.
		assertTrue(date.getHeight() > 0 && date.getBottom() <= ((View) date.getParent()).getHeight());

		ViewPager ads = (ViewPager) home.findViewById(R.id.adPager);
		// Banner pages appear only after the ad list loads, so the pager needs both an adapter and
		// a child.
		waitFor("the ad", () -> ads.getAdapter() != null && ads.getChildCount() > 0);
		ads.getChildAt(0).performClick();
		// The banner tap starts the ad page only after a delay, so the test waits for a started
		// activity before follow.
		waitFor("the ad page", () -> shadowOf(home).peekNextStartedActivity() != null);
		AppActivityDetail page = follow(home, AppActivityDetail.class);
		// The ad's web address reaches the page through the WapUrl extra.
		assertTrue(page.getIntent().getStringExtra("WapUrl").contains("promo1"));
	}

	@Test
	public void changingCityReloadsTheMovies() {
		HomeMoviesListActivity home = home();
		openDetail(home, "城市之光");
		// Pausing and resuming the home stands in for coming back from the movie page opened
		// above.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(home); // back from the movie's page
		home.findViewById(R.id.cityLayout).performClick();
		CityList cities = follow(home, CityList.class);
		GridView hotCities = (GridView) cities.findViewById(R.id.GridView_toolbar);
		waitFor("the city list", () -> hotCities.getAdapter() != null && hotCities.getAdapter().getCount() > 1);
		// Finds the position of the city in the hot-cities grid by the text of each freshly built
		// cell.
		int shanghai = 0;
		while (!textOf(hotCities.getAdapter().getView(shanghai, null, hotCities)).contains("上海市")) {
			shanghai++;
		}
		// The click is sent through the grid's item listener with no view, giving the found
		// position as both position and id.
		hotCities.performItemClick(null, shanghai, shanghai);
		// Picking a city finishes the city list at once.
		assertTrue(cities.isFinishing());

		InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
		// The home reloads for the new city only when it resumes, so this pause and resume is what
		// makes the new list load.
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
		GridView hot = (GridView) home.findViewById(R.id.poster_grid);
		// The chosen city has a single hot movie.
		waitFor("the city's movies", () -> hot.getAdapter().getCount() == 1);
		assertEquals("上海市", ((TextView) home.findViewById(R.id.cityText)).getText().toString());
		assertTrue(textOf(hot.getAdapter().getView(0, null, hot)).contains("星际旅程"));
	}

	@Test
	public void quickBuyButtonOpensQuickBuy() {
		HomeMoviesListActivity home = home();
		// emptyAdText is the quick-buy button here. It starts the quick-buy screen only after an
		// animation, hence the wait.
		home.findViewById(R.id.emptyAdText).performClick();
		waitFor("the animation", () -> shadowOf(home).peekNextStartedActivity() != null);
		follow(home, HomeQuickBuy.class);
	}
}
