/*
 * Hides the soft keyboard for the window that owns the given token, through InputMethodManager.
 */
package com.jalladex.utils;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtil {
	
	/**
	 * "input_method" is the value of Context.INPUT_METHOD_SERVICE, and flags 0 request no special
	 * hide behaviour.
	 */
	public static void hideKeyboard(Context context, IBinder iBinder) {
        ((InputMethodManager)context.getSystemService("input_method")).hideSoftInputFromWindow(iBinder, 0);
    }
}
