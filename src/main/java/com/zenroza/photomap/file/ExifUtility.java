package com.zenroza.photomap.file;

import android.media.ExifInterface;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.io.IOException;

public class ExifUtility {
    private static final String TAG = ExifUtility.class.getSimpleName();

    /**
     * Reads a photo's GPS position from its EXIF data.
     * @return the position, or 0,0 when the file has no GPS data or can't be read as a photo
     */
    public static LatLng getLatLng(File file) {
        try {
            float[] latLong = new float[2];
            // getLatLong returns false when the GPS tags are missing, and then the array is not
            // used.
            if (new ExifInterface(file.getPath()).getLatLong(latLong)) {
                return new LatLng(latLong[0], latLong[1]);
            }
        } catch (IOException e) {
            Log.w(TAG, "Cannot read " + file, e);
        }
        // A photo tagged at exactly 0,0 gives the same value as one with no position.
        return new LatLng(0, 0);
    }
}
