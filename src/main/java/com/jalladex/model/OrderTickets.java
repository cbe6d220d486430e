/*
 * A ticket order held as public, mostly string fields: what was booked, the payment and status of
 * the order, what a seat lock returns, and flags the screens set while handing the order on.
 * Numbers and flags stay text, so readers parse them themselves.
 */
package com.jalladex.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 影票订单
 */
public final class OrderTickets implements Serializable {
	public String id;
	public String orderNum;
	/** 服务费 */
	public String servicePrice;
	public String movieName;
	public String movieId;
	public String cinemaName;
	public String cinemaId;
	public String hallName;
	public String startDate;
	public String startTime;
	public String seatInfo;
	public String playId;
	public String movieImgUrl;
	/** "1" 有卖品 */
	public String haveGoods;
	public String week;
	/**
	 * A plain boolean, unlike the string flags, so it defaults to false.
	 */
	public boolean memberOnly;
	public String goodsInfo;
	/** 实际需要支付的金额 */
	public String totalFee;
	public String cardNum;
	public String orderStatus;
	public String commentStatus;
	public String isRefund;
	public String isReturn;
	public boolean showSerialNumber;
	public String serialNumber1;
	public String serialNumber2;
	public String ticketMachineLocationInfo;
	public String cinemaAddress;
	public String cinemaCoordinate;

	// 下单（锁座）返回
	public String lockTime;
	public String totalPrice;
	public boolean allowMember;
	public long serverTime;
	public long orderCreateTime;
	public String cardNumHint;
	public ShowSession memberCard;
	/**
	 * Both lists start empty, so code can iterate them without a null check unless a parser
	 * assigns null.
	 */
	public ArrayList<BankCard> coupons = new ArrayList<BankCard>();
	public ArrayList<PaymentRecord> promotions = new ArrayList<PaymentRecord>();
	public String seat;

	// 页面间传递
	/** 列表中选中（批量删除） */
	public boolean selected;
	/** 隐藏手续费 */
	public boolean feeHidden;
	/** 订单查询返回的提示信息 */
	public String message2;
	public String remark;
	public String typeFlag;
	public String extraInfo;
	public String orderTime;
	public String endTime;
	/** "1" 显示广告标签 */
	public String adFlag = "0";
	/** "1" 显示会员标签 */
	public String memberFlag = "0";
	/** "1" 有影院地址 */
	public String hasAddress;
	/** "1" 可购卖品 */
	public String allowGoods;
}
