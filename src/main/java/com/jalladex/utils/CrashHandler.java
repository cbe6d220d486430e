/*
 * Process-wide handler for uncaught exceptions, kept as one eagerly created instance. init must be
 * called once to install it. On a crash it logs the throwable, starts a CrashLogThread, waits 1.5
 * seconds and calls ExitApplication.exitApp. It hands the crash to the previously installed
 * handler only when handleException declines.
 */
package com.jalladex.utils;

import android.content.Context;
import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	
	Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;
	
	private static CrashHandler instance = new CrashHandler();
	
	private Map<String, String> crashInfos = new HashMap<String, String>();
	
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
	
	private CrashHandler() {}
	
	public static CrashHandler getInstance() {
		return instance;
	}
	
	public void init(Context context) {
		this.context = context;
		// The previous handler is captured before this instance is installed. Swapping the two
		// lines would store this object and make the delegate branch call itself.
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable e) {
        e.printStackTrace();
        Log.e("CrashHandler", "error : " + e.toString());
        boolean isHandling = handleException(e);
        // handleException returns true for any non-null throwable, so the delegate branch runs
        // only for a null throwable when a previous handler exists. With no previous handler the
        // app is exited either way.
        if (isHandling || defaultHandler == null) {
            try {
                Thread.sleep(1500L);
            } catch (InterruptedException e1) {
            	Log.e("CrashHandler", "error : ", e1);
            }
            ExitApplication application = ExitApplication.getInstance();
	        application.exitApp();
        } else {
            this.defaultHandler.uncaughtException(thread, e);
        }
	}
	
	private boolean handleException(final Throwable throwable) {
	    if (throwable == null) {
	        return false;
	    }
	    // The thread receives this handler instance and runs concurrently with the 1.5-second
	    // sleep in uncaughtException.
	    new CrashLogThread(this).start();
	    return true;
	}
}
