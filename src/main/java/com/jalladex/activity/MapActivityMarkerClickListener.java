/*
 * Handles taps on cinema markers by finding the tapped marker in the activity's marker list and
 * filling the info window view with that cinema's name, show count and prices. The window is then
 * shown at the marker, with a click listener that opens the cinema's show list. Each marker's
 * z-index is used as the index into the activity's cinema list, so it has to equal that cinema's
 * position there.
 */
package com.jalladex.activity;

import java.util.Iterator;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.jalladex.model.Cinema;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;

final class MapActivityMarkerClickListener implements BaiduMap.OnMarkerClickListener {
	final MapActiviy activity;

	MapActivityMarkerClickListener(MapActiviy activity) {
		this.activity = activity;
	}

	public final boolean onMarkerClick(final Marker marker) {
		activity.cinemaNameText.setVisibility(View.VISIBLE);
		activity.cinemaAddressText.setVisibility(View.VISIBLE);
		int index = 0;
		LogUtil.logError(activity.TAG, "setOnMarkerClickListener size = " + activity.markers.size() + " marker latitude= "
				+ marker.getPosition().latitude + " longitude=" + marker.getPosition().longitude);
		Iterator<Marker> it = activity.markers.iterator();
		while (it.hasNext()) {
			Marker m = it.next();
			LogUtil.logError(activity.TAG, "marker " + (marker == m));
			// 判断若是选中当前的标记则初始化
			if (marker == m
					|| (m.getPosition().latitude == marker.getPosition().latitude && m.getPosition().longitude == marker
							.getPosition().longitude)) {
				LogUtil.logError(activity.TAG, "marker 取整之后的判断");
				index = m.getZIndex();
				LogUtil.logError(activity.TAG, "index " + index);
				Cinema cinema = activity.cinemas.get(index);
				activity.initInfoWindowView();
				LogUtil.logError(activity.TAG, "cinema=" + cinema);
				activity.cinemaNameText.setText(cinema.name);
				// 这里需要空判断
				boolean ticketEmpty = (cinema.showNum == null ? true : false);
				// A null showNum, or "0", gives the no-shows text. Otherwise the text shows
				// remainNum rather than showNum.
				if (!ticketEmpty && !cinema.showNum.equals("0")) {
					activity.cinemaPhoneText.setText("剩余" + cinema.remainNum + "场");
				} else {
					activity.cinemaPhoneText.setText("该影院暂无排片");
				}

				// An empty minPrice hides the action area and leaves cinemaDistanceText and
				// cinemaAddressText as they were.
				if (StringUtils.isNotEmpty(cinema.minPrice)) {
					if (cinema.minPrice.equals(cinema.maxPrice)) {
						if (cinema.maxPrice.equals("0")) {
							activity.cinemaDistanceText.setText("0");
							activity.cinemaAddressText.setText("0");
						} else {
							activity.cinemaDistanceText.setText(cinema.minPrice);
							activity.cinemaAddressText.setText(cinema.maxPrice);
						}
					} else {
						activity.cinemaDistanceText.setText(cinema.minPrice);
						activity.cinemaAddressText.setText(cinema.maxPrice);
					}
				} else {
					activity.infoWindowActions.setVisibility(View.GONE);
				}

				activity.infoWindowClickListener = new MapActivityInfoWindowClickListener(this, cinema);
				activity.selectedMarker = m;
				LatLng ll = marker.getPosition();
				// fromView turns the view into a bitmap at this moment, so every text above must
				// be set before this call.
				activity.infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(activity.infoWindowView), ll,
						activity.infoWindowOffsetDown, activity.infoWindowClickListener);
				activity.baiduMap.showInfoWindow(activity.infoWindow);
				break;
			}
		}
		return false;
	}
}
