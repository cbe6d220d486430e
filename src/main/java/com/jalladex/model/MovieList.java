/*
 * Wraps a list of MovieDetail2 created empty at construction, so it does not start null.
 */
package com.jalladex.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 电影列表
 */
public final class MovieList implements Serializable {
	public ArrayList<MovieDetail2> movies = new ArrayList<MovieDetail2>();
}
