/*
 * Opens the single-image screen when one unclustered marker is tapped, passing the entry through
 * AppData as the active image.
 */
package com.zenroza.photomap.cluster;

import android.app.Activity;
import android.content.Intent;

import com.google.maps.android.clustering.ClusterManager;
import com.zenroza.photomap.AppData;
import com.zenroza.photomap.activity.ImageActivity;

public class ClusterItemClickListener implements ClusterManager.OnClusterItemClickListener<ClusterObject> {
    protected ClusterManager mManager;
    protected Activity mContext;

    public void setManager(ClusterManager manager) {
        mManager = manager;
    }
    /**
     * Must be called before any click, since the click handler starts the activity from this
     * context.
     */
    public void setContext(Activity context) {
        mContext = context;
    }
    @Override
    public boolean onClusterItemClick(ClusterObject clusterObject) {
        AppData.setActiveImage(clusterObject.getImageEntry());
        Intent intent = new Intent(mContext, ImageActivity.class);
        mContext.startActivity(intent);
        // true consumes the click, so no default marker behaviour follows.
        return true;
    }
}
