/*
 * Subclass of a_2 typed with IntValue that only keeps the MovieDetail passed to its constructor.
 */
package com.jalladex.activity.movies;

import com.google.gson.b.a_2;
import com.jalladex.model.IntValue;

final class CommentTypeToken extends a_2<IntValue> {

	CommentTypeToken(MovieDetail moviedetail) {
		detail = moviedetail;
	}

	final MovieDetail detail;
}
