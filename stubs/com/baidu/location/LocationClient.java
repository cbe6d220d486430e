// Stand-in for the Baidu LocationClient: no location service. It answers the location set by
// setLocation(...) or by the system property "baidu.location" ("lat,lng,city"), and a failed fix
// (type 167, no coordinates, no city) when none is set. Listeners are called on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {
    /** Type of a fix that failed on the server side. */
    private static final int TYPE_SERVER_ERROR = 167;
    private static volatile String location;

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption option;
    private boolean started;
    private boolean pending;

    public LocationClient(Context context) {
    }

    /** The place every client reports, as "lat,lng,city"; null falls back to the system property. */
    public static void setLocation(String latLngCity) {
        location = latLngCity;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            deliverLater();
        }
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    /** 0 when a fix will be delivered, 1 when the client is not started, 2 when nobody listens. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        if (listeners.isEmpty()) {
            return 2;
        }
        deliverLater();
        return 0;
    }

    private void deliverLater() {
        if (pending) {
            return;
        }
        pending = true;
        mainHandler.post(() -> {
            pending = false;
            if (!started) {
                return;
            }
            BDLocation fix = currentFix();
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(fix);
            }
        });
    }

    private static BDLocation currentFix() {
        String setting = location != null ? location : System.getProperty("baidu.location");
        if (setting != null) {
            String[] parts = setting.split(",", 3);
            if (parts.length == 3) {
                try {
                    String city = parts[2].trim();
                    return new BDLocation(BDLocation.TypeNetWorkLocation, Double.parseDouble(parts[0].trim()),
                            Double.parseDouble(parts[1].trim()), city, city);
                } catch (NumberFormatException e) {
                    // an unreadable setting counts as no location
                }
            }
        }
        return new BDLocation(TYPE_SERVER_ERROR, Double.MIN_VALUE, Double.MIN_VALUE, null, null);
    }
}
