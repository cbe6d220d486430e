/*
 * Serializable option with name, value and code strings, all null until set.
 */
package com.jalladex.model;

import java.io.Serializable;

/**
 * 下拉选择项
 */
public final class SelectItem implements Serializable {
	public String name;
	public String value;
	public String code;
}
