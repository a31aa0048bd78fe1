/*
 * Background task that scans the camera directory and reads each file's coordinates. It inserts an
 * entry for every file whose latitude and longitude are both nonzero, one insert per file as it
 * goes. It returns the list of inserted entries, or null when the directory cannot be listed.
 * setContext must be called before execute because the database is opened from that context.
 */
package com.zenroza.photomap.file;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterManager;
import com.zenroza.photomap.AsyncEventTask;
import com.zenroza.photomap.room.ImageFileDatabase;
import com.zenroza.photomap.room.ImageFileEntry;

import java.io.File;
import java.util.ArrayList;

public class AsyncExifExtractor extends AsyncEventTask<Void, ImageFileEntry, ArrayList<ImageFileEntry>> {
    protected Context context;
    protected ClusterManager mClusterManager;
    protected static ArrayList<ImageFileEntry> sClusterList;

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    protected ArrayList<ImageFileEntry> doInBackground(Void... voids) {
        ImageFileDatabase db = ImageFileDatabase.getInstance(context);
        File[] fileList = ExternalStorage.getCameraFileList();
        if (fileList == null) {
            return null;
        }
        ArrayList<ImageFileEntry> outList = new ArrayList<>();
        for (File file : fileList) {
            LatLng latLng = ExifUtility.getLatLng(file);
            // A file is skipped if either coordinate is exactly 0.0; both must be nonzero for it
            // to be stored.
            if (latLng.latitude == 0.0 || latLng.longitude == 0.0) {
                continue;
            }
            ImageFileEntry imageFile = new ImageFileEntry(file.getPath(),
                    file.lastModified(), latLng.latitude, latLng.longitude);
            db.imageFileDao().insertImageFile(imageFile);
            outList.add(imageFile);
        }
        return outList;
    }
}
