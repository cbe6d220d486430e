/*
 * Takes a location fix from the Baidu location client, logs a readable summary of it, then sets it
 * as the map's my-location point and pans the map to it. After handling a non-null fix while a map
 * view exists, it unregisters the activity's locationReceiver and stops the client, so each start
 * of the client yields a single map update through this path.
 */
package com.jalladex.activity.cinemas;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.jalladex.utils.LogUtil;

public final class LocationReceiver implements BDLocationListener {
    private final HomeCinemaList activity;

    public LocationReceiver(final HomeCinemaList activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceiveLocation(BDLocation location) {
        LogUtil.logError(this.activity.TAG, "onReceiveLocation---" + location);
        // A null fix or a missing map view does nothing, leaving the client running and the
        // listener registered for the next fix.
        if (location != null) {
            if (this.activity.mapView != null) {
                StringBuffer sb = new StringBuffer(256);
                sb.append("\nlatitude : ");
                sb.append(location.getLatitude());
                sb.append("\nlontitude : ");
                sb.append(location.getLongitude());
                // Location types 61 and 161 add address and city to the log text; any other type
                // logs the type number and the address only.
                if (location.getLocType() == 61) {
                    sb.append("\naddr : ");
                    sb.append(location.getAddrStr());
                    sb.append("\ncity : ");
                    sb.append(location.getCity());
                } else if (location.getLocType() == 161) {
                    sb.append("\naddr : ");
                    sb.append(location.getAddrStr());
                    sb.append("\ncity : ");
                    sb.append(location.getCity());
                } else {
                    sb.append("\n  getLocType : " + location.getLocType());
                    sb.append("\n  类型有问题 addr : ");
                    sb.append(location.getAddrStr());
                }
                LogUtil.logError(this.activity.TAG, " BaiduLocationApiDem sb---" +
                        sb.toString());
                // Accuracy comes from the fix's radius; the direction is a fixed 100 regardless of
                // the fix.
                this.activity.baiduMap.setMyLocationData(
                        new MyLocationData.Builder().accuracy(location.getRadius()).direction(
                                100.0f).latitude(
                                location.getLatitude()).longitude(
                                location.getLongitude())
                                     .build());
                this.activity.baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(
                        new LatLng(location.getLatitude(),
                                location.getLongitude())));
                // Unregistering and stopping here ends updates, so a later fix needs the client
                // started and a listener registered again.
                this.activity.mapLocationClient.unRegisterLocationListener(this.activity.locationReceiver);
                this.activity.mapLocationClient.stop();
            }
        }
    }
}
