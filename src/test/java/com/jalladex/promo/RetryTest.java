/*
 * Tests the retry behaviour while the mock server is down. Each test opens the promotions list
 * after stopping the server and waits for the retry overlay. It then restarts the server on the
 * same port and triggers a retry in one of two ways: by clicking the movie panels' reload buttons,
 * or by losing the network and getting it back.
 */
package com.jalladex.promo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalladex.AppTest;
import com.jalladex.R;
import com.jalladex.activity.HomeActivityList;
import com.jalladex.activity.LeyingTicketApp;
import com.jalladex.activity.login.StartScreenActivity;
import com.jalladex.activity.movies.HomeMoviesListActivity;
import com.jalladex.utils.request.PromotionListRequest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import server.MockServer;

/** A request that fails while the server is down shows the retry overlay; it succeeds once the server is back. */
public class RetryTest extends AppTest {

	/**
	 * Set in openWithTheServerDown before each test.
	 */
	private HomeActivityList screen;
	private ListView list;

	@Before
	public void openWithTheServerDown() {
		// The cache is cleared first, so the list has to make a request, and that request fails.
		PromotionListRequest.promotions.clear();
		server.stop();
		screen = launch(HomeActivityList.class, new Intent());
		list = (ListView) screen.findViewById(R.id.order_list_view);
		waitFor("the retry overlay", () -> screen.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
	}

	private void serverBack() throws Exception {
		// Restarting on the old port keeps the base URL the app was configured with valid.
		server = MockServer.start(server.port());
	}

	private void waitForTheList() {
		waitFor("the promotions", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		assertEquals(View.GONE, screen.findViewById(R.id.error_layout).getVisibility());
	}

	/**
	 * Depth-first search from view itself, collecting every view with the given id into found, so
	 * layouts that repeat an id all get hit.
	 */
	private static List<View> withId(View view, int id, List<View> found) {
		if (view.getId() == id) {
			found.add(view);
		}
		// Only a ViewGroup has children; for any other view the loop never runs.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			withId(((ViewGroup) view).getChildAt(i), id, found);
		}
		return found;
	}

	@Test
	public void theMoviePanelRetriesOnceTheServerRunsAgain() throws Exception {
		// The flag is set before the splash starts, so its next screen is the movies home that the
		// test follows.
		LeyingTicketApp.getLoginPrefs().put("SHARE_GUIDE2.6.1", true);
		StartScreenActivity start = launch(StartScreenActivity.class, new Intent());
		waitFor("the splash to pass", () -> shadowOf(start).peekNextStartedActivity() != null);
		View page = follow(start, HomeMoviesListActivity.class).getWindow().getDecorView();
		waitFor("the panels' retry", () -> page.findViewById(R.id.prompt_layout) != null
				&& page.findViewById(R.id.prompt_layout).getVisibility() == View.VISIBLE);
		serverBack();
		// Each panel that failed shows its own reload button, so all of them are clicked.
		for (View retry : withId(page, R.id.reload_btn, new ArrayList<View>())) {
			retry.performClick();
		}
		waitFor("the movies", () -> textOf(page).contains("星际旅程"));
	}

	@Test
	public void theNetworkComingBackRetriesTheFailedRequest() throws Exception {
		ConnectivityManager manager = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current active network is kept so it can be restored after the simulated outage.
		NetworkInfo wifi = manager.getActiveNetworkInfo();
		// With no active network, the connectivity broadcast reports the network as lost.
		shadowOf(manager).setActiveNetworkInfo(null);
		screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		serverBack();
		// The network returns only after the server runs again, so the retry it triggers can
		// succeed.
		shadowOf(manager).setActiveNetworkInfo(wifi);
		screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitForTheList();
	}
}
