/*
 * Subclass of a_2 typed with FlagState that only keeps the MovieDetail passed to its constructor.
 */
package com.jalladex.activity.movies;

import com.google.gson.b.a_2;
import com.jalladex.model.FlagState;

final class ShowTimeTypeToken extends a_2<FlagState> {

	ShowTimeTypeToken(MovieDetail moviedetail) {
		detail = moviedetail;
	}

	final MovieDetail detail;
}
