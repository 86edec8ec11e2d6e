package com.bravora.commonutils.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseArray;

/**
 * Timers that screens restart on every user action (e.g. hide the controls after 3 s without a
 * touch). addTask registers a timeout and returns its tag; doTask (re)starts its countdown;
 * cancelTask stops the countdown; removeTask forgets the task. A task added as repeating fires
 * again every timeout until cancelled (e.g. a blinking record dot). Callbacks run on the
 * manager's own thread, not the UI thread.
 */
public class TimeoutManager {

    private static TimeoutManager sInstance;

    private final Handler mHandler;
    private final SparseArray<Task> mTasks = new SparseArray<>();
    private int mNextTag = 0;

    public interface TimeoutCallback {
        void onTimeout(int tag);
    }

    private class Task implements Runnable {
        final int tag;
        final long timeout;
        final boolean repeat;
        final TimeoutCallback callback;
        // Between doTask and cancelTask (guarded by the manager).
        boolean started;

        Task(int tag, long timeout, boolean repeat, TimeoutCallback callback) {
            this.tag = tag;
            this.timeout = timeout;
            this.repeat = repeat;
            this.callback = callback;
        }

        @Override
        public void run() {
            if (repeat) {
                synchronized (TimeoutManager.this) {
                    // Still registered: count down again before calling back, so the callback may
                    // cancel the next firing.
                    if (started && mTasks.get(tag) == this) {
                        mHandler.postDelayed(this, timeout);
                    }
                }
            }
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
        return addTask(timeoutMillis, 0, callback);
    }

    /**
     * Registers a timeout of the given milliseconds; returns its tag. With repeat other than 0,
     * once started by doTask it fires every timeout until cancelTask or removeTask.
     */
    public synchronized int addTask(long timeoutMillis, int repeat, TimeoutCallback callback) {
        int tag = mNextTag++;
        mTasks.put(tag, new Task(tag, timeoutMillis, repeat != 0, callback));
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
        task.started = true;
        mHandler.postDelayed(task, task.timeout);
    }

    /**
     * Stops the countdown; the task stays registered.
     */
    public synchronized void cancelTask(int tag) {
        Task task = mTasks.get(tag);
        if (task != null) {
            task.started = false;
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
