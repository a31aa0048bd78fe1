// Small working replacement for Firebase JobDispatcher (not served here): jobs go to the
// framework's AlarmManager, which starts the job's service inside its window.
package com.firebase.jobdispatcher;

public final class FirebaseJobDispatcher {
    private final GooglePlayDriver mDriver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        mDriver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    /**
     * Never throws here, unlike the library.
     */
    public void mustSchedule(Job job) {
        mDriver.schedule(job);
    }
}
