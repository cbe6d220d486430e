/*
 * Bridge object whose action hands each received parameter to the owning WebSeatMap's handler as a
 * JSNotifyRunnable.
 */
package com.jalladex.activity.seatmap;

public class WebSeatMap$JSNotify {
	
	final WebSeatMap owner;

	public WebSeatMap$JSNotify(WebSeatMap map){
		owner = map;
	}

	/**
	 * 接收WebView传递过来的action数据
	 */
	public void action(String param) {
		owner.handler.post(new JSNotifyRunnable(this, param));
	}
}
