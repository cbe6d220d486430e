// Stand-in for a Baidu map coordinate box.
package com.baidu.mapapi.model;

public final class LatLngBounds {
    final LatLng northeast;
    final LatLng southwest;

    LatLngBounds(LatLng northeast, LatLng southwest) {
        this.northeast = northeast;
        this.southwest = southwest;
    }

    /** The middle of the box, or null for a box that holds no point. */
    public LatLng getCenter() {
        if (northeast == null) {
            return null;
        }
        return new LatLng((northeast.latitude + southwest.latitude) / 2, (northeast.longitude + southwest.longitude) / 2);
    }

    public static final class Builder {
        private double north = -Double.MAX_VALUE;
        private double south = Double.MAX_VALUE;
        private double east = -Double.MAX_VALUE;
        private double west = Double.MAX_VALUE;
        private boolean empty = true;

        public Builder include(LatLng point) {
            north = Math.max(north, point.latitude);
            south = Math.min(south, point.latitude);
            east = Math.max(east, point.longitude);
            west = Math.min(west, point.longitude);
            empty = false;
            return this;
        }

        public LatLngBounds build() {
            if (empty) {
                return new LatLngBounds(null, null);
            }
            return new LatLngBounds(new LatLng(north, east), new LatLng(south, west));
        }
    }
}
