// Stand-in for the Google Maps SDK (a renderer backed by Google Play services, not served here).
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Marker {
    private final Collection<Marker> mMap;
    private LatLng mPosition;

    /** A marker on the given map's markers, until it is removed. */
    public Marker(Collection<Marker> map, LatLng position) {
        mMap = map;
        mPosition = position;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public void setPosition(LatLng position) {
        mPosition = position;
    }

    public void remove() {
        mMap.remove(this);
    }
}
