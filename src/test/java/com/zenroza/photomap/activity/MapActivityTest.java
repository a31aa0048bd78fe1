/*
 * Robolectric tests of MapActivity as a user meets it: the permission request at launch, first and
 * later runs against the photo database, tapping cluster and photo markers, restoring and saving
 * the camera, focusing on the last location, one extraction at a time, and waiting for storage.
 * Each test starts from Device.newProcess, so no static state or database singleton is left from
 * an earlier test.
 */
package com.zenroza.photomap.activity;

import static com.zenroza.photomap.Device.LOCATION;
import static com.zenroza.photomap.Device.STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.zenroza.photomap.AppData;
import com.zenroza.photomap.Device;
import com.zenroza.photomap.Preference;
import com.zenroza.photomap.R;
import com.zenroza.photomap.room.ImageFileDao;
import com.zenroza.photomap.room.ImageFileDatabase;
import com.zenroza.photomap.room.ImageFileEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set by launchWithStoredPhotos so that the tapping tests can read the intents it started.
     */
    private MapActivity activity;

    @Before
    public void setUp() throws Exception {
        Device.newProcess();
    }

    /**
     * setup runs create, start, resume and visible, so the map fragment and the permission request
     * are in place when this returns.
     */
    private MapActivity launch() {
        return Robolectric.buildActivity(MapActivity.class).setup().get();
    }

    private boolean toasted(int text) {
        return ShadowToast.showedToast(app.getString(text));
    }

    private ImageFileDao dao() {
        // The singleton is built fresh in each test, because newProcess clears it; call this only
        // off the main thread.
        return ImageFileDatabase.getInstance(app).imageFileDao();
    }

    private List<String> storedPaths() throws Exception {
        return Device.inBackground(new Callable<List<String>>() {
            @Override
            public List<String> call() {
                List<String> paths = new ArrayList<>();
                for (ImageFileEntry entry : dao().loadAllImageFiles()) {
                    paths.add(entry.getPath());
                }
                return paths;
            }
        });
    }

    private static void waitForMarkers(final GoogleMap map, final int count) throws Exception {
        Device.waitFor(new Device.Condition() {
            @Override
            public boolean holds() {
                // Waits for an exact count, so extra markers keep the wait going until it times
                // out.
                return map.getMarkers().size() == count;
            }
        });
    }

    @Test
    public void launchAsksForPermissionsAndShowsTheMap() {
        MapActivity activity = launch();
        // Nothing is granted yet, so both permissions are asked for, storage first.
        assertEquals(Arrays.asList(STORAGE, LOCATION),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        assertNotNull(Device.map(activity));
        assertNotNull(AppData.getClusterManager());
    }

    @Test
    public void firstRunStoresAndShowsOnlyTheGeotaggedPhotos() throws Exception {
        Device.grant(STORAGE);
        File camera = Device.cameraDir();
        // One tagged photo, one photo without GPS and one non-image: only the first may reach the
        // database and the map.
        File sydney = Device.photo(camera, "sydney.jpg", -33.8568, 151.2153);
        Device.photo(camera, "nogps.jpg");
        Files.write(new File(camera, "notes.txt").toPath(), "no photo".getBytes());
        GoogleMap map = Device.map(launch());

        waitForMarkers(map, 1);
        assertTrue(toasted(R.string.empty_database));
        assertEquals(Arrays.asList(sydney.getPath()), storedPaths());
        LatLng position = map.getMarkers().get(0).getPosition();
        // The 1e-4 tolerance covers the rounding to millionths in the EXIF tags and the float
        // array that ExifUtility reads them into.
        assertEquals(-33.8568, position.latitude, 1e-4);
        assertEquals(151.2153, position.longitude, 1e-4);
    }

    @Test
    public void firstRunToastsWhenThereIsNoCameraFolderOrNoGeotaggedPhoto() throws Exception {
        Device.grant(STORAGE);
        // With storage in an unknown state, the test expects the camera folder to count as missing
        // and the no_camera_dir_error toast to appear.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNKNOWN);
        launch();
        Device.waitFor(new Device.Condition() {
            @Override
            public boolean holds() {
                return toasted(R.string.no_camera_dir_error);
            }
        });

        // A second launch in the same test needs a fresh reset and mounted storage; the untagged
        // photo then gives no_images_with_gps and nothing is stored.
        Device.newProcess();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Device.photo(Device.cameraDir(), "nogps.jpg");
        launch();
        Device.waitFor(new Device.Condition() {
            @Override
            public boolean holds() {
                return toasted(R.string.no_images_with_gps);
            }
        });
        assertTrue(storedPaths().isEmpty());
    }

    /** Five photos close together and one far away, stored before the launch. */
    private GoogleMap launchWithStoredPhotos() throws Exception {
        Device.grant(STORAGE);
        // The Paris entry points at a real file so ImageActivity can load it; the /sf paths have
        // no file behind them.
        final File paris = Device.photo(Device.cameraDir(), "paris.jpg", 48.85, 2.29);
        Device.inBackground(new Callable<Void>() {
            @Override
            public Void call() {
                for (int i = 0; i < 5; i++) {
                    // Five entries 1e-4 degrees apart in latitude, about 11 m each, form one
                    // cluster, while Paris stays a lone marker: two markers in all.
                    dao().insertImageFile(new ImageFileEntry("/sf" + i + ".jpg", i, 37.77 + i * 1e-4, -122.42));
                }
                dao().insertImageFile(new ImageFileEntry(paris.getPath(), 9, 48.85, 2.29));
                return null;
            }
        });
        activity = launch();
        GoogleMap map = Device.map(activity);
        waitForMarkers(map, 2);
        return map;
    }

    private Marker marker(GoogleMap map, boolean cluster) {
        for (Marker marker : map.getMarkers()) {
            if (Device.isCluster(marker) == cluster) {
                return marker;
            }
        }
        throw new AssertionError("No such marker");
    }

    @Test
    public void laterLaunchShowsStoredPhotosAsClusters() throws Exception {
        GoogleMap map = launchWithStoredPhotos();
        // Stored entries mean this is not a first run, so there is no empty_database toast.
        assertFalse(toasted(R.string.empty_database));
        assertEquals(new LatLng(48.85, 2.29), marker(map, false).getPosition());
        // 37.7702 is the middle of the five latitudes, 37.7700 to 37.7704; the 1e-3 tolerance
        // accepts any point among them.
        assertEquals(37.7702, marker(map, true).getPosition().latitude, 1e-3);
    }

    @Test
    public void tappingAClusterOpensTheCarouselWithItsPhotos() throws Exception {
        GoogleMap map = launchWithStoredPhotos();
        // clickMarker runs the activity's marker listener; the started intent is only recorded, so
        // the carousel is built from it by hand.
        map.clickMarker(marker(map, true));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarouselActivity.class.getName(), intent.getComponent().getClassName());
        CarouselActivity carousel = Robolectric.buildActivity(CarouselActivity.class, intent).setup().get();
        RecyclerView view = carousel.findViewById(R.id.carousel);
        // Five items means the gallery holds exactly the cluster's members and not the Paris
        // photo.
        assertEquals(5, view.getAdapter().getItemCount());
        for (ImageFileEntry entry : AppData.getActiveGallery()) {
            assertTrue(entry.getPath().startsWith("/sf"));
        }
    }

    @Test
    public void tappingAPhotoMarkerOpensThatPhoto() throws Exception {
        GoogleMap map = launchWithStoredPhotos();
        map.clickMarker(marker(map, false));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), intent.getComponent().getClassName());
        final ImageView image = Robolectric.buildActivity(ImageActivity.class, intent).setup().get()
                .findViewById(R.id.image);
        // Glide decodes off the main thread and posts the result back, so the looper is idled
        // until a drawable is set.
        Device.waitFor(new Device.Condition() {
            @Override
            public boolean holds() {
                return image.getDrawable() != null;
            }
        });
    }

    @Test
    public void cameraOpensAtTheSavedPositionAndSavesEachIdle() {
        Preference prefs = new Preference(app);
        prefs.setLatLng(new LatLng(51.5, -0.12));
        prefs.setZoom(7);
        GoogleMap map = Device.map(launch());
        assertEquals(new LatLng(51.5, -0.12), map.getCameraPosition().target);
        assertEquals(7, map.getCameraPosition().zoom, 0);

        // The saved values are read right after moveCamera, with no looper idling, so the save on
        // camera idle must happen during the move.
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(10, 20), 9)));
        assertEquals(new LatLng(10, 20), prefs.getLatLng());
        assertEquals(9, prefs.getZoom(), 0);
    }

    @Test
    public void cameraFocusesOnTheLastLocationOnlyWhenLocationIsGranted() {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(35.68);
        location.setLongitude(139.69);
        location.setTime(1);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);

        // Without location permission, the camera stays at 0,0 and no target is saved.
        GoogleMap refused = Device.map(launch());
        assertEquals(new LatLng(0, 0), refused.getCameraPosition().target);
        assertNull(new Preference(app).getLatLng());

        Device.grant(LOCATION);
        GoogleMap granted = Device.map(launch());
        // The extra idle lets a posted camera move run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new LatLng(35.68, 139.69), granted.getCameraPosition().target);
    }

    @Test
    public void readImagesRunsOneExtractionAtATime() throws Exception {
        MapActivity activity = launch();
        File camera = Device.cameraDir();
        Device.photo(camera, "first.jpg", 1, 1);
        // Storage is not granted, so the launch loads nothing, and only these direct calls
        // extract.
        activity.readImages();
        // The main looper stays still, so the first extraction is not seen to complete.
        for (int i = 0; i < 1000 && storedPaths().isEmpty(); i++) {
            Thread.sleep(10);
        }
        // The main thread has not yet seen the first task complete, so this call must not start a
        // second extraction: after 200 ms, one path is still stored.
        Device.photo(camera, "second.jpg", 2, 2);
        activity.readImages();
        Thread.sleep(200);
        assertEquals(1, storedPaths().size());

        // Idling delivers the first task's completion, which lets the next readImages call pick up
        // the second photo.
        shadowOf(Looper.getMainLooper()).idle();
        activity.readImages();
        Device.waitFor(new Device.Condition() {
            @Override
            public boolean holds() throws Exception {
                return storedPaths().size() == 2;
            }
        });
    }

    @Test
    public void nothingLoadsUntilStorageIsGranted() throws Exception {
        MapActivity activity = launch();
        // Kept so the result can be sent back with the same request code and permission order.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // No toast at all shows that no loading began without storage.
        assertEquals(0, ShadowToast.shownToastCount());

        Device.grant(STORAGE);
        // Storage granted and location denied: the storage grant alone must start loading, ending
        // in the empty_database toast.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        Device.waitFor(new Device.Condition() {
            @Override
            public boolean holds() {
                return toasted(R.string.empty_database);
            }
        });
    }
}
