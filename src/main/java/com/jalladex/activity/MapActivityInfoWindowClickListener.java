package com.jalladex.activity;

import com.baidu.mapapi.map.InfoWindow;
import com.jalladex.model.Cinema;

/**
 * Keeps the cinema from the marker click so tapping its info window opens that cinema's
 * show list.
 */
final class MapActivityInfoWindowClickListener implements InfoWindow.OnInfoWindowClickListener {
	final MapActivityMarkerClickListener owner;
	final Cinema                         cinema;

	MapActivityInfoWindowClickListener(MapActivityMarkerClickListener owner, Cinema cinema) {
		this.owner = owner;
		this.cinema = cinema;
	}

	public final void onInfoWindowClick() {
		MapActiviy.openCinemaShowList(owner.activity, cinema);
	}
}
