/*
 * Serializable record of one ticket; count is an int starting at zero and the rest are strings.
 */
package com.jalladex.model;

import java.io.Serializable;

/**
 * 票务信息
 */
public final class Ticket implements Serializable {
	public String ticketId;
	public String seatNo;
	public int count;
	public String price;
	public String validTime;
	public String status;
}
