/*
 * Serializable string pair; key and value both start null.
 */
package com.jalladex.model;

import java.io.Serializable;

/**
 * 通用键值对
 */
public final class KeyValue implements Serializable {
	public String key;
	public String value;
}
