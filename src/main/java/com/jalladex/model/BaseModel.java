/*
 * Serializable promotion record with public string fields and no behavior. It is not final, so
 * other types may extend it, and each field defaults to null.
 */
package com.jalladex.model;

import java.io.Serializable;

/**
 * 活动（促销）信息，由 PromotionListRequest 解析
 */
public class BaseModel implements Serializable {
	public String promotionId;
	public String startDate;
	public String endDate;
	public String promotionName;
	public String promotionUrl;
	public String forwardStyle;
	public String playId;
	public String movieId;
	public String cinemaId;
	public String groupCode;
	public String promotionImgUrl;
	/** 活动状态 "1"/"2"/"3" */
	public String promotionStatus;
	public String mobileImg;
}
