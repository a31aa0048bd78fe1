// Stand-in for the Google Maps SDK (a renderer backed by Google Play services, not served here).
package com.google.android.gms.maps.model;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    /** A west edge east of the east edge crosses the antimeridian; equal edges span the world. */
    public boolean contains(LatLng point) {
        if (point.latitude < southwest.latitude || point.latitude > northeast.latitude) {
            return false;
        }
        double west = southwest.longitude;
        double east = northeast.longitude;
        // The library counts equal edges as one longitude.
        return west < east ? west <= point.longitude && point.longitude <= east
                : point.longitude >= west || point.longitude <= east;
    }
}
