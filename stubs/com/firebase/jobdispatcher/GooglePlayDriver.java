// Small working replacement for Firebase JobDispatcher (not served here): jobs go to the
// framework's AlarmManager, which starts the job's service inside its window.
package com.firebase.jobdispatcher;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public final class GooglePlayDriver {
    private final Context mContext;

    public GooglePlayDriver(Context context) {
        mContext = context;
    }

    /**
     * A job is known by its service and tag. One already scheduled is kept unless the new job
     * replaces it. A recurring job runs again every windowEnd seconds; alarms end at the next boot.
     */
    void schedule(Job job) {
        Intent intent = new Intent(mContext, job.mService).setAction(job.mTag);
        if (!job.mReplaceCurrent && PendingIntent.getService(mContext, 0, intent,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null) {
            return;
        }
        PendingIntent operation = PendingIntent.getService(mContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarms = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        long start = SystemClock.elapsedRealtime() + job.mTrigger.mWindowStart * 1000L;
        if (job.mRecurring) {
            // Later runs come about every windowEnd seconds, not inside the library's flex window.
            alarms.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, start,
                    job.mTrigger.mWindowEnd * 1000L, operation);
        } else {
            alarms.setWindow(AlarmManager.ELAPSED_REALTIME, start,
                    (job.mTrigger.mWindowEnd - job.mTrigger.mWindowStart) * 1000L, operation);
        }
    }
}
