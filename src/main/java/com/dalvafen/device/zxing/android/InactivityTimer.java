package com.dalvafen.device.zxing.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Closes the add-device scan screen after five minutes without a decoded code, so the camera is not left
 * running in a forgotten screen. onActivity restarts the count; the count is stopped while the
 * screen is paused and for good by shutdown.
 */
final class InactivityTimer {
    private static final String TAG = "InactivityTimer";

    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity mActivity;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mShutdown;

    private final Runnable mFinishTask = new Runnable() {
        @Override
        public void run() {
            Log.i(TAG, "Finishing capture screen due to inactivity");
            mActivity.finish();
        }
    };

    InactivityTimer(Activity activity) {
        mActivity = activity;
        onActivity();
    }

    synchronized void onActivity() {
        mHandler.removeCallbacks(mFinishTask);
        if (!mShutdown) {
            mHandler.postDelayed(mFinishTask, INACTIVITY_DELAY_MS);
        }
    }

    synchronized void onPause() {
        mHandler.removeCallbacks(mFinishTask);
    }

    synchronized void onResume() {
        onActivity();
    }

    synchronized void shutdown() {
        mShutdown = true;
        mHandler.removeCallbacks(mFinishTask);
    }
}
