/*
 * Serializable holder of one activity's strings; every field stays null until assigned.
 */
package com.jalladex.model;

import java.io.Serializable;

/**
 * 活动信息
 */
public final class ActivityInfo implements Serializable {
	public String id;
	public String title;
	public String imageUrl;
	public String linkUrl;
	public String startTime;
	public String endTime;
}
