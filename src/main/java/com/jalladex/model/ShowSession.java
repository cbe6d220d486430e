/*
 * Describes one screening; prices are doubles while counts stay strings, with selectedCount
 * starting "0" and selectable true.
 */
package com.jalladex.model;

import java.io.Serializable;

/**
 * 放映场次
 */
public final class ShowSession implements Serializable {
	public String showId;
	public String hallName;
	public String movieName;
	public String remark;
	public String languageType;
	public String sessionType;
	public String startTime;
	public String endTime;
	public double originalPrice;
	public double price;
	public String status;
	/** 座位信息 */
	public String seatInfo;
	/** 已选数量 */
	public String selectedCount = "0";
	/** 可选标记 */
	public boolean selectable = true;
	/** 会员卡充值金额 */
	public String rechargeAmount;
}
