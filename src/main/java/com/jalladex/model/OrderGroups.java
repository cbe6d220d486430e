/*
 * Splits City entries into unpaid and paid lists, each created empty so callers can add without a
 * null check.
 */
package com.jalladex.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单分组
 */
public final class OrderGroups implements Serializable {
	public List<City> unpaid = new ArrayList<City>();
	public List<City> paid = new ArrayList<City>();
}
