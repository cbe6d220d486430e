package com.jalladex.movies;

import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.jalladex.AppTest;
import com.jalladex.activity.R;
import com.jalladex.activity.movies.HomeMoviesListActivity;
import com.jalladex.activity.movies.MovieDetail;

import org.junit.Test;

/** The movies home and a movie's detail page. */
public class MoviesTest extends AppTest {

	private MovieDetail openDetail(HomeMoviesListActivity home, int position) {
		GridView grid = (GridView) home.findViewById(R.id.poster_grid);
		grid.getAdapter().getView(position, null, grid).performClick();
		MovieDetail detail = follow(home, MovieDetail.class);
		waitFor("the movie", () -> textOf(detail.getWindow().getDecorView()).contains("分钟"));
		return detail;
	}

	@Test
	public void explore() {
		HomeMoviesListActivity home = home();
		MovieDetail detail = openDetail(home, 0);
		waitFor("comments", () -> textOf(detail.getWindow().getDecorView()).contains("IMAX"));
		System.out.println("DETAIL: " + textOf(detail.getWindow().getDecorView()).replace('\n', '|'));
	}
}
