/*
 * Loads the movies coming soon with the parsing and caching inherited from HotMoviesLoader,
 * changing only the request tag and the endpoint.
 */
package com.jalladex.utils.request;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.model.CinemaSelection;
import com.jalladex.utils.AppTheme;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 即将上映的电影
 */
public abstract class UpComingMoviesLoader extends HotMoviesLoader {
	public UpComingMoviesLoader(HandlerActiviy activity) {
		super(activity);
		movies = new ArrayList<CinemaSelection>();
	}

	@Override
	public final void requestMovies(final String cityId) {
		// Uses the same cache-time row 2 as the now-showing request.
		setCacheTime(AppTheme.presetIntervals[2][1], AppTheme.presetIntervals[2][0]);
		tag = "A2_5_upcomingMovie";		
		HashMap<String, String> params = new HashMap<String, String>();   
		params.put("city_id", cityId);
		params.put("width", "270");
		params.put("pver", protocolVersion);
		String urlPat = baseUrl + "/movie/coming"; 
		
		buildUrl(params, urlPat);
	}
}
