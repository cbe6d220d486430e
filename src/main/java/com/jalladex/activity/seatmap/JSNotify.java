/*
 * Script-callable bridge for the seat map page. Each action call is posted to the owning
 * WebSeatMap's handler instead of running on the WebView bridge thread.
 */
package com.jalladex.activity.seatmap;

import android.webkit.JavascriptInterface;

public class JSNotify
{
	final WebSeatMap owner;

	public JSNotify(WebSeatMap owner)
	{
		this.owner = owner;
	}

	@JavascriptInterface
	public void action(String action)
	{
		owner.handler.post(new JsNotifyRunnable(this, action));
	}
}
