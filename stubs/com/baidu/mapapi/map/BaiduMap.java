// Stand-in for the Baidu map: holds the overlays, info window, status and location the code gives it,
// tells the status listener of each status change, and draws nothing.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 19f;

    final List<Overlay> overlays = new ArrayList<Overlay>();
    private InfoWindow infoWindow;
    private MapStatus status = new MapStatus(12f, null);
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnMapStatusChangeListener statusChangeListener;

    BaiduMap() {
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.build();
        overlays.add(overlay);
        return overlay;
    }

    public void clear() {
        overlays.clear();
        infoWindow = null;
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
    }

    public void hideInfoWindow() {
        infoWindow = null;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public void setMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    private void apply(MapStatusUpdate update) {
        OnMapStatusChangeListener listener = statusChangeListener;
        if (listener != null) {
            listener.onMapStatusChangeStart(status);
        }
        float zoom = update.zoom != null ? Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom)) : status.zoom;
        LatLng target = update.target != null ? update.target : status.target;
        status = new MapStatus(zoom, target);
        if (listener != null) {
            listener.onMapStatusChange(status);
            listener.onMapStatusChangeFinish(status);
        }
    }

    /**
     * A user's tap at a place, for tests (this map draws nothing to touch): the marker standing
     * there hears it, else the map. Returns false when neither listens.
     */
    public boolean tap(LatLng point) {
        for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
            if (overlay instanceof Marker && ((Marker) overlay).position.latitude == point.latitude
                    && ((Marker) overlay).position.longitude == point.longitude && markerClickListener != null) {
                markerClickListener.onMarkerClick((Marker) overlay);
                return true;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(point);
            return true;
        }
        return false;
    }

    /** The view the info window shown was made from, for tests; null when none is shown. */
    public android.view.View shownInfoWindow() {
        return infoWindow == null ? null : infoWindow.bitmap.view;
    }

    /** A user's tap on the info window shown, for tests; false when none is shown. */
    public boolean tapInfoWindow() {
        InfoWindow shown = infoWindow;
        if (shown == null || shown.listener == null) {
            return false;
        }
        shown.listener.onInfoWindowClick();
        return true;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }
}
