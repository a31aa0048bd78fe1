// Small working replacement for Firebase JobDispatcher (not served here): jobs go to the
// framework's AlarmManager, which starts the job's service inside its window.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/** Each start of the service by the job's alarm is one run of the job. */
public abstract class JobService extends Service {
    private final Set<JobParameters> mRunning = new HashSet<>();

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        JobParameters job = new JobParameters();
        mRunning.add(job);
        // False says that no work is left, so the run ends at once.
        if (!onStartJob(job)) {
            jobFinished(job, false);
        }
        return START_NOT_STICKY;
    }

    /** Ends the run; a recurring job stays scheduled, so its next run comes anyway. */
    public final void jobFinished(JobParameters job, boolean needsReschedule) {
        // needsReschedule is ignored; the library schedules the run again when it is true.
        if (mRunning.remove(job) && mRunning.isEmpty()) {
            stopSelf();
        }
    }

    /** A service stopped while runs go on asks each of them to stop. */
    @Override
    public void onDestroy() {
        for (JobParameters job : new ArrayList<>(mRunning)) {
            onStopJob(job);
        }
        mRunning.clear();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
