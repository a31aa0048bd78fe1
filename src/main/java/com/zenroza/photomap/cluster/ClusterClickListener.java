/*
 * Opens the carousel screen for a tapped marker cluster. It copies the photo entry of each item
 * into a new list, stores that list in AppData as the active gallery, then starts the carousel
 * activity.
 */
package com.zenroza.photomap.cluster;

import android.app.Activity;
import android.content.Intent;

import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.zenroza.photomap.AppData;
import com.zenroza.photomap.activity.CarouselActivity;
import com.zenroza.photomap.room.ImageFileEntry;

import java.util.ArrayList;
import java.util.Collection;

public class ClusterClickListener implements ClusterManager.OnClusterClickListener<ClusterObject> {
    protected Activity mContext;

    public void setContext(Activity context) {
        mContext = context;
    }

    @Override
    public boolean onClusterClick(Cluster<ClusterObject> cluster) {
        Collection<ClusterObject> objCollection = cluster.getItems();
        ArrayList<ImageFileEntry> fileList = new ArrayList<>();
        for (ClusterObject obj : objCollection) {
            ImageFileEntry entry = obj.getImageEntry();
            fileList.add(entry);
        }
        AppData.setActiveGallery(fileList);
        Intent intent = new Intent(mContext, CarouselActivity.class);
        mContext.startActivity(intent);
        // false leaves the click unconsumed, so the cluster manager's default marker handling
        // still runs after the carousel is launched.
        return false;
    }
}
