/*
 * Serializable record of one payment's strings; paid and refunded start false.
 */
package com.jalladex.model;

import java.io.Serializable;

/**
 * 支付记录
 */
public final class PaymentRecord implements Serializable {
	public String orderNo;
	public String amount;
	public String payTime;
	public String channel;
	public String remark;
	public boolean paid;
	public boolean refunded;
}
