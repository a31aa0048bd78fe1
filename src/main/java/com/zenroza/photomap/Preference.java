/*
 * Keeps the map camera in a private SharedPreferences file: the target as two long bit patterns
 * and the zoom as a float, with each setter writing in the background through apply.
 */
package com.zenroza.photomap;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.maps.model.LatLng;

/**
 * The saved map camera: its target and zoom.
 */
public class Preference {
    private static final String PREFS_NAME = "camera";
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_ZOOM = "zoom";
    private static final float DEFAULT_ZOOM = 12f;

    private final SharedPreferences mPrefs;

    public Preference(Context context) {
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return the saved target, or null when none was saved
     */
    public LatLng getLatLng() {
        // Only the latitude key is checked, since setLatLng always writes both keys together.
        if (!mPrefs.contains(KEY_LATITUDE)) {
            return null;
        }
        // The longs hold the exact bits of each double, so a saved 51.5 reads back as exactly
        // 51.5, with none of the rounding a float key would add.
        return new LatLng(Double.longBitsToDouble(mPrefs.getLong(KEY_LATITUDE, 0)),
                Double.longBitsToDouble(mPrefs.getLong(KEY_LONGITUDE, 0)));
    }

    public void setLatLng(LatLng latLng) {
        mPrefs.edit()
                .putLong(KEY_LATITUDE, Double.doubleToLongBits(latLng.latitude))
                .putLong(KEY_LONGITUDE, Double.doubleToLongBits(latLng.longitude))
                .apply();
    }

    /**
     * Falls back to zoom 12 when no zoom was saved.
     */
    public float getZoom() {
        return mPrefs.getFloat(KEY_ZOOM, DEFAULT_ZOOM);
    }

    public void setZoom(float zoom) {
        mPrefs.edit().putFloat(KEY_ZOOM, zoom).apply();
    }
}
