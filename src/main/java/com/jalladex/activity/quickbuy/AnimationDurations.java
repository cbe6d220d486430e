/*
 * Static timing values, each later one the sum of earlier ones: backDelay 500+1500=2000,
 * retryDelay 2000+300=2300, loadDelay 2300+1000=3300, totalDelay 3300+300=3600.
 */
package com.jalladex.activity.quickbuy;

public final class AnimationDurations {

	private static int shortDelay = 500;
	public static int offset = 0;

	private static int fadeDuration = 300;
	private static int longDelay = 1000;

	private static int slideDuration = 300;
	private static int holdDuration = 1500;
	private static int backDelay = shortDelay + holdDuration;

	private static int retryDelay = backDelay + fadeDuration;
	private static int loadDelay = retryDelay + longDelay;

	private static int totalDelay = loadDelay + slideDuration;
}
