/*
 * Runs off the main thread to clear the service's notifyPending flag and post an empty message to
 * the service handler, which triggers the next progress pass.
 */
package com.jalladex.Service;

import android.os.Message;

final class UpdateThread extends Thread{
	final ServiceHandler handler;
	UpdateThread(ServiceHandler handler){
		super();
		this.handler=handler;
	}
	
	@Override
	public final void run() {
		handler.service.notifyPending = false;
		
		Message message = handler.service.handler.obtainMessage();
		handler.service.handler.sendMessage(message);
	}
}
