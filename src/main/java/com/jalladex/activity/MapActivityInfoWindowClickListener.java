package com.jalladex.activity;

import com.baidu.mapapi.map.InfoWindow;
import com.jalladex.model.Cinema;

/**
 * Keeps the cinema from the marker click so tapping its info window opens that cinema's order
 * details.
 */
final class MapActivityInfoWindowClickListener implements InfoWindow.OnInfoWindowClickListener {
	final MapActivityMarkerClickListener owner;
	final Cinema                         cinema;

	MapActivityInfoWindowClickListener(MapActivityMarkerClickListener owner, Cinema cinema) {
		this.owner = owner;
		this.cinema = cinema;
	}

	public final void onInfoWindowClick() {
		owner.activity.showOrderDetails(cinema);
	}
}
