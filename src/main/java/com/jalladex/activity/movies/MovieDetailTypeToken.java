/*
 * Subclass of a_2 typed with MovieList, with no fields or methods of its own.
 */
package com.jalladex.activity.movies;

import com.google.gson.b.a_2;
import com.jalladex.model.MovieList;

final class MovieDetailTypeToken extends a_2<MovieList> {
}
