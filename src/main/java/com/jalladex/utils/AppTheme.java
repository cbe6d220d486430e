/*
 * Holds app-wide static theme data: a version string, a theme name, a table of int pairs, a cached
 * PayChannel list and eight colour ints. initColors fills the colours from an activity's resources
 * on its first call only. Code that reads the colour fields before that call sees 0.
 */
package com.jalladex.utils;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.model.PayChannel;

import java.util.ArrayList;

public final class AppTheme {
	
	public static boolean initialized = false;

	public static String versionName = "3.1.32";
	public static String themeName = null;
	
	public static int[][] presetIntervals = {{300,3600},{600,10800},{1800,86400}};

	public static int colorPrimary;
	public static int colorSecondary;
	public static int colorAccent;
	public static int colorDivider;
	public static int colorText;
	public static int colorHighlight;
	public static int colorMuted;
	public static int colorBackground;
	
	public static ArrayList<PayChannel> cachedOrders;
	
	public static void initColors(HandlerActiviy activity) {
		// The flag is set before loading, so every later call returns at once without touching
		// resources, even from a different activity.
		if (!initialized) {
			initialized = true;
			
	        colorPrimary = activity.getResources().getColor(2130968590);
	        colorSecondary = activity.getResources().getColor(2130968591);
	        colorAccent = activity.getResources().getColor(2130968592);
	        colorDivider = activity.getResources().getColor(2130968593);
	        colorText = activity.getResources().getColor(2130968594);
	        colorHighlight = activity.getResources().getColor(2130968595);
	        colorMuted = activity.getResources().getColor(2130968595);
	        colorBackground = activity.getResources().getColor(2130968585);
		}
	}
}
