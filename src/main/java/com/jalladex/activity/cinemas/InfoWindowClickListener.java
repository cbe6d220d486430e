/*
 * Handles a tap on a marker's info window by opening that cinema's page, then hiding the window
 * and clearing the activity's infoWindow reference. The cinema is fixed when the marker is tapped.
 */
package com.jalladex.activity.cinemas;

import com.baidu.mapapi.map.InfoWindow;
import com.jalladex.model.Cinema;

final class InfoWindowClickListener implements InfoWindow.OnInfoWindowClickListener {
    private final MarkerClickListener parent;
    private final Cinema cinema;

    InfoWindowClickListener(final MarkerClickListener p, final Cinema c) {
        this.parent = p;
        this.cinema = c;
    }

    @Override
    public final void onInfoWindowClick() {
        this.parent.activity.openCinemaPage(this.cinema);
        this.parent.activity.baiduMap.hideInfoWindow();
        this.parent.activity.infoWindow = null;
    }
}
