/*
 * Handles taps on cinema markers on the Baidu map. It finds the tapped marker in the activity's
 * markers list, fills the shared info window view with that cinema's name, show count and prices,
 * and shows the view as an info window above the marker. The matched cinema also becomes the
 * target of the info window's click listener, and its marker becomes selectedMarker.
 */
package com.jalladex.activity.cinemas;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.jalladex.model.Cinema;
import com.jalladex.utils.StringUtils;

import java.util.Iterator;

final class MarkerClickListener implements BaiduMap.OnMarkerClickListener {
    final HomeCinemaList activity;

    MarkerClickListener(final HomeCinemaList activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        Cinema cinema;
        Iterator<Marker> it = this.activity.markers.iterator();
        while (it.hasNext()) {
            Marker mk = (Marker) it.next();
            // Markers are compared by reference, and the loop continues after a match, so every
            // listed entry is checked.
            if (marker == mk) {
                int zIndex = mk.getZIndex();
                // The marker's z-index is used as the cinema's index in cinemas, so markers
                // must be created with that z-index.
                cinema = (Cinema) this.activity.cinemas.get(zIndex);
                this.activity.resetSelection();
                this.activity.cinemaNameText.setText(cinema.name);
                boolean nilShowNum;
                if (cinema.showNum == null) {
                    nilShowNum = true;
                } else {
                    nilShowNum = false;
                }
                // A null showNum or "0" shows the no-showings text; otherwise the remaining count
                // comes from remainNum, not showNum.
                if (nilShowNum || cinema.showNum.equals("0")) {
                    this.activity.cinemaAddressText.setText("该影院暂无排片");
                } else {
                    this.activity.cinemaAddressText.setText("剩余" +
                            cinema.remainNum + "场");
                }
                // With a non-empty minPrice, every branch writes min into cinemaPhoneText and max
                // into cinemaDistanceText; for example, min "0" and max "0" write "0" and "0". An
                // empty minPrice hides infoWindowActions instead.
                if (StringUtils.isNotEmpty(cinema.minPrice)) {
                    if (cinema.minPrice.equals(cinema.maxPrice)) {
                        if (cinema.maxPrice.equals("0")) {
                            this.activity.cinemaPhoneText.setText("0");
                            this.activity.cinemaDistanceText.setText("0");
                        } else {
                            this.activity.cinemaPhoneText.setText(cinema.minPrice);
                            this.activity.cinemaDistanceText.setText(cinema.maxPrice);
                        }
                    } else {
                        this.activity.cinemaPhoneText.setText(cinema.minPrice);
                        this.activity.cinemaDistanceText.setText(cinema.maxPrice);
                    }
                } else {
                    this.activity.infoWindowActions.setVisibility(View.GONE);
                }
                this.activity.infoWindowClickListener = new InfoWindowClickListener(this,
                        cinema);
                this.activity.selectedMarker = mk;
            }
        }
        // The window is still built when no listed marker matched, using the view text and click
        // listener an earlier tap left behind.
        LatLng latLng = marker.getPosition();
        // fromView renders infoWindowView into a bitmap, so the texts set above must be in place
        // before this call; the y offset of -57 lifts the window above the marker's position.
        this.activity.infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(
                this.activity.infoWindowView), latLng, -57, this.activity.infoWindowClickListener);
        this.activity.baiduMap.showInfoWindow(this.activity.infoWindow);
        // Returning false leaves the tap unconsumed by this listener.
        return false;
    }
}
