package com.jalladex.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalladex.activity.base.HandlerActiviy;

/**
 * Registered by HandlerActiviy while it is resumed for "com.jalladex.action.LocationActionBroadcast",
 * which the application's location listener sends after each fix. Posts message 3 to the
 * activity's mainHandler; the screens read the fix from LocationInfo.
 */
public class LocationBroadcast extends BroadcastReceiver {

	final HandlerActiviy activity;

	public LocationBroadcast(HandlerActiviy activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.mainHandler.sendEmptyMessage(3);
	}
}
