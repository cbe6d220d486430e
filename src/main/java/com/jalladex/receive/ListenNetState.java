package com.jalladex.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;

import com.jalladex.activity.base.HandlerActiviy;

/**
 * Registered by HandlerActiviy while it is resumed. Each connectivity change posts message 1
 * (network up, obj = type name) or 2 (network down) to the activity's mainHandler.
 */
public class ListenNetState extends BroadcastReceiver {

	final HandlerActiviy activity;

	public ListenNetState(HandlerActiviy activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		Message msg = new Message();
		if (info != null && info.isAvailable()) {
			msg.what = 1;
			msg.obj = info.getTypeName();
		} else {
			msg.what = 2;
		}
		activity.mainHandler.sendMessage(msg);
	}
}
