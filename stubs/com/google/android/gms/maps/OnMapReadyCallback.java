// Stand-in for the Google Maps SDK (a renderer backed by Google Play services, not served here).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
