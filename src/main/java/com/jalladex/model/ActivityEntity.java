/*
 * Serializable record for one promotion slot. It has no methods, every field is public, and
 * position is its only numeric field.
 */
package com.jalladex.model;

import java.io.Serializable;

/**
 * 活动（广告位）
 */
public final class ActivityEntity implements Serializable {
	public int position;
	public String id;
	public String promotionName;
	public String promotionUrl;
	public String forwardStyle;
	public String playId;
	public String movieId;
	public String movieName;
	public String cinemaId;
	public String cinemaName;
	public String groupId;
	public String promotionImgUrl;
}
