/*
 * Adds order, user and ticket strings to BaseModel; payType starts as "1".
 */
package com.jalladex.model;

import java.io.Serializable;

/**
 * 订单信息
 */
public final class OrderRequest extends BaseModel implements Serializable {

	public String orderId;
	public String userId;
	public String ticketInfo;
	public String payType = "1";
}
