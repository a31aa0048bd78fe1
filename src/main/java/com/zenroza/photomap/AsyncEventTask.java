/*
 * Fans an AsyncTask's result out to callbacks: handlers are added before the task completes, and
 * onPostExecute, which AsyncTask runs on the main thread, hands the result to each one in the
 * order added.
 */
package com.zenroza.photomap;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * An AsyncTask that tells its registered handlers of its result when it completes.
 */
public abstract class AsyncEventTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    private final List<TaskCompleteHandler<Result>> mHandlers = new ArrayList<>();

    public interface TaskCompleteHandler<T> {
        void handleTaskComplete(T data);
    }

    /**
     * A handler added after completion is never called, and one added twice is called twice.
     */
    public void addTaskCompleteHandler(TaskCompleteHandler<Result> handler) {
        mHandlers.add(handler);
    }

    @Override
    protected void onPostExecute(Result result) {
        for (TaskCompleteHandler<Result> handler : mHandlers) {
            handler.handleTaskComplete(result);
        }
    }
}
