package com.jalladex.activity.cinemas;

import android.os.Message;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.model.ActivityEntity;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.request.AdLoader;

final class RelayCinemaCallback extends AdLoader {
	final HomeCinemaList list;
	
	RelayCinemaCallback(HomeCinemaList list, HandlerActiviy handlerActivity) {
		super(handlerActivity);
		this.list = list;
	}
	
	@Override
	public final void onSuccess() {			
		int i = items.size();
		// relayCount stays -1 until first set, then holds the original item count.
		if (list.bannerView.relayCount == -1) {
			list.bannerView.relayCount = i;
			LogUtil.logError(tag, "onParseFinish   relayCount data size = " + i);
		}
		// Items are repeated 200/i times so the banner can scroll long. Example: 3 items gives 66
		// rounds, adding 198, for 201 in all.
		if (i > 1) {
			for (int k = 0; k < 200 / i; k++) {
				for (int j = 0; j < i; j++) {
					ActivityEntity activity = (ActivityEntity) items.get(j);
					items.add(activity);
				}
			}
		}
		Message msg = new Message();
		msg.what = 101;
		list.mainHandler.sendMessage(msg);
	}
	
	@Override
	public final void onCacheLoaded() {
		onSuccess();
	}
}
