/*
 * Shows an ongoing notification with the progress of an app upgrade. onCreate marks the first
 * notification as pending, gets the NotificationManager and runs the UpgradeHandler once directly;
 * the static helpers take the service as an argument so that handler can drive them.
 */
package com.jalladex.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.jalladex.R;
import com.jalladex.common.AppState;

public class VersionService extends Service{
	NotificationManager notificationManager = null;
	int progress = 0;
	boolean firstNotify = false;
	Handler handler = new UpgradeHandler(this);

	// Shows the upgrade progress notification
	static void showProgress(VersionService service, int progress) {
		Intent intent = service.getPackageManager().getLaunchIntentForPackage(service.getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(service, 0, intent, 0);
		Notification notification = new Notification(R.drawable.ic_launcher, service.getApplicationInfo().loadLabel(service.getPackageManager()) + "程序升级", System.currentTimeMillis());
		// Sound and vibration play on the first notification and when AppState.downloadProgress is
		// above 97, so 98 alerts but 97 stays silent.
		if (service.firstNotify || AppState.downloadProgress > 97) {
			notification.defaults |= Notification.DEFAULT_SOUND;
			notification.defaults |= Notification.DEFAULT_VIBRATE;
		}
		// Ongoing, so the user cannot clear it.
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		RemoteViews views = new RemoteViews(service.getPackageName(), R.layout.notification_version);
		views.setTextViewText(R.id.n_title, "升级提示");
		views.setTextViewText(R.id.n_text, "  当前进度：" + progress + "% ");
		views.setProgressBar(R.id.n_progress, 100, progress, false);
		notification.contentView = views;
		notification.contentIntent = contentIntent;
		// Fixed id 0, so each call replaces the previous notification instead of adding one.
		service.notificationManager.notify(0, notification);
	}

	static void clearFirstNotify(VersionService service) {
		// After this, progress updates stay silent until the download passes 97.
		service.firstNotify = false;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so the service can only be started, not bound.
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the handler runs so its first showProgress call alerts.
		firstNotify = true;
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		handler.handleMessage(new Message());
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
