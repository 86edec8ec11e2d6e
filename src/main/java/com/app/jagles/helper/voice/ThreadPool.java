/*
 * Holds one lazily created, process-wide executor. initialize uses double-checked locking on the
 * volatile field and builds a new pool when none exists or the old one was shut down. execute goes
 * through getThreadPoolExecutor, so it never sees a missing pool.
 */
package com.app.jagles.helper.voice;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One shared pool for background audio, talk and cloud work. initialize may be called any number
 * of times; execute creates the pool itself when nobody has.
 */
public class ThreadPool {

    private static final int CORE_SIZE = 4;
    private static final int MAX_SIZE = 16;
    private static volatile ThreadPoolExecutor sExecutor;

    public static void initialize() {
        if (sExecutor == null || sExecutor.isShutdown()) {
            synchronized (ThreadPool.class) {
                if (sExecutor == null || sExecutor.isShutdown()) {
                    final AtomicInteger count = new AtomicInteger();
                    // With core size equal to max size and an unbounded queue, up to 16 threads
                    // run and any further tasks wait in the queue.
                    sExecutor = new ThreadPoolExecutor(MAX_SIZE, MAX_SIZE, 30, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable r) {
                            Thread thread = new Thread(r, "ja-pool-" + count.incrementAndGet());
                            // Daemon threads do not keep the process alive.
                            thread.setDaemon(true);
                            return thread;
                        }
                    });
                    // Idle threads, core threads included, end after 30 seconds.
                    sExecutor.allowCoreThreadTimeOut(true);
                }
            }
        }
    }

    public static ThreadPoolExecutor getThreadPoolExecutor() {
        initialize();
        return sExecutor;
    }

    public static void execute(Runnable runnable) {
        getThreadPoolExecutor().execute(runnable);
    }
}
