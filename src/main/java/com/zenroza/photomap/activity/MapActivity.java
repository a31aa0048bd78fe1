/*
 * Shows the photo map: it requests permissions, waits for the Google map, then sets up marker
 * clustering and routes marker clicks to the two cluster listeners. Photo entries come from a
 * database loader, which is started once the permission manager reports a grant. If the loader
 * returns nothing, an EXIF extraction task fills the database and the loader is restarted. The
 * camera is restored from preferences when the map is ready and saved again each time it stops. A
 * recurring background refresh job is scheduled once per process from onStart, and the loaded list
 * and cluster manager are published through AppData.
 */
package com.zenroza.photomap.activity;

import android.annotation.SuppressLint;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.widget.Toast;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.Trigger;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.maps.android.clustering.ClusterManager;
import com.zenroza.photomap.AppData;
import com.zenroza.photomap.AsyncEventTask;
import com.zenroza.photomap.Preference;
import com.zenroza.photomap.R;
import com.zenroza.photomap.cluster.ClusterClickListener;
import com.zenroza.photomap.cluster.ClusterItemClickListener;
import com.zenroza.photomap.cluster.ClusterObject;
import com.zenroza.photomap.file.AsyncExifExtractor;
import com.zenroza.photomap.file.ExifExtractService;
import com.zenroza.photomap.permission.PermissionManager;
import com.zenroza.photomap.room.AsyncRoomLoader;
import com.zenroza.photomap.room.ImageFileDao;
import com.zenroza.photomap.room.ImageFileDatabase;
import com.zenroza.photomap.room.ImageFileEntry;

import java.util.ArrayList;
import java.util.List;

