/*
 * Mutable process-wide defaults: a debug switch, a 480x800 fallback screen size, an update
 * timestamp and a pause flag.
 */
package com.jalladex.utils;

public final class GlobalConfig {

	/**
	 * DateUtil and ImageUtil copy this value when their classes load, so it must be set before
	 * they are first used.
	 */
	public static boolean debugEnabled = false;
	
	public static int screenWidth = 480;
	public static int screenHeight = 800;
	
	public static long lastUpdateTime = 0L;
	public static boolean isPaused = false;
}
