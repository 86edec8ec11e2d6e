/*
 * A process-wide thread pool reached through getInstance, with 5 core threads and up to 200 in
 * total. Tasks beyond the core threads wait in a 1024-slot queue, and extra threads start only
 * once that queue is full. Any task past that point makes execute throw
 * RejectedExecutionException, because of AbortPolicy.
 */
package com.bravora.commonutils.thread;

import android.os.Process;
import android.support.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 封装的线程池
 */

public class ThreadManager {
    ExecutorService service = new ThreadPoolExecutor(5, 200, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>(1024), new PriorityThreadFactory(), new ThreadPoolExecutor.AbortPolicy());

    private ThreadManager() {
    }

    /**
     * The holder class is initialized on the first getInstance call, which gives lazy, thread-safe
     * creation of the singleton.
     */
    private static class Holder {
        private static final ThreadManager INSTANCE = new ThreadManager();
    }

    public static ThreadManager getInstance() {
        return Holder.INSTANCE;
    }

    public void execute(Runnable runnable) {
        service.execute(runnable);
    }

    static class PriorityThreadFactory implements ThreadFactory {
        private int priority = Process.THREAD_PRIORITY_BACKGROUND;

        PriorityThreadFactory() {
        }

        PriorityThreadFactory(int priority) {
            this.priority = priority;
        }

        @Override
        public Thread newThread(@NonNull Runnable runnable) {
            final Runnable task = runnable;
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    // setThreadPriority without a thread id affects the calling thread, so it must
                    // run inside the new thread before the task.
                    Process.setThreadPriority(priority);
                    task.run();
                }
            });
            return t;
        }
    }
}
