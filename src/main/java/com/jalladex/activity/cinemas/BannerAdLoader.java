/*
 * Loads the banner ads of HomeCinemaList, from the network first and then from the cache, and
 * tells the list's main handler with message 101 once they are ready. Cached data runs through the
 * same onSuccess as fresh data.
 */
package com.jalladex.activity.cinemas;

import android.os.Message;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.model.ActivityEntity;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.request.AdLoader;

final class BannerAdLoader extends AdLoader {
	final HomeCinemaList list;
	int adCount = -1;
	
	BannerAdLoader(HomeCinemaList list, HandlerActiviy handlerActivity) {
		super(handlerActivity);
		this.list = list;
	}
	
	@Override
	public final void onSuccess() {			
		int i = ads.size();
		// adCount stays -1 until first set, then holds the original item count.
		if (adCount == -1) {
			adCount = i;
			LogUtil.logError(tag, "onParseFinish   relayCount data size = " + i);
		}
		if (i > 1) {
			// Only the first i entries are appended, because the inner bound is fixed before the
			// list grows. For example, with 3 ads there are 200 / 3 = 66 rounds, giving 3 + 198 =
			// 201 entries. A single ad is never repeated.
			for (int k = 0; k < 200 / i; k++) {
				for (int j = 0; j < i; j++) {
					ActivityEntity activity = (ActivityEntity) ads.get(j);
					ads.add(activity);
				}
			}
		}
		Message msg = new Message();
		msg.what = 101;
		list.mainHandler.sendMessage(msg);
	}
	
	// message 100: the ad request built by requestAds is sent
	final void loadAds() {
		requestNetworkThenCache();
	}

	@Override
	public final void onCacheLoaded() {
		onSuccess();
	}
}
