/*
 * Shows the activity's loading state first and then sends the given request again, so each tap
 * restarts the same request.
 */
package com.jalladex.activity.base;

import android.view.View;

import com.jalladex.utils.http.BaseRequest;

final class HandlerRetryListener implements View.OnClickListener {
    
	final HandlerActiviy activity;
	final BaseRequest callback;
	
	HandlerRetryListener(HandlerActiviy activity, BaseRequest callback) {
		this.activity = activity;
		this.callback = callback;
	}
	
	@Override
	public final void onClick(View v) {
		activity.showLoading();
		callback.requestNetwork();
	}
}
