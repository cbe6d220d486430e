/*
 * Serializable wrapper for one int count, zero until set.
 */
package com.jalladex.model;

import java.io.Serializable;

/**
 * 整数值
 */
public final class IntValue implements Serializable {
	public int count;
}