public class MapActivity extends FragmentActivity implements OnMapReadyCallback,
        GoogleMap.OnCameraIdleListener,
        LoaderManager.LoaderCallbacks<List<ImageFileEntry>>,
        PermissionManager.OnGrantListener {

    /**
     * Loader id given to the loader manager; init and restart must use the same id so they address
     * the same loader.
     */
    private final static int IMAGE_FILE_LOADER = 404;
    /**
     * Static, so the guard in readImages covers every instance in the process; it is cleared only
     * by the extraction task's completion handler.
     */
    private static boolean isReading = false;
    /**
     * Static flag set after the first schedule call returns, so recreated activities in the same
     * process skip scheduling.
     */
    private static boolean sDBSync = false;
    /**
     * Created in onMapReady before the camera listener is registered, so onCameraIdle always finds
     * it set.
     */
    private ClusterManager<ClusterObject> mManager;
    private GoogleMap mMap;
    private AsyncExifExtractor mTask;
    /**
     * Holds the last camera target and zoom between launches.
     */
    private Preference mPrefs;
    private FusedLocationProviderClient mFusedLocationClient;
    private PermissionManager mPermManager;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * The permission request starts before the layout is set, and loading photos waits for
     * onGrant. The layout must be set before the map fragment is looked up, or findFragmentById
     * returns null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mPermManager = new PermissionManager(this, this);
        mPermManager.getPermission();
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        mPrefs = new Preference(this);
        setContentView(R.layout.activity_map);

        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    /**
     * Starts the first database load once the permission manager reports a grant.
     */
    @Override
    public void onGrant() {
        loadImageFiles();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start; the static flag inside scheduleJob makes repeat calls no-ops.
        scheduleJob();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Deletes every entry held in AppData's list from the database, one DAO call per entry, on the
     * calling thread.
     */
    protected void destroyImageFiles() {
        super.onDestroy();
        List<ImageFileEntry> fileList = AppData.getFileList();
        ImageFileDao fileDao = ImageFileDatabase.getInstance(this).imageFileDao();
        for (ImageFileEntry entry : fileList) {
            fileDao.deleteImageFile(entry);
        }
    }

    /**
     * Uses initLoader for the first load and restartLoader afterwards, so a call after the
     * extraction task finishes discards the old result and queries the database again instead of
     * redelivering the cached empty list.
     */
    public void loadImageFiles() {
        LoaderManager loaderManager = getSupportLoaderManager();
        Loader<List<ImageFileEntry>> roomLoader = loaderManager.getLoader(IMAGE_FILE_LOADER);
        if (roomLoader == null) {
            loaderManager.initLoader(IMAGE_FILE_LOADER, null, this);
        } else {
            loaderManager.restartLoader(IMAGE_FILE_LOADER, null, this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        mPermManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Focuses the map on a google maps latitude longitude
     * @param latLng GMaps latitude longitude object
     * @param zoomLevel Level of zoom to set the map to
     */
    private void focusMap(LatLng latLng, float zoomLevel) {
        // Builds a position from target and zoom only; bearing and tilt keep their defaults.
        CameraPosition camPos = new CameraPosition.Builder()
                .target(latLng)
                .zoom(zoomLevel) // Sets the zoom
                .build();
        // moveCamera jumps without animation; mMap must already be set by onMapReady.
        mMap.moveCamera(CameraUpdateFactory.newCameraPosition(camPos));
    }

    /**
     * Focuses the map on the saved camera position, or else on the last known
     * device location; ignores the location request if permission is not granted
     */
    @SuppressLint("MissingPermission")
    public void focusMap() {
        LatLng latLng = mPrefs.getLatLng();
        // A saved camera target wins; the device location is used only when none is stored.
        if (latLng != null) {
            focusMap(latLng, mPrefs.getZoom());
        } else {
            // Without location permission nothing happens and the map keeps its default camera.
            if (mPermManager.getLocationPermission()) {
                mFusedLocationClient.getLastLocation().addOnSuccessListener(this,
                        new OnSuccessListener<Location>() {
                            @Override
                            public void onSuccess(Location location) {
                                // getLastLocation can deliver null when no fix is cached, and the
                                // camera is then left as it is.
                                if (location != null) {
                                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                                    focusMap(latLng, mPrefs.getZoom());
                                }
                            }
                        });
            }
        }
    }

    /**
     * Saves target and zoom on every camera stop so the next launch restores this view. It then
     * forwards the event so the cluster manager re-clusters for the new zoom.
     */
    @Override
    public void onCameraIdle() {
        CameraPosition pos = mMap.getCameraPosition();
        mPrefs.setLatLng(pos.target);
        mPrefs.setZoom(pos.zoom);
        mManager.onCameraIdle();
    }

    /**
     * Checks to see if a background job has been setup to sync the database
     * Schedules one if needed
     */
    public void scheduleJob() {
        // Per-process guard: a new process schedules again. setReplaceCurrent(false) keeps any job
        // already registered under the same tag rather than replacing it.
        if (sDBSync) {
            return;
        }
        // Create a new dispatcher using the Google Play driver.
        FirebaseJobDispatcher dispatcher =
                new FirebaseJobDispatcher(new GooglePlayDriver(this));
        // Recurring job that runs the extraction service within a window of 0 to 3600 seconds
        // (MIN_WINDOW to MAX_WINDOW) and is dropped at reboot.
        Job myJob = dispatcher.newJobBuilder()
                .setService(ExifExtractService.class)
                .setTag(ExifExtractService.TAG)
                .setRecurring(true)
                .setLifetime(Lifetime.UNTIL_NEXT_BOOT)
                .setTrigger(Trigger.executionWindow(
                        ExifExtractService.MIN_WINDOW,
                        ExifExtractService.MAX_WINDOW
                        ))
                .setReplaceCurrent(false)
                .build();
        // mustSchedule throws if scheduling fails, so the flag below is set only after it
        // succeeds.
        dispatcher.mustSchedule(myJob);
        sDBSync = true;
    }

    /**
     * Starts one extraction task at a time; further calls return at once until the running task
     * reports completion.
     */
    public void readImages() {
        if (isReading) {
            return;
        }
        isReading = true;
        AsyncExifExtractor exifTask = new AsyncExifExtractor();
        exifTask.setContext(this);
        exifTask.addTaskCompleteHandler(new AsyncEventTask.TaskCompleteHandler() {
            @Override
            public void handleTaskComplete(Object data) {
                isReading = false;
            }
        });
        exifTask.execute();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // The cluster manager must exist before the camera listener is set below, since
        // onCameraIdle forwards to it.
        mManager = new ClusterManager<>(this, mMap);
        ClusterItemClickListener itemClickListener = new ClusterItemClickListener();
        itemClickListener.setContext(this);
        ClusterClickListener clusterClickListener = new ClusterClickListener();
        clusterClickListener.setContext(this);
        mManager.setOnClusterItemClickListener(itemClickListener);
        mManager.setOnClusterClickListener(clusterClickListener);
        mMap.setOnCameraIdleListener(this);
        // Marker clicks go through the cluster manager, which calls the item listener or the
        // cluster listener depending on what was tapped.
        mMap.setOnMarkerClickListener(mManager);
        // Called here because focusing moves mMap's camera, which exists only from this point.
        focusMap();

        // Make the cluster managers accessible
        AppData.setClusterManager(mManager);
    }

    @NonNull
    @Override
    public Loader<List<ImageFileEntry>> onCreateLoader(int id, @Nullable Bundle args) {
        // Returns a new database loader whenever the manager creates one for IMAGE_FILE_LOADER.
        return new AsyncRoomLoader(this);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<List<ImageFileEntry>> loader, List<ImageFileEntry> data) {
        // An empty result means the database holds no photos yet, so an extraction pass fills it.
        // The empty list is still published below.
        if (data.size() == 0) {
            Toast.makeText(this, R.string.empty_database, Toast.LENGTH_LONG).show();
            AsyncExifExtractor exifTask = new AsyncExifExtractor();
            exifTask.setContext(this);
            exifTask.addTaskCompleteHandler(new AsyncEventTask.TaskCompleteHandler<ArrayList<ImageFileEntry>>() {
                @Override
                public void handleTaskComplete(ArrayList<ImageFileEntry> data) {
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "First load");
                    // null means the camera directory listing failed, and an empty list means no
                    // file had nonzero coordinates. Only on success is the loader restarted, which
                    // redelivers the now-filled table to this method. Each outcome is logged once
                    // as an app-open event.
                    if (data == null) {
                        bundle.putString("value", "Cannot find camera directory");
                        Toast.makeText(MapActivity.this, R.string.no_camera_dir_error, Toast.LENGTH_LONG).show();
                    } else if (data.size() < 1){
                        bundle.putString("value", "No GPS Images");
                        Toast.makeText(MapActivity.this, R.string.no_images_with_gps, Toast.LENGTH_LONG).show();
                    } else {
                        bundle.putString("value", "Successful first load");
                        loadImageFiles();
                    }
                    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.APP_OPEN, bundle);
                }
            });
            exifTask.execute();
        }
        // Published even when empty, so AppData holds the latest load.
        AppData.setFileList(data);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<List<ImageFileEntry>> loader) {

    }
}
