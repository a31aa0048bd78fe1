package com.zenroza.photomap;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.zenroza.photomap.activity.MapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * Starts the app on the photos of the folder named by -Dphotos, as a device would: the user grants
 * the permissions, the photos are in the camera folder. Prints each toast and each marker.
 * Run: mvn test -Dtest=PhotoMapLauncher -Dphotos=FOLDER
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoMapLauncher {
    @Test
    public void launch() throws Exception {
        Device.grant(Device.STORAGE, Device.LOCATION);
        // Defaults to the working folder. listFiles gives null for a missing folder, which is
        // treated as no photos.
        File[] photos = new File(System.getProperty("photos", ".")).listFiles();
        for (File photo : photos == null ? new File[0] : photos) {
            Files.copy(photo.toPath(), new File(Device.cameraDir(), photo.getName()).toPath());
        }
        MapActivity activity = Robolectric.buildActivity(MapActivity.class).setup().get();
        final GoogleMap map = Device.map(activity);
        Device.waitFor(new Device.Condition() {
            @Override
            public boolean holds() {
                // One toast can be the first-run empty-database notice, and markers still follow
                // it. A second toast ends the wait with no markers.
                return !map.getMarkers().isEmpty() || ShadowToast.shownToastCount() > 1;
            }
        });
        // The renderer adds the markers in batches: let it finish.
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        // Only these three messages are looked for, so any other toast is not printed.
        for (int text : new int[]{R.string.empty_database, R.string.no_camera_dir_error, R.string.no_images_with_gps}) {
            if (ShadowToast.showedToast(activity.getString(text))) {
                System.out.println("Toast: " + activity.getString(text));
            }
        }
        for (Marker marker : map.getMarkers()) {
            System.out.println((Device.isCluster(marker) ? "Cluster at " : "Photo at ") + marker.getPosition());
        }
    }
}
