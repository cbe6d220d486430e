/*
 * Holds one film and, optionally, one screening of it (date, time, hall, cinema, price, seats) as
 * strings behind getters and setters that store and return values unchanged, with no format
 * checks. A few fields (movieId, englishName, releaseYear, trailerUrl, imageUrl) are public and
 * have no accessors, and phone has only a setter.
 */
package com.jalladex.model;

import java.io.Serializable;

/**
 * 影片详情信息
 */
public final class MovieDetail2 implements Serializable {
	private String token;
	public String movieId;
	/** 中文名 */
	private String movieName;
	/** 英文名 */
	public String englishName;
	/** 影片时长 */
	private String duration;
	/** 导演 */
	private String director;
	/** 演员 */
	private String cast;
	/** 地区 */
	private String region;
	/** 影片类型 */
	private String genre;
	/** 影片评级 */
	private String rating;
	/** 影片简介 */
	private String synopsis;
	/** 发行年份 */
	public String releaseYear;
	/** 首次上映时间 */
	private String shootDate;
	/** 预告片 URL */
	public String trailerUrl;
	/**
	 * showDate and showTime are the screening's date and time, held as free strings.
	 */
	private String showDate;
	private String showTime;
	/** 语言 */
	private String language;
	/** 票价 */
	private String price;
	/** 播放类型 */
	private String remark;
	/** 影院编号 */
	private String cinemaId;
	/** 影厅名 */
	private String hall;
	/** 影院名 */
	private String cinemaName;
	private String address;
	/** 图标 URL */
	public String imageUrl;
	/** 海报 URL */
	private String poster;
	private String phone;
	private String seatCount;
	/**
	 * status starts as "0" until setStatus replaces it; isVip starts false.
	 */
	private String status = "0";
	private boolean isVip;

	/**
	 * The title accessors read and write movieName.
	 */
	public final String getTitle() {
		return movieName;
	}

	public final void setTitle(String movieName) {
		this.movieName = movieName;
	}

	public final boolean isVip() {
		return isVip;
	}

	public final void setVip(boolean isVip) {
		this.isVip = isVip;
	}

	public final String getDirector() {
		return director;
	}

	public final void setDirector(String director) {
		this.director = director;
	}

	public final String getCast() {
		return cast;
	}

	public final void setCast(String cast) {
		this.cast = cast;
	}

	public final String getGenre() {
		return genre;
	}

	/**
	 * Several setters name their parameter unlike the field they fill: setGenre(type) fills genre,
	 * setDuration(tmCost) duration, setRegion(release) region, setRating(score) rating and
	 * setPoster(logoUrl) poster.
	 */
	public final void setGenre(String type) {
		this.genre = type;
	}

	public final String getDuration() {
		return duration;
	}

	public final void setDuration(String tmCost) {
		this.duration = tmCost;
	}

	public final String getRegion() {
		return region;
	}

	public final void setRegion(String release) {
		this.region = release;
	}

	public final String getLanguage() {
		return language;
	}

	public final void setLanguage(String language) {
		this.language = language;
	}

	public final String getRating() {
		return rating;
	}

	public final void setRating(String score) {
		this.rating = score;
	}

	public final String getPoster() {
		return poster;
	}

	public final void setPoster(String logoUrl) {
		this.poster = logoUrl;
	}

	public final String getSynopsis() {
		return synopsis;
	}

	public final void setSynopsis(String synopsis) {
		this.synopsis = synopsis;
	}

	public final String getShootDate() {
		return shootDate;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final String getShowDate() {
		return showDate;
	}

	/**
	 * screenDate is stored in shootDate, the first-release date field.
	 */
	public final void setShootDate(String screenDate) {
		this.shootDate = screenDate;
	}

	public final String getShowTime() {
		return showTime;
	}

	public final void setShowDate(String showDate) {
		this.showDate = showDate;
	}

	public final String getHall() {
		return hall;
	}

	public final void setShowTime(String showTime) {
		this.showTime = showTime;
	}

	public final String getPrice() {
		return price;
	}

	/**
	 * auditoriumName is stored in hall and returned by getHall.
	 */
	public final void setHall(String auditoriumName) {
		this.hall = auditoriumName;
	}

	public final String getSeatCount() {
		return seatCount;
	}

	public final void setPrice(String price) {
		this.price = price;
	}

	public final String getCinemaId() {
		return cinemaId;
	}

	public final void setSeatCount(String seatCount) {
		this.seatCount = seatCount;
	}

	public final String getCinemaName() {
		return cinemaName;
	}

	public final void setCinemaId(String cinemaId) {
		this.cinemaId = cinemaId;
	}

	public final String getAddress() {
		return address;
	}

	public final void setCinemaName(String cinemaName) {
		this.cinemaName = cinemaName;
	}

	public final void setAddress(String address) {
		this.address = address;
	}

	public final String getStatus() {
		return status;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final String getToken() {
		return token;
	}

	public final void setStatus(String status) {
		this.status = status;
	}

	public final void setToken(String token) {
		this.token = token;
	}
}
