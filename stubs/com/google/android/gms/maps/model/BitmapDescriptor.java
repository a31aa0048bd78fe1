// Stand-in for the Google Maps SDK (a renderer backed by Google Play services, not served here):
// nothing is drawn, so the image is not kept.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
