package com.jalladex.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MyLocationData;

/**
 * Location listener of MapActiviy.startLocating: shows each fix on the map's location layer. The
 * first fix also closes the "正在获取路线" progress dialog; with a single cinema each fix asks whether
 * to navigate there.
 */
final class LocationListener implements BDLocationListener {
	final MapActiviy activity;

	LocationListener(MapActiviy activity) {
		this.activity = activity;
	}

	public final void onReceiveLocation(BDLocation location) {
		// Fixes after onDestroy (mapView null) and empty fixes are ignored.
		if (location == null || activity.mapView == null) {
			return;
		}
		activity.baiduMap.setMyLocationData(new MyLocationData.Builder().accuracy(location.getRadius())
				.direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build());
		if (activity.isFirstLoad) {
			activity.isFirstLoad = false;
			activity.hideProgressDialog();
		}
		// Both positions are known now: the single cinema's map offers the route.
		if (activity.singleCinemaMode) {
			MapActiviy.showNavigationDialog(activity);
		}
	}
}
