/*
 * Serializable holder for a list of MovieInfo entries, reachable both through the public field and
 * through a getter and setter that act on that same field.
 */
package com.jalladex.entity;

import java.util.ArrayList;

/**
 * 电影页评分全心数据
 * 
 */

public class Cache_MovieDetailScoreHeart implements java.io.Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Starts empty, so getMovieInfo returns a usable list unless setMovieInfoList stores null.
	 */
	public ArrayList<MovieInfo> cacheMovieInfo=new ArrayList<MovieInfo>();

	/**
	 * @return the cacheMovieInfo
	 */
	public ArrayList<MovieInfo> getMovieInfo() {
		return cacheMovieInfo;
	}

	/**
	 * @param cacheMovieInfo
	 *            the cacheMovieInfo to set
	 */
	public void setMovieInfoList(ArrayList<MovieInfo> cacheMovieInfo) {
		// Keeps the caller's list itself, so later changes to it appear here.
		this.cacheMovieInfo = cacheMovieInfo;
	}
}
