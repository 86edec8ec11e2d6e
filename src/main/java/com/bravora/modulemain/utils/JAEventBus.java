package com.bravora.modulemain.utils;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The app's event bus for the video download screens, one Otto bus for the process. Events can
 * be posted from any thread; they are delivered to the subscribers on the main thread.
 */
public class JAEventBus {

    private static volatile JAEventBus sInstance;

    private final Bus mBus = new Bus(ThreadEnforcer.ANY);
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private JAEventBus() {
    }

    public static JAEventBus getInstance() {
        if (sInstance == null) {
            synchronized (JAEventBus.class) {
                if (sInstance == null) {
                    sInstance = new JAEventBus();
                }
            }
        }
        return sInstance;
    }

    public void register(Object subscriber) {
        mBus.register(subscriber);
    }

    /**
     * Unregistering an object that is not registered is ignored, so a screen can unregister in
     * every path that ends it.
     */
    public void unregister(Object subscriber) {
        try {
            mBus.unregister(subscriber);
        } catch (IllegalArgumentException e) {
            // not registered
        }
    }

    public void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mBus.post(event);
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mBus.post(event);
                }
            });
        }
    }
}
