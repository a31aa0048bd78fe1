// Stand-in for the Google Maps SDK (a renderer backed by Google Play services, not served here):
// keeps the camera and the markers and draws nothing. getMarkers and clickMarker do what a person
// does on a real map: look at the markers, and tap one.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final List<Marker> mMarkers = new ArrayList<>();
    private CameraPosition mCamera = new CameraPosition(new LatLng(0, 0), 2);
    private OnCameraIdleListener mCameraIdleListener;
    private OnMarkerClickListener mMarkerClickListener;

    GoogleMap() {
    }

    public CameraPosition getCameraPosition() {
        return mCamera;
    }

    /** Moves the camera at once; it then settles, so the camera idle listener hears of it. */
    public void moveCamera(CameraUpdate update) {
        mCamera = update.mPosition;
        if (mCameraIdleListener != null) {
            // Runs before moveCamera returns; the library calls it later.
            mCameraIdleListener.onCameraIdle();
        }
    }

    public Projection getProjection() {
        return new Projection(mCamera);
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        mCameraIdleListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(mMarkers, options.getPosition());
        mMarkers.add(marker);
        return marker;
    }

    /** The markers on the map now. */
    public List<Marker> getMarkers() {
        return new ArrayList<>(mMarkers);
    }

    /**
     * A tap on a marker. When no listener consumes it, the map does its default: it centres the
     * camera on the marker.
     */
    public boolean clickMarker(Marker marker) {
        if (mMarkerClickListener != null && mMarkerClickListener.onMarkerClick(marker)) {
            return true;
        }
        // Moves at once; the library animates there and opens the info window.
        moveCamera(CameraUpdateFactory.newCameraPosition(
                new CameraPosition(marker.getPosition(), mCamera.zoom)));
        return false;
    }
}
