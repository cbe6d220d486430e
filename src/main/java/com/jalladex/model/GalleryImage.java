/*
 * A movie on a cinema's bill as public fields, with its showings grouped by day in dayList; its
 * flags stay raw strings.
 */
package com.jalladex.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 影院在映影片（排片按天分组）
 */
public final class GalleryImage implements Serializable {
	public String movieId;
	public String movieName;
	public String movieDesc;
	public String movieScore;
	public String movieImgUrl;
	public String movieFormat;
	public String isNew;
	public String isOnline;
	public ArrayList<OrderDetail> dayList;
}
