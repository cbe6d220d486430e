package com.jalladex.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 影院信息模型 Cinema Model
 */
public final class Cinema implements Serializable {
	/** 影院编号 */
	public String id;
	/** 开场前可售的分钟数（can_sell_minutes） */
	public String canSellMinutes;
	/** 城市 */
	public String city;
	/** 区县 */
	public String district;
	/** 影院名称 */
	public String name;
	/** 地址 */
	public String address;
	/** 电话 */
	public String phone;
	/** 特色服务数组 */
	public String[] features;
	/** 最低票价 */
	public String minPrice;
	/** 最高票价 */
	public String maxPrice;
	/** 排序索引 */
	public int sortIndex = -1;
	/** 可用场次数 */
	public String showNum;
	/** 剩余场次数 */
	public String remainNum;
	/** 是否有优惠券 */
	public boolean hasCoupon;
	/** 展厅数 */
	public String hallCount;
	/** 停车信息 */
	public String parkingInfo;
	/** 公交线路 */
	public String busLines;
	/** 地铁信息 */
	public String subwayInfo;
	/** 距离文本 */
	public String distanceText;
	/** 纬度 */
	public double latitude;
	/** 经度 */
	public double longitude;
	/** 场次时间列表 */
	public ArrayList<GalleryImage> showtimes;
	/** 影厅列表 */
	public ArrayList<CinemaMovieShow> halls;
	/** 名称拼音（搜索用） */
	public String namePinyin;
	/** 地址拼音（搜索用） */
	public String addressPinyin;
	/** "1" 支持影院会员卡 */
	public String cinemaCard;
	/** 优惠类型 */
	public String promotionType;
	/** 公告 */
	public String noticeInfo;

	/**
	 * Summary text for logs covering only id, name, show and remain counts and the price range.
	 * Labels use underscore names such as show_num and remain_num rather than the field names.
	 */
	@Override
	public final String toString() {
		return "Cinema [id=" + id + ", name=" + name + ", show_num=" + showNum
				+ ", remain_num=" + remainNum + ", min_price=" + minPrice
				+ ", max_price=" + maxPrice + "]";
	}
}
