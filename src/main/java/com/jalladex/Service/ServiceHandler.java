/*
 * Drives the upgrade progress notification as a repeating loop over the shared AppConfig.progress
 * value. Each handled message redraws notification 0 if progress has risen since the last pass. It
 * then starts an UpdateThread that posts the next message back to this handler. Once progress
 * exceeds 99, the notification is cancelled and the service stops, which ends the loop. It shares
 * lastProgress, notifyPending and the notification manager with VersionService.
 */
package com.jalladex.Service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.jalladex.R;
import com.jalladex.utils.AppConfig;
import com.jalladex.utils.LogUtil;

final class ServiceHandler extends Handler{
	final VersionService service;
	ServiceHandler(VersionService service){
		super();
		this.service = service;
	}

	/** 根据下载进度更新通知栏，进度完成后取消通知并停止服务 */
	@Override
	public final void handleMessage(Message msg) {
		if (AppConfig.progress > 99) {
			service.notificationManager.cancel(0);
			service.stopSelf();// 停掉服务自身
		} else {
			// Equal or lower progress skips the redraw, but the loop is still rescheduled below.
			if (AppConfig.progress > service.lastProgress) {
				LogUtil.logError("service", "service进度-------------"
					+ AppConfig.progress);
				/* 创建一个通知栏Notification */
				Intent intent = service.getPackageManager().getLaunchIntentForPackage(service.getPackageName());
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				PendingIntent contentIntent = PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_IMMUTABLE);

				Notification notification = new Notification(
					R.drawable.notifi_update,
					service.getString(R.string.app_name) + "程序升级", System.currentTimeMillis());

				// Sound and vibration play on the first redraw after onCreate, before UpdateThread
				// clears notifyPending, and on any redraw above 97.
				if (service.notifyPending || AppConfig.progress > 97) {
					notification.defaults |= Notification.DEFAULT_SOUND;

					notification.defaults |= Notification.DEFAULT_VIBRATE;
				}
				notification.flags |= Notification.FLAG_ONGOING_EVENT;
				// contentview
				RemoteViews contentView = new RemoteViews(service.getPackageName(), R.layout.servicenotify_layout);
				contentView.setTextViewText(R.id.notificationTitle, "升级提示");
				contentView.setTextViewText(R.id.notificationPercent, "  当前进度："+ AppConfig.progress + "% ");
				// The bar has a max of 100 and is determinate, so progress maps straight to a
				// percentage; for example, 42 fills 42 of 100.
				contentView.setProgressBar(R.id.notificationProgress, 100, AppConfig.progress, false);
				// 可设置Notification和PendingIntent
				notification.contentView = contentView;
				notification.contentIntent = contentIntent;
				/* 把Notification传递给NotificationManager */
				service.notificationManager.notify(0, notification);
			}
			new UpdateThread(ServiceHandler.this).start();
			// The value is recorded after each pass so that the next pass compares against it.
			service.lastProgress = AppConfig.progress;
		}
	}
}
