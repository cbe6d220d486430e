/*
 * Dispatches messages posted to a HandlerActiviy's handler by their what code. Code 0 toasts
 * msg.obj, 1 and 2 set the static HandlerActiviy.isActive flag, and 10, 11 and 13 start the
 * activity's init, user-info and cid requests. Code 14 calls the activity's sendEmptyMessage, 30
 * calls openActivityEntity, and any other code goes to onMessage.
 */
package com.jalladex.activity.base;

import android.os.Handler;
import android.os.Message;

import com.jalladex.model.ActivityEntity;
import com.jalladex.utils.DeviceInfo;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.http.HttpManager;

final class ActivityMessageHandler extends Handler {
    
	final HandlerActiviy activity;
	
	ActivityMessageHandler(HandlerActiviy activity) {
		this.activity = activity;
	}
	
    @Override
	public final void handleMessage(Message msg) {
		// Codes 0 and 1 need msg.obj to be a String and code 30 an ActivityEntity, or the cast
		// throws.
		switch (msg.what) {
			case 0:
				ToastUtils.showToast(activity, (String) msg.obj);
				break;
			case 1:
				// Only the change from inactive to active logs msg.obj and, when errorAction is
				// set, shows loading and resends it. Repeated code 1 messages only set the flag
				// again.
				if (!HandlerActiviy.isActive) {
					LogUtil.logDebug(activity.TAG, (String) msg.obj);
					if (activity.errorAction != null) {
						activity.showLoading();
						activity.errorAction.requestNetwork();
					}
				}
				HandlerActiviy.isActive = true;
				break;
			case 2:
				HandlerActiviy.isActive = false;
				break;
			case 11:
				activity.updateCallback.fetchUserInfo();
				break;
			case 13:
				new DeviceInfo(activity);
				((HandlerActiviy)activity).locationCallback.requestCid(DeviceInfo.getDeviceInfo()+"");
				break;
			case 14:
				activity.sendEmptyMessage();
				break;
			case 30:
				activity.openActivityEntity((ActivityEntity)msg.obj);
				break;
			case 10:
				String networkType = HttpManager.getNetworkType(activity.context);
				((HandlerActiviy)activity).networkCallback.requestInit(networkType);
				break;
			default:
				activity.onMessage(msg);
				break;
		}
	}
};
