/*
 * Checks the background extraction service: two launches schedule a single repeating alarm, a run
 * started from that alarm's intent keeps the service alive until its task has stored the new
 * photo, a later run gets a new task, and stopping the job cancels that task.
 */
package com.zenroza.photomap.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.zenroza.photomap.Device;
import com.zenroza.photomap.activity.MapActivity;
import com.zenroza.photomap.room.ImageFileDatabase;
import com.zenroza.photomap.room.ImageFileEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class ExifExtractServiceTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void theRecurringJobIsScheduledOnceAndItsRunsStoreNewPhotos() throws Exception {
        Device.newProcess();
        Robolectric.buildActivity(MapActivity.class).setup();
        // The second launch must not add another alarm.
        Robolectric.buildActivity(MapActivity.class).setup();
        List<ScheduledAlarm> alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getScheduledAlarms();
        assertEquals(1, alarms.size());
        // The repeat interval is MAX_WINDOW seconds, turned into milliseconds.
        assertEquals(ExifExtractService.MAX_WINDOW * 1000L, alarms.get(0).interval);

        final File photo = Device.photo(Device.cameraDir(), "new.jpg", 12.5, 41.9);
        // Replays the exact intent the alarm would fire.
        Intent intent = shadowOf(alarms.get(0).operation).getSavedIntent();
        // Holds the task executor, so the run's task waits.
        final CountDownLatch busy = new CountDownLatch(1);
        // AsyncTask.execute uses the serial executor, so this blocker holds back later tasks on it
        // until the latch opens.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    busy.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        });
        ServiceController<ExifExtractService> controller = Robolectric.buildService(ExifExtractService.class, intent)
                .create().startCommand(0, 1);
        final ExifExtractService service = controller.get();
        try {
            // Checked while the blocker still holds the task, so a service that stopped itself
            // right after starting the task fails here.
            assertFalse("The run ends while its task still waits", shadowOf(service).isStoppedBySelf());
        } finally {
            // Released in finally so a failed assertion does not leave the executor blocked for
            // later tests.
            busy.countDown();
        }
        Device.waitFor(new Device.Condition() {
            @Override
            public boolean holds() throws Exception {
                // Needs both: the service has stopped itself, and the database holds the new photo
                // and nothing else.
                return shadowOf(service).isStoppedBySelf() && Device.inBackground(new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        List<ImageFileEntry> stored = ImageFileDatabase.getInstance(app).imageFileDao()
                                .loadAllImageFiles();
                        return stored.size() == 1 && stored.get(0).getPath().equals(photo.getPath());
                    }
                });
            }
        });

        // The next run on the same service gets a task of its own, which runs to its end.
        final AsyncExifExtractor firstTask = service.mTask;
        // mTask is read straight from the service, which the test can reach from the same package.
        controller.startCommand(0, 2);
        Device.waitFor(new Device.Condition() {
            @Override
            public boolean holds() {
                return service.mTask != firstTask && service.mTask.getStatus() == AsyncTask.Status.FINISHED;
            }
        });

        // onStopJob returning true asks the job scheduler to run the job again later, and the
        // current task must be cancelled as well.
        assertTrue(service.onStopJob(null));
        assertTrue(service.mTask.isCancelled());
    }
}
