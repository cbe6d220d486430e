/*
 * Puts the activity into its loading state and then reissues the given request, so loading is
 * shown before the network call starts.
 */
package com.jalladex.activity.base;

import android.view.View;

import com.jalladex.utils.http.BaseRequest;

final class HandlerReloadListener implements View.OnClickListener {
	
	final HandlerActiviy activity;
	final BaseRequest callback;
	
	HandlerReloadListener(HandlerActiviy activity, BaseRequest callback) {
		this.activity = activity;
		this.callback = callback;
	}
	
	@Override
	public final void onClick(View v) {
		activity.showLoading();
		callback.requestNetwork();
	}
}
