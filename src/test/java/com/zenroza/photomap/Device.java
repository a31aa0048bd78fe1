/*
 * Plays the device's part under Robolectric: it resets the app's static state between launches,
 * grants permissions through the shadow application, writes small JPEGs with optional EXIF GPS
 * tags, idles the main looper while waiting on background work, and reaches into the map and the
 * cluster renderer.
 */
package com.zenroza.photomap;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.zenroza.photomap.activity.MapActivity;
import com.zenroza.photomap.room.ImageFileDatabase;

import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/** The device's part for the tests and the launcher: permissions, photos, waiting, the map. */
public class Device {
    public static final String STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;

    /** A new process: no shared state is left from an earlier app run in this sandbox. */
    public static void newProcess() throws Exception {
        // Reflection clears the private statics by name, so renaming one of those fields in the
        // app breaks this reset at run time, not at compile time.
        setStatic(ImageFileDatabase.class, "sInstance", null);
        setStatic(MapActivity.class, "isReading", false);
        setStatic(MapActivity.class, "sDBSync", false);
        for (String field : new String[]{"sFileList", "sClusterManager", "sActiveGallery", "sActiveImage"}) {
            setStatic(AppData.class, field, null);
        }
    }

    public static void grant(String... permissions) {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    public static File cameraDir() {
        // mkdirs makes sure the folder exists in a fresh sandbox; its result is ignored because
        // the folder may already be there.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + "/Camera");
        dir.mkdirs();
        return dir;
    }

    /** A tiny JPEG; with a GPS position in its EXIF data when latLng holds one. */
    public static File photo(File dir, String name, double... latLng) throws IOException {
        File file = new File(dir, name);
        // Writes an 8 by 8 all-black image, with ImageIO doing the JPEG encoding.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
        // Only exactly two values, latitude then longitude, add GPS tags; any other count leaves
        // the photo without a position.
        if (latLng.length == 2) {
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, degrees(latLng[0]));
            // EXIF stores unsigned magnitudes, so the sign goes into the N/S and E/W reference
            // tags.
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, latLng[0] < 0 ? "S" : "N");
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, degrees(latLng[1]));
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, latLng[1] < 0 ? "W" : "E");
            exif.saveAttributes();
        }
        return file;
    }

    private static String degrees(double value) {
        // Degrees become a rational with zero minutes and seconds; for example, -33.8568 becomes
        // 33856800/1000000,0/1,0/1.
        return Math.round(Math.abs(value) * 1000000) + "/1000000,0/1,0/1";
    }

    public interface Condition {
        boolean holds() throws Exception;
    }

    /** Runs the main looper while background work goes on, until the condition holds. */
    public static void waitFor(Condition condition) throws Exception {
        // Gives up after 20 seconds; each pass idles the main looper first, so that posted results
        // such as task completions run before the check.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting");
            }
            Thread.sleep(10);
        }
    }

    /** Room refuses the main thread, so database calls run on another. */
    public static <T> T inBackground(Callable<T> call) throws Exception {
        // Blocks until the call ends and rethrows any failure wrapped in an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    public static GoogleMap map(MapActivity activity) {
        // A one-element array lets the anonymous callback hand back the map; it stays null unless
        // idling the looper delivers onMapReady.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        map[0] = googleMap;
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    public static boolean isCluster(Marker marker) {
        // Requires the cluster manager's renderer to be a DefaultClusterRenderer; getCluster gives
        // null for a marker drawn for a single item.
        return ((DefaultClusterRenderer<?>) AppData.getClusterManager().getRenderer()).getCluster(marker) != null;
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
