/*
 * Stores a bound or not-bound flag in the default SharedPreferences as the string "ok" or "not"
 * under the key "bind_flag". saveBindFlag writes it and isBound reads it back.
 */
package com.jalladex.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class BindStatus {
	
	public static String bindFlagValue = "";

    public static void saveBindFlag(Context context, boolean isBound) {
    	String isBoundValue;
		if (isBound) {
			isBoundValue = "ok";
		} else {
			isBoundValue = "not";
		}
		
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("bind_flag", isBoundValue);
		// commit writes synchronously, so an isBound call made right after sees the new value.
		editor.commit();
    }
    
    public static boolean isBound(Context context) {
    	boolean isBound = false;
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// The match on "ok" ignores case. A missing key yields "" and therefore false, and "not"
		// is false as well.
		if ("ok".equalsIgnoreCase(sp.getString("bind_flag", ""))) {
			isBound = true;
		} else {
			isBound = false;
		}
		
		return isBound;
    }
}
