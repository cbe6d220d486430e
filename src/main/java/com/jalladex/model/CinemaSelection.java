/*
 * Serializable record for one currently showing movie. Every field is a public String, counts and
 * scores included, so callers must parse them before doing arithmetic.
 */
package com.jalladex.model;

import java.io.Serializable;

/**
 * 热映影片
 */
public final class CinemaSelection implements Serializable {
	public String movieName;
	public String movieId;
	public String director;
	public String cast;
	public String showDate;
	public String wantSeeNum;
	public String format;
	public String imgUrl;
	public String desc;
	public String cinemaNum;
	public String showNum;
	public String presale;
	public String score;
	public String promotionType;
	public String isNew;
}
