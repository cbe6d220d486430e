/*
 * Tracks the cid request in the static HandlerActiviy.pushState field. The value is 2 once
 * started, 1 on success, and 0 after an error, an empty result or a fallback.
 */
package com.jalladex.activity.base;

import com.jalladex.receive.MyPushMessageReceiver;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.request.CidRequest;

final class PushStateListener extends CidRequest {
    
	final HandlerActiviy activity4;
	
	PushStateListener(HandlerActiviy activity, HandlerActiviy context) {
		super(context);
		this.activity4 = activity;
	}
	
	@Override
	public final void onStart() {
		HandlerActiviy.pushState = 2;
	}
	
    @Override
	public final void onSuccess() {
    	// When the inherited userId is non-empty, MyPushMessageReceiver.isBound is cleared before
    	// the state is marked successful.
    	if (StringUtils.isNotEmpty(userId)) {
			MyPushMessageReceiver.isBound = false;
		}
    	HandlerActiviy.pushState = 1;
	}
	
	@Override
	public final void onError() {
		HandlerActiviy.pushState = 0;
	}
	
	@Override
	public final void onEmpty() {
		HandlerActiviy.pushState = 0;
	}
	
    @Override
	public final void onFallback() {
    	HandlerActiviy.pushState = 0;
	}
}
