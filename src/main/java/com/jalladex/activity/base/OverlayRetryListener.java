/*
 * Switches the status overlay from its prompt panel to its loading panel and then resends the
 * request that showPrompt registered.
 */
package com.jalladex.activity.base;

import android.view.View;

import com.jalladex.utils.http.BaseRequest;

final class OverlayRetryListener implements View.OnClickListener {
    
	final StatusOverlay overlay;
	final BaseRequest callback;
	
	OverlayRetryListener(StatusOverlay overlay, BaseRequest callback) {
		this.overlay = overlay;
		this.callback = callback;
	}
	
	@Override
	public final void onClick(View v) {
		overlay.showLoading();
		callback.requestNetwork();
	}
}
