/*
 * Clears the map's selection state: a tap on the map hides the list's info window and forgets the
 * selected marker, while POI taps return false so they are not reported as consumed.
 */
package com.jalladex.activity.cinemas;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

final class MapClickListener implements BaiduMap.OnMapClickListener {
    final HomeCinemaList list;

    MapClickListener(HomeCinemaList homeCinemaList) {
        this.list = homeCinemaList;
    }

    @Override
    public final boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    @Override
    public final void onMapClick(LatLng latLng) {
        list.baiduMap.hideInfoWindow();
        list.selectedMarker = null;
    }
}
