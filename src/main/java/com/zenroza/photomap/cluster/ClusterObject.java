/*
 * Wraps one photo entry as a clusterable map item whose position is the entry's stored
 * coordinates.
 */
package com.zenroza.photomap.cluster;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;
import com.zenroza.photomap.room.ImageFileEntry;

public class ClusterObject implements ClusterItem {
    ImageFileEntry mImageEntry;

    public ClusterObject(ImageFileEntry imageEntry) {
        mImageEntry = imageEntry;
    }

    @Override
    public LatLng getPosition() {
        // Read on each call, so replacing the entry through setImageEntry changes the reported
        // position.
        return mImageEntry.getLatLng();
    }

    public ImageFileEntry getImageEntry() {
        return mImageEntry;
    }
    public void setImageEntry(ImageFileEntry mImageEntry) {
        this.mImageEntry = mImageEntry;
    }

    /**
     * Title and snippet are null, so markers carry no info-window text.
     */
    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getSnippet() {
        return null;
    }
}
