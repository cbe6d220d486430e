/*
 * A city as public string fields with no behaviour of its own, Serializable so it can be written
 * out whole.
 */
package com.jalladex.model;

import java.io.Serializable;

/**
 * 城市
 */
public final class City implements Serializable {
	public String id;
	public String name;
	public String lat;
	public String lng;
	public String upperLat;
	public String upperLng;
	public String lowerLat;
	public String lowerLng;
	public String pinyin;
	/** 拼音首字母（分组用），非字母为 "#" */
	public String sortLetter;
}
