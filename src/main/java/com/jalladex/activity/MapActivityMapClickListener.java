/*
 * Map click listener. A tap on the map closes any open info window and clears the stored one, and
 * returning false from POI taps leaves them to the map's default handling.
 */
package com.jalladex.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

final class MapActivityMapClickListener implements BaiduMap.OnMapClickListener {
	final MapActiviy activity;

	MapActivityMapClickListener(MapActiviy activity) {
		this.activity = activity;
	}

	public final void onMapClick(LatLng ll) {
		activity.baiduMap.hideInfoWindow();
		activity.infoWindow = null;
	}

	public final boolean onMapPoiClick(MapPoi poi) {
		return false;
	}
}
