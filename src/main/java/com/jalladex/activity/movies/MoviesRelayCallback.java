/*
 * Handles loaded ad entries for the home movie screen and closes the progress dialog. While
 * adData.selectedIndex is still -1 it records the entry count there. It then repeats the entries
 * and sends the activity's handler message 101 or 102, depending on isHotMovie. Cached results
 * take the same path.
 */
package com.jalladex.activity.movies;

import android.os.Message;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.model.ActivityEntity;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.request.AdLoader;

final class MoviesRelayCallback extends
		AdLoader {
	
	final HomeMoviesListActivity outerActivity;
	
	MoviesRelayCallback(HomeMoviesListActivity activity, HandlerActiviy handler) {
		super(handler);
		outerActivity = activity;
	}

	@Override
	public final void onSuccess() {
		outerActivity.hideProgressDialog();
		int size = ads.size();
		LogUtil.logError(tag,"relayCount = " + outerActivity.adData.selectedIndex);
		if (outerActivity.adData.selectedIndex == -1) {
			outerActivity.adData.selectedIndex = size;
			LogUtil.logError(tag,"onParseFinish   relayCount data size = " + size);
		}
		// Repeat the loaded entries to fill the list up to about 200 items.
		if (size > 1) {
			// size is read before the loop, so get(j) only covers the original entries; with 3
			// entries there are 66 rounds adding 198, for 201 in total.
			for (int i = 0; i < 200 / size; i++) {
				for (int j = 0; j < size; j++) {
					ActivityEntity ActivityEntity = ads.get(j);
					ads.add(ActivityEntity);
				}
			}
		}
		LogUtil.logError(tag,"onParseFinish   relayCount data size = " + ads.size());
		Message msg1 = new Message();
		if (outerActivity.isHotMovie) {
			msg1.what = 101;
		} else {
			msg1.what = 102;
		}
		outerActivity.mainHandler.sendMessage(msg1);
		LogUtil.logError(tag," handler================== ");
	}

	@Override
	public final void onCacheLoaded() {
		onSuccess();
	}
}
