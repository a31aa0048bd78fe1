package com.zenroza.photomap.file;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.zenroza.photomap.AsyncEventTask;

/**
 * Background job scheduler for reading exif data and creating a photo
 * data database
 *
 */
public class ExifExtractService extends JobService {
    public static final int MIN_WINDOW = 0;
    /**
     * Execution window in seconds: 60 * 60 = 3600, so each run happens within an hour.
     */
    public static final int MAX_WINDOW = 60 * 60;

    public static final String TAG = "EXIF_JOB";

    AsyncExifExtractor mTask;
    @Override
    public boolean onStartJob(final JobParameters job) {
        // A task runs only once, so each run makes its own.
        mTask = new AsyncExifExtractor();
        mTask.addTaskCompleteHandler(new AsyncEventTask.TaskCompleteHandler() {
            @Override
            public void handleTaskComplete(Object data) {
                // Passing true asks the dispatcher to reschedule this job.
                jobFinished(job, true);
            }
        });
        mTask.setContext(this);
        mTask.execute();
        return true; // Answers the question: "Is there still work going on?"
    }
    @Override
    public boolean onStopJob(JobParameters job) {
        if (mTask != null) {
            mTask.cancel(true);
        }
        // True asks for the job to be retried after it is stopped.
        return true; // Answers the question: "Should this job be retried?"
    }
}
