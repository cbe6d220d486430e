/*
 * Process-wide mutable statics that hold the session id, the current user object and the logging
 * switch.
 */
package com.jalladex.utils;

import com.jalladex.model.City;

public final class AppState {
	
	public static String sessionId = null;
	public static City currentUser = null;
    public static boolean logEnabled = true;
    
    private static String pendingToken = "";
}
