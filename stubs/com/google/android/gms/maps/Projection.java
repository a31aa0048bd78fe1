// Stand-in for the Google Maps SDK (a renderer backed by Google Play services, not served here):
// the visible region is worked out from the camera and the screen size, in Web Mercator, where the
// whole world is 256 dp wide at zoom 0.
package com.google.android.gms.maps;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final CameraPosition mCamera;

    Projection(CameraPosition camera) {
        mCamera = camera;
    }

    public VisibleRegion getVisibleRegion() {
        // Uses the whole screen's size, not the map view's as the library does.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        double worldDp = 256 * Math.pow(2, mCamera.zoom) * metrics.density;
        double halfWidth = metrics.widthPixels / worldDp / 2;
        double halfHeight = metrics.heightPixels / worldDp / 2;
        LatLng target = mCamera.target;
        double y = 0.5 - Math.log(Math.tan(Math.PI / 4 + Math.toRadians(target.latitude) / 2)) / (2 * Math.PI);
        // A view wider than the world shows every longitude: west and east then meet.
        double halfSpan = 360 * Math.min(halfWidth, 0.5);
        return new VisibleRegion(new LatLngBounds(
                new LatLng(latitude(y + halfHeight), target.longitude - halfSpan),
                new LatLng(latitude(y - halfHeight), target.longitude + halfSpan)));
    }

    private static double latitude(double y) {
        double clamped = Math.max(0, Math.min(1, y));
        return Math.toDegrees(2 * Math.atan(Math.exp((0.5 - clamped) * 2 * Math.PI)) - Math.PI / 2);
    }
}
