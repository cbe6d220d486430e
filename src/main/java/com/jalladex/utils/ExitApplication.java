package com.jalladex.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the open activities so that the whole app can be closed at once.
 */
public final class ExitApplication {

    private static ExitApplication instance;
    private final List<Activity> activities = new ArrayList<Activity>();

    private ExitApplication() {
    }

    public static synchronized ExitApplication getInstance() {
        if (instance == null) {
            instance = new ExitApplication();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    /** The activities still open; finished ones are dropped. */
    public synchronized int getActivityCount() {
        for (Iterator<Activity> it = activities.iterator(); it.hasNext();) {
            if (it.next().isFinishing()) {
                it.remove();
            }
        }
        return activities.size();
    }

    /** Finishes every activity and ends the process. */
    public synchronized void exitApp() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
