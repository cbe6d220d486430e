package com.jalladex.receive;

import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.jalladex.activity.AppActivityDetail;
import com.jalladex.activity.LeyingTicketApp;
import com.jalladex.model.ActivityEntity;
import com.jalladex.utils.BindStatus;
import com.jalladex.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push receiver declared in the manifest. A successful bind stores the push user and channel ids
 * (sent by CidRequest), remembers the bind for the splash screen and sets isBound, so the next
 * HandlerActiviy.onResume asks for a client id (message 13). A clicked notification whose custom
 * content carries a "url" opens that page in AppActivityDetail as coming from a push.
 */
public class MyPushMessageReceiver extends PushMessageReceiver {

	/** Cleared again by PushStateListener once the client id request has succeeded. */
	public static boolean isBound = false;

	@Override
	public void onBind(Context context, int errorCode, String appid, String userId, String channelId,
			String requestId) {
		if (errorCode == 0) {
			LeyingTicketApp.getLoginPrefs().putString("SHARE_USERID", userId);
			LeyingTicketApp.getLoginPrefs().putString("SHARE_CHANNELID", channelId);
			BindStatus.saveBindFlag(context, true);
			isBound = true;
		}
	}

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		if (errorCode == 0) {
			BindStatus.saveBindFlag(context, false);
		}
	}

	@Override
	public void onMessage(Context context, String message, String customContentString) {
		LogUtil.logDebug("MyPushMessageReceiver", "onMessage:" + message);
	}

	@Override
	public void onNotificationClicked(Context context, String title, String description,
			String customContentString) {
		if (customContentString == null) {
			return;
		}
		try {
			JSONObject content = new JSONObject(customContentString);
			if (content.has("url")) {
				ActivityEntity entity = new ActivityEntity();
				entity.promotionName = title;
				entity.promotionUrl = content.getString("url");
				Intent intent = new Intent(context, AppActivityDetail.class);
				intent.putExtra("WapUrl", entity.promotionUrl);
				intent.putExtra("ActivityEntity", entity);
				intent.putExtra("fromPush", true);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
