/*
 * Serializable record for one screening that mixes show data with movie and cinema fields. Most
 * values are strings, and flags such as memberOnly use "1" as their set value. startMillis,
 * canSellMinutes, periodPriority, firstLateShow and clickable are primitives that default to 0 or
 * false.
 */
package com.jalladex.model;

import java.io.Serializable;

/**
 * 影院场次
 */
public final class CinemaMovieShow implements Serializable {
	public String showId;
	/**
	 * The price fields are held as strings, so any arithmetic on them needs parsing by the caller.
	 */
	public String servicePrice;
	/** 开场时间 HH:mm */
	public String startTime;
	public String endTime;
	public String language;
	public String media;
	public String hallName;
	public String price;
	public String origiPrice;
	public String remainSeatType;
	public String promotionType;
	public String isLianchang;
	public String isSale;
	public String isAllSold;
	/** "1" 仅限会员卡购票 */
	public String memberOnly;
	public String playDate;
	/** 开场时刻（毫秒） */
	public long startMillis;
	public String today;
	public String movieId;
	public String movieName;
	public String movieDesc;
	public String movieScore;
	public String movieImgUrl;
	public String movieFormat;
	public String isNew;
	public String cinemaId;
	public String cinemaName;
	public String cinemaAddress;
	/** 开场前停止售票的分钟数 */
	public int canSellMinutes;
	/** 各时段首场标记 1/2/3 */
	public int periodPriority;
	/** 次日凌晨首场 */
	public boolean firstLateShow;
	/** getView 置位，过期或售完的场次不可点 */
	public boolean clickable;
	/** 手续费 */
	public String handFee;
	/** "1" 不收服务费 */
	public String noServiceFee;
	/** "1" 可购卖品 */
	public String allowGoods;
	public String playType;
	/** 所在排片日（playDate 为空时据此推算） */
	public String showDay;
	public String cinemaHint;
	public String cardNum;
}
