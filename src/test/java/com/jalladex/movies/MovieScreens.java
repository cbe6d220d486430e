package com.jalladex.movies;

import android.widget.GridView;

import com.jalladex.AppTest;
import com.jalladex.activity.R;
import com.jalladex.activity.movies.HomeMoviesListActivity;
import com.jalladex.activity.movies.MovieDetail;
import com.jalladex.model.LocationInfo;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Opens a movie's page from the movies home, as a user taps it, and reads the server's state. */
abstract class MovieScreens extends AppTest {

	/** Taps the named movie in the hot list, or in the coming list when it isn't showing yet. */
	static MovieDetail openDetail(HomeMoviesListActivity home, String name) {
		GridView grid = (GridView) home.findViewById(R.id.poster_grid);
		if (!contains(grid, name)) {
			home.findViewById(R.id.tabUpcoming).performClick();
			GridView coming = (GridView) home.findViewById(R.id.still_grid);
			waitFor("the coming movies", () -> coming.getAdapter() != null && contains(coming, name));
			grid = coming;
		}
		int i = 0;
		while (!textOf(grid.getAdapter().getView(i, null, grid)).contains(name)) {
			i++;
		}
		grid.getAdapter().getView(i, null, grid).performClick();
		MovieDetail detail = follow(home, MovieDetail.class);
		waitFor("the movie's page", () -> textOf(detail.getWindow().getDecorView()).contains("分钟"));
		// the comments and then the user's marks follow the facts
		long settled = System.currentTimeMillis() + 600;
		waitFor("the rest of the page", () -> System.currentTimeMillis() > settled);
		return detail;
	}

	private static boolean contains(GridView grid, String name) {
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (textOf(grid.getAdapter().getView(i, null, grid)).contains(name)) {
				return true;
			}
		}
		return false;
	}

	/** The server's answer to a GET, sent with the logged-in session. */
	String ask(String path) {
		try (InputStream in = new URL(server.baseUrl() + path + "&session_id=" + LocationInfo.sessionId).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}
}
