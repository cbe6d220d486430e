/*
 * Holds the one resource ID for the app's xml resource named filepaths.
 */
package com.jalladex;

/**
 * 应用中xml声明
 */
public final class R$xml {
	public static final int filepaths = 2131558400;
}
