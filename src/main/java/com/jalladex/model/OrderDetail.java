/*
 * Holds one order's display strings and its CinemaMovieShow tickets; payMode starts as "2",
 * refundable as false, and tickets stays null until assigned.
 */
package com.jalladex.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单详情
 */
public final class OrderDetail implements Serializable {
	public String orderNo;
	public String movieName;
	public String cinemaName;
	public String seatInfo;
	public String payMode = "2";
	public ArrayList<CinemaMovieShow> tickets;
	public boolean refundable = false;
}
