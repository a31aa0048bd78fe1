// Small working replacement for Firebase JobDispatcher (not served here): jobs go to the
// framework's AlarmManager, which starts the job's service inside its window.
package com.firebase.jobdispatcher;

/** One run of a job, from its start until jobFinished. */
public final class JobParameters {
    /**
     * Carries no tag or extras, unlike the library's.
     */
    JobParameters() {
    }
}
