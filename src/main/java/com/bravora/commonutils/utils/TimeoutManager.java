package com.bravora.commonutils.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseArray;

/**
 * Timers that screens restart on every user action (e.g. hide the controls after 3 s without a
 * touch). addTask registers a timeout and returns its tag; doTask (re)starts its countdown;
 * cancelTask stops the countdown; removeTask forgets the task. Callbacks run on the manager's
 * own thread, not the UI thread.
 */
public class TimeoutManager {

    private static TimeoutManager sInstance;

    private final Handler mHandler;
    private final SparseArray<Task> mTasks = new SparseArray<>();
    private int mNextTag = 0;

    public interface TimeoutCallback {
        void onTimeout(int tag);
    }

    private static class Task implements Runnable {
        final int tag;
        final long timeout;
        final TimeoutCallback callback;

        Task(int tag, long timeout, TimeoutCallback callback) {
            this.tag = tag;
            this.timeout = timeout;
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.onTimeout(tag);
        }
    }

    private TimeoutManager() {
        HandlerThread thread = new HandlerThread("TimeoutManager");
        thread.start();
        mHandler = new Handler(thread.getLooper());
    }

    public static synchronized void initialize() {
        if (sInstance == null) {
            sInstance = new TimeoutManager();
        }
    }

    public static synchronized TimeoutManager getInstance() {
        if (sInstance == null) {
            sInstance = new TimeoutManager();
        }
        return sInstance;
    }

    /**
     * Registers a timeout of the given milliseconds; returns its tag. The countdown starts with
     * doTask.
     */
    public synchronized int addTask(long timeoutMillis, TimeoutCallback callback) {
        int tag = mNextTag++;
        mTasks.put(tag, new Task(tag, timeoutMillis, callback));
        return tag;
    }

    /**
     * Starts the countdown of the task, or starts it again from the beginning.
     */
    public synchronized void doTask(int tag) {
        Task task = mTasks.get(tag);
        if (task == null) {
            return;
        }
        mHandler.removeCallbacks(task);
        mHandler.postDelayed(task, task.timeout);
    }

    /**
     * Stops the countdown; the task stays registered.
     */
    public synchronized void cancelTask(int tag) {
        Task task = mTasks.get(tag);
        if (task != null) {
            mHandler.removeCallbacks(task);
        }
    }

    /**
     * Stops the countdown and forgets the task.
     */
    public synchronized void removeTask(int tag) {
        cancelTask(tag);
        mTasks.remove(tag);
    }
}
