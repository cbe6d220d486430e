/*
 * Holds one cinema's details in static fields, so the process has a single shared copy and
 * instances carry no state. Assigning another cinema's values replaces the earlier ones for every
 * reader.
 */
package com.jalladex.model;

/**
 * 影院详情（CinemaLoader 解析后存放于静态字段，CinemaDetail 读取）
 */
public final class CinemaDetailData {
	public static String name;
	public static String address;
	public static String phone;
	public static String latitude;
	public static String longitude;
	public static String minPrice;
	public static String maxPrice;
	public static String notice;
	public static String promotionType;
	public static String featureCode;
	public static String brandCode;
	public static String districtCode;
	/**
	 * This is the only field given an initial value, so reading it before any assignment yields an
	 * empty string rather than null.
	 */
	public static String ticketMachineLocation = "";
	public static String childSeatInfo;
	public static String equipment;
	public static String parking;
	public static String seatInfo;
	public static String specialSeat;
	public static String surroundingFacilities;
	public static String trafficInfo;
	public static String hallInfo;
	public static String busLine;
	public static String featureDesc1;
	public static String featureDesc2;
	public static String featureDesc3;
	public static String featureDesc4;
	public static String featureDesc5;
	public static String featureDesc6;
	public static String featureDesc7;
	public static String shareLogoUrl;
	public static String shareWapUrl;
}
