package com.zenroza.photomap;

import com.google.maps.android.clustering.ClusterManager;
import com.zenroza.photomap.cluster.ClusterObject;
import com.zenroza.photomap.room.ImageFileEntry;

import java.util.List;

/**
 * State shared by the screens. Whenever the file list or the cluster manager is set and both are
 * there, the manager's items become the file list's entries and it reclusters, so the map shows the
 * last load whichever of the map and the loader is ready first.
 */
public class AppData {
    private static List<ImageFileEntry> sFileList;
    private static ClusterManager<ClusterObject> sClusterManager;
    private static List<ImageFileEntry> sActiveGallery;
    private static ImageFileEntry sActiveImage;

    public static List<ImageFileEntry> getFileList() {
        return sFileList;
    }

    public static void setFileList(List<ImageFileEntry> fileList) {
        sFileList = fileList;
        showFileList();
    }

    public static ClusterManager<ClusterObject> getClusterManager() {
        return sClusterManager;
    }

    public static void setClusterManager(ClusterManager<ClusterObject> clusterManager) {
        sClusterManager = clusterManager;
        showFileList();
    }

    public static List<ImageFileEntry> getActiveGallery() {
        return sActiveGallery;
    }

    public static void setActiveGallery(List<ImageFileEntry> gallery) {
        sActiveGallery = gallery;
    }

    public static ImageFileEntry getActiveImage() {
        return sActiveImage;
    }

    public static void setActiveImage(ImageFileEntry image) {
        sActiveImage = image;
    }

    /**
     * Does nothing until both the list and the manager are set. Each call rebuilds every item from
     * the list, so calling it twice with the same list gives no duplicate markers.
     */
    private static void showFileList() {
        if (sFileList == null || sClusterManager == null) {
            return;
        }
        // Clearing first makes a new load replace the old markers rather than add to them.
        sClusterManager.clearItems();
        for (ImageFileEntry entry : sFileList) {
            sClusterManager.addItem(new ClusterObject(entry));
        }
        // Items added to the manager are drawn only once it reclusters.
        sClusterManager.cluster();
    }
}
