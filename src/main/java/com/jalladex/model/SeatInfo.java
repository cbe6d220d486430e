/*
 * Models one seat with string fields and derives row and number labels from the combined seat text
 * passed to setSeatInfo. Five public static icon resource IDs sit alongside and are shared by
 * every instance.
 */
package com.jalladex.model;

import java.io.Serializable;

import com.jalladex.R;

/**
 * 座位详细信息模型
 */
public final class SeatInfo implements Serializable {
	/** 座位 ID */
	private String id;
	/** 座位名称 */
	private String name;
	/** 所在区域 */
	private String section;
	private String area;
	private String price;
	private String status;
	private String seatInfo;
	private String row;
	private String number;

	/**
	 * These static fields are mutable, so changing one alters the icon every caller reads.
	 */
	public static int tertiaryIconRes = R.mipmap.qitazuowei3;
	public static int secondaryIconRes = R.mipmap.qitazuowei2;
	public static int primaryIconRes = R.mipmap.qitazuowei1;
	public static int quaternaryIconRes = R.mipmap.jinxiangzuowei4;
	public static int quinaryIconRes = R.mipmap.planshanguangpangzuowei5;

	public final String getId() {
		return id;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getSection() {
		return section;
	}

	public final void setSection(String section) {
		this.section = section;
	}

	public final String getArea() {
		return area;
	}

	public final void setArea(String area) {
		this.area = area;
	}

	public final String getPrice() {
		return price;
	}

	public final void setPrice(String price) {
		this.price = price;
	}

	public final String getSeatInfo() {
		return seatInfo;
	}

	/**
	 * 设置座位信息，并按"排"拆分出排号与座号
	 * 
	 * @param seatInfo
	 *            以"排"分隔排与座号的文本
	 */
	public final void setSeatInfo(String seatInfo) {
		this.seatInfo = seatInfo;
		// A null seatInfo is stored but skips parsing.
		if (seatInfo != null) {
			String[] info = seatInfo.split("排");
			// For "5排12" the split yields ["5","12"], so row becomes "5排" and number "12"; text
			// without 排 splits into one part and leaves row and number as they were.
			if (info.length == 2) {
				this.row = info[0] + "排";
				this.number = info[1];
			}
		}
	}

	public final String getStatus() {
		return status;
	}

	public final void setStatus(String status) {
		this.status = status;
	}

	public final String getRow() {
		// Falls back to "无排" while no row has been parsed.
		return (row == null) ? "无排" : row;
	}

	public final String getNumber() {
		// The fallback tests row, not number, so "无号" appears exactly when getRow shows "无排".
		return (row == null) ? "无号" : number;
	}
}
