/*
 * Two toast entry points: one builds a short toast on the application context, and the other
 * passes through to ToastUtils.show.
 */
package com.jalladex.utils;

import android.content.Context;
import android.widget.Toast;

import com.jalladex.activity.LeyingTicketApp;

public final class ToastUtil {
	
	/**
	 * Display a toast from a non-activity component.
	 */
	public static void showToast(String message) {
		Toast.makeText(LeyingTicketApp.getInstance().getApplicationContext(), message, Toast.LENGTH_SHORT).show();
	}

	public static void show(Context context, String message) {
		// Unlike showToast, this goes through ToastUtils and uses the caller's context instead of
		// calling Toast directly.
		ToastUtils.show(context, message);
	}
}
