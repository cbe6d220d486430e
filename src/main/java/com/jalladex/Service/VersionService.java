/*
 * Hosts the upgrade progress notification and does not support binding. On creation it marks the
 * first notification as one that sounds and vibrates, fetches the notification manager and runs
 * the first ServiceHandler pass. On Android 8.0 and later it also registers channel "0".
 */
package com.jalladex.Service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

public class VersionService extends Service {
	NotificationManager notificationManager;
	int lastProgress = 0;
	boolean notifyPending = false;
	Handler				handler	= new ServiceHandler(this);

	@Override
	public IBinder onBind(Intent intent) { return null; }

	@Override
	public void onCreate() {
		super.onCreate();
		notifyPending = true;
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Called directly rather than posted, so the first pass runs inside onCreate; later passes
		// arrive through messages from UpdateThread.
		handler.handleMessage(new Message());
		// 8.0必须设置channelID
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel  = new NotificationChannel("0", "update", NotificationManager.IMPORTANCE_DEFAULT);
			channel.enableLights(true); //是否开启指示灯
			channel.setLightColor(Color.RED); //指示灯颜色
			channel.enableVibration(false); //是否允许震动
			channel.setSound(null, null);
			notificationManager.createNotificationChannel(channel);
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
