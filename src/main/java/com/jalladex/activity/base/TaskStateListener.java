/*
 * Tracks the user-info request in the static HandlerActiviy.pendingState field, with one code per
 * outcome. The codes are 2 started, 1 success, 3 error, 4 empty and 5 fallback.
 */
package com.jalladex.activity.base;

import android.os.Message;

import com.jalladex.utils.request.UserInfoRequest;

final class TaskStateListener extends UserInfoRequest {
    
	final HandlerActiviy activity3;
	
	TaskStateListener(HandlerActiviy activity, HandlerActiviy context) {
		super(context);
		this.activity3 = activity;
	}
	
	@Override
	public final void onStart() {
		HandlerActiviy.pendingState = 2;
	}
	
    @Override
	public final void onSuccess() {
    	// The state is set to 1 before message 12 is posted to the activity's mainHandler, so
    	// whatever handles message 12 sees the success state.
    	HandlerActiviy.pendingState = 1;
    	Message msg = new Message();
        msg.what = 12;
        activity3.mainHandler.sendMessage(msg);
	}
	
	@Override
	public final void onError() {
		HandlerActiviy.pendingState = 3;
	}
	
	@Override
	public final void onEmpty() {
		HandlerActiviy.pendingState = 4;
	}
	
    @Override
	public final void onFallback() {
    	HandlerActiviy.pendingState = 5;
	}
}
