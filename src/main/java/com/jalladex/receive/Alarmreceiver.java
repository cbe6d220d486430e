/*
 * Reacts to broadcasts by action: the custom "repeating" action runs AppState.onRepeating, while
 * date and time changes are only logged, and only when AppState.debug is set.
 */
package com.jalladex.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jalladex.common.AppState;

public class Alarmreceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(AppState.debug) Log.d("TimeDateReceiver", "TimeDateReceiver:action:" + action);
		// Any action other than these three does nothing beyond the debug logs.
		if(action.equals("repeating") ) {    
			AppState.onRepeating();
		}	        
		if (Intent.ACTION_DATE_CHANGED.equals(action)) {
			if(AppState.debug) Log.d("TimeDateReceiver", "TimeDateReceiver:---DATE_CHANGED!---");
		}
		if (Intent.ACTION_TIME_CHANGED.equals(action)) {
			if(AppState.debug) Log.d("TimeDateReceiver", "TimeDateReceiver:---TIME_CHANGED!---");
		}
		if(AppState.debug) Log.d("TimeDateReceiver", "TimeDateReceiver:---onReceive() end!---");  
    }
}
