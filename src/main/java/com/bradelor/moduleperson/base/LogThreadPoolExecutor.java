/*
 * Takes the usual pool settings unchanged and hooks afterExecute, which runs on the worker thread
 * after each task ends. There it finds the task's failure and writes it to the Android log under
 * TAG.
 */
package com.bradelor.moduleperson.base;

import android.util.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A ThreadPoolExecutor that logs what a task threw, including the failures of tasks handed in
 * through submit, which a plain pool keeps silently inside their Future.
 */
public class LogThreadPoolExecutor extends ThreadPoolExecutor {
    private static final String TAG = "LogThreadPoolExecutor";

    public LogThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime,
                                 TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        // A submitted task arrives as a Future that has caught its own exception, so t is null.
        // isDone makes sure get() returns at once instead of blocking.
        if (t == null && r instanceof Future<?> && ((Future<?>) r).isDone()) {
            try {
                ((Future<?>) r).get();
            } catch (CancellationException e) {
                t = e;
            } catch (ExecutionException e) {
                // Unwraps the ExecutionException so the log shows the task's own exception.
                t = e.getCause();
            } catch (InterruptedException e) {
                // Restores the interrupt flag for the worker; nothing is logged in this case.
                Thread.currentThread().interrupt();
            }
        }
        if (t != null) {
            Log.e(TAG, "task failed: " + r, t);
        }
    }
}
