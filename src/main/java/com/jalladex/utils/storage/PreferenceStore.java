/*
 * Wraps a SharedPreferences file named "datasave" that the constructor opens once in MODE_PRIVATE
 * and keeps for the object's lifetime.
 */
package com.jalladex.utils.storage;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceStore {
	private Context context;
	private SharedPreferences prefs;
	private String prefsName = "datasave";
	private final int defaultMode = Context.MODE_PRIVATE;
	private final String saveName = "innosave";
	
	public PreferenceStore(Context context) {
		this.context = context;
		this.prefs = context.getSharedPreferences(prefsName, defaultMode);
	}
	
}
