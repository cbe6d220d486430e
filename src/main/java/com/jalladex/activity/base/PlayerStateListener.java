/*
 * Tracks the app-init request in the static HandlerActiviy.updateState field. The value is 2 once
 * started, 1 on success, and 0 after an error, an empty result or a fallback.
 */
package com.jalladex.activity.base;

import com.jalladex.model.LocationInfo;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.request.AppInitRequest;

final class PlayerStateListener extends AppInitRequest {
    
	final HandlerActiviy activity2;
	
	PlayerStateListener(HandlerActiviy activity, HandlerActiviy context) {
		super(context);
		this.activity2 = activity;
	}
	
	@Override
	public final void onStart() {
		HandlerActiviy.updateState = 2;
	}
	
    @Override
	public final void onSuccess() {
    	StringUtils.isNotEmpty(LocationInfo.updateUrl);
		// The success time is stored in milliseconds since the epoch before the state is marked 1.
		HandlerActiviy.lastUpdateCheck = System.currentTimeMillis();
    	HandlerActiviy.updateState = 1;
	}
	
	@Override
	public final void onError() {
		HandlerActiviy.updateState = 0;
	}
	
	@Override
	public final void onEmpty() {
		HandlerActiviy.updateState = 0;
	}
	
    @Override
	public final void onFallback() {
    	HandlerActiviy.updateState = 0;
	}
}
