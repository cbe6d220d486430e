package com.jalladex.model;

/**
 * 地理位置信息
 */
public final class LocationInfo {
	/** 地理位置类型 */
	public static String locType = "0";
	/** 登录会话 ID（session_id） */
	public static String sessionId = "";
	/** 区域名称 */
	public static String regionName = "";
	/** 目标城市 */
	public static String targetCity = "";
	/** 目标地址 */
	public static String targetAddress = "";
	/** 上次城市ID */
	public static String lastCityId = "-1";
	/** 是否启用 */
	public static String enabledFlag = "0";
	/** 上次错误 */
	public static String lastError = "";
	/** 纬度 */
	public static double latitude = 0.0;
	/** 经度 */
	public static double longitude = 0.0;
	/** 定位失败文本 */
	public static String locationFailedText = "定位失败";
	/** 错误信息 */
	public static String errorMessage = "";

	/** POI 名称 */
	public static String poiName;
	/** POI ID */
	public static String poiId;
	/** 性别代码（"1" 男, "2" 女） */
	public static String gender;
	/** 邮政编码 */
	public static String zipCode;
	/** 城市名称 */
	public static String cityName;
	/** 绑定的手机号 */
	public static String boundMobile;
	/** 城市 ID */
	public static String cityId;
	/** 新版本的下载地址 */
	public static String updateUrl;
	/** 区县名称 */
	public static String districtName;
	/** 街道名称 */
	public static String streetName;
	/** 详细地址 */
	public static String addressDetail;
	/** 登录令牌（退出登录时清空） */
	public static String userToken;
}
