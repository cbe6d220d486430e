/*
 * Plain mutable holder for one debug message's title, time, content and remark strings.
 */
package com.jalladex.utils.debug.model;

public final class MessageRecord {

	/**
	 * 标题
	 */
	public String title;
	
	/**
	 * 时间
	 */
	public String time;
	
	/**
	 * 内容
	 */
	public String content;
	
	/**
	 * 备注
	 */
	public String remark;
}
