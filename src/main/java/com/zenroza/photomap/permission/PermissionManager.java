/*
 * Requests the storage and location runtime permissions for an activity and tells a listener about
 * storage access, either at once when it is already granted or later, when the activity passes on
 * the request result. Location is only requested; callers ask whether it is held through
 * getLocationPermission.
 */
package com.zenroza.photomap.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the storage and location permissions; the listener hears when storage is granted.
 */
public class PermissionManager {
    private static final int REQUEST_CODE = 1;
    private static final String STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;

    private final Activity mActivity;
    private final OnGrantListener mListener;

    public interface OnGrantListener {
        void onGrant();
    }

    public PermissionManager(Activity activity, OnGrantListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    /**
     * Asks for each permission not yet granted; calls onGrant at once when storage already is.
     */
    public void getPermission() {
        // Only ungranted permissions are collected, so a launch with both already granted opens no
        // dialog.
        List<String> missing = new ArrayList<>();
        for (String permission : new String[]{STORAGE, LOCATION}) {
            if (!isGranted(permission)) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(mActivity, missing.toArray(new String[0]), REQUEST_CODE);
        }
        // Checked apart from the request: with storage granted and location missing, the dialog
        // still opens and onGrant also fires now.
        if (isGranted(STORAGE)) {
            mListener.onGrant();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // A result for another request code, for location, or a storage denial triggers nothing;
        // each granted storage entry calls onGrant.
        for (int i = 0; i < permissions.length; i++) {
            if (STORAGE.equals(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                mListener.onGrant();
            }
        }
    }

    public boolean getLocationPermission() {
        return isGranted(LOCATION);
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
