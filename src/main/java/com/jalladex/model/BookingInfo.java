/*
 * Pairs a MovieDetail2 with a list of KeyValue extras; both are created at construction, so
 * neither starts null.
 */
package com.jalladex.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 预订信息
 */
public final class BookingInfo implements Serializable {
	public MovieDetail2 movie = new MovieDetail2();
	public ArrayList<KeyValue> extras = new ArrayList<KeyValue>();
}
