/*
 * Serializable wrapper for one boolean, false until set.
 */
package com.jalladex.model;

import java.io.Serializable;

/**
 * 标志状态值
 */
public final class FlagState implements Serializable {
	public boolean enabled;
}
