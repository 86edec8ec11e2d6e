/*
 * Keeps a Camera focused for scanning. The constructor reads the current focus mode, enables
 * autofocus only for auto or macro mode, and calls start(). start() issues one Camera.autoFocus
 * request when not stopped and not already focusing, and onAutoFocus clears the focusing flag so
 * that a later start() can fire again. Accelerometer readings drive a moving/settled state machine
 * that calls start() once the device has been still for over a second, and doFocus(Point) focuses
 * on a 200x200 area around a point at most once per 2500 ms. stop() marks the manager stopped and
 * cancels focusing; the synchronized methods guard the shared flags.
 */
package com.bradelor.moduleperson.zxing.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final class AutoFocusManager implements Camera.AutoFocusCallback, SensorEventListener {
    private static final String TAG = "AutoFocusManager";

    /**
     * Delay that AutoFocusTask sleeps before calling start() again.
     */
    private static final long AUTO_FOCUS_INTERVAL_MS = 2000L;
    private static final int STATE_NORMAL = 0; //静止状态
    private static final int STATE_MOVING = 1; //移动状态
    private static final int STATE_STOP = 2; //停止状态

    /**
     * Focus modes in which an explicit autoFocus call is used; in any other mode start() and
     * stopAutoFocus do nothing.
     */
    private static final Collection<String> FOCUS_MODES_CALLING_AF = new ArrayList<>(2);

    static {
        FOCUS_MODES_CALLING_AF.add(Camera.Parameters.FOCUS_MODE_AUTO);
        FOCUS_MODES_CALLING_AF.add(Camera.Parameters.FOCUS_MODE_MACRO);
    }

    private final Camera mCamera;
    private final boolean mIsUseAutoFocus;
    /**
     * Pending delayed task, if any; start() drops the reference and cancelOutstandingTask cancels
     * it.
     */
    private AsyncTask<?, ?, ?> mOutstandingTask;
    private boolean mIsStopped;
    /**
     * True from a successful autoFocus call in start() until onAutoFocus or doFocus(Point) clears
     * it; start() skips while it is set, so start() keeps at most one request in flight.
     */
    private boolean mIsFocusing;

    private float mLastX;
    private float mLastY;
    private float mLastZ;

    private boolean mIsFirst;
    private SensorManager mSensorManager;
    /**
     * Time the device was judged settled; STATE_STOP waits more than 1000 ms after this before
     * refocusing.
     */
    private long mStopTime;
    /**
     * Counts quiet readings in STATE_MOVING; movement does not reset it, so the six quiet readings
     * need not be consecutive.
     */
    private int mStopCount;
    private int mMoveState;
    /**
     * Time of the last doFocus(Point) attempt, updated even when that attempt fails.
     */
    private long mLastFocusTime;

    AutoFocusManager(Context context, Camera camera) {
        this.mCamera = camera;
        String currentFocusMode = camera.getParameters().getFocusMode();
        mIsUseAutoFocus = FOCUS_MODES_CALLING_AF.contains(currentFocusMode);
        Log.i(TAG, "Current focus mode '" + currentFocusMode + "'; use auto focus? " + mIsUseAutoFocus);
        registerSensor(context);
        // Focusing starts at once; if the camera rejects the call, start() catches the
        // RuntimeException.
        start();
    }

    private void registerSensor(Context context) {
        mIsFirst = true;
    }


    /**
     * 接收传感类型触发--摄像头重新触发自动对焦
     *
     * @param event
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        if (mIsFirst) {
            mIsFirst = false;
        }

        float x = event.values[SensorManager.DATA_X];
        float y = event.values[SensorManager.DATA_Y];
        float z = event.values[SensorManager.DATA_Z];

        // Change since the previous reading on each axis; the last values start at 0, so the first
        // event's delta is the full reading (about 9.8 from gravity), which moves STATE_NORMAL to
        // STATE_MOVING.
        float deltaX = Math.abs(x - mLastX);
        float deltaY = Math.abs(y - mLastY);
        float deltaZ = Math.abs(z - mLastZ);
        mLastX = x;
        mLastY = y;
        mLastZ = z;

        long now = System.currentTimeMillis();

        // Euclidean length of the change; deltas of 0.3, 0.4 and 0 give 0.5, which counts as still
        // because the tests use > 0.5.
        double totalDelta = Math.sqrt(Math.pow(deltaX, 2) + Math.pow(deltaY, 2) + Math.pow(deltaZ, 2));

        switch (mMoveState) {
            case STATE_NORMAL: {
                if (totalDelta > 0.5) {
                    mMoveState = STATE_MOVING;
                }
                break;
            }
            case STATE_MOVING: {
                if (totalDelta <= 0.5) {
                    // Pre-increment: the sixth quiet reading makes the count 6, which is > 5, so
                    // it records the time and enters STATE_STOP.
                    if (++mStopCount > 5) {
                        mStopCount = 0;
                        mStopTime = now;
                        mMoveState = STATE_STOP;
                    }
                }
                break;
            }
            case STATE_STOP: {
                if (totalDelta > 0.5) {
                    mMoveState = STATE_MOVING;
                } else if (now - mStopTime > 1000) {
                    mMoveState = STATE_NORMAL;
                    start();
                }
                break;
            }
        }
    }

    @Override
    public synchronized void onAutoFocus(boolean success, Camera camera) {
        Log.d(TAG, "onAutoFocus() called with: success = [" + success + "]");
        // Cleared whether or not focusing succeeded, so the next start() may issue a new request.
        mIsFocusing = false;
        autoFocusAgainLater();
    }

    @SuppressLint("NewApi")
    private synchronized void autoFocusAgainLater() {
    }

    synchronized void start() {
        Log.d(TAG, "start: " + mIsUseAutoFocus + " " + mIsStopped + " " + mIsFocusing);
        if (mIsUseAutoFocus) {
            mOutstandingTask = null;
            // Skips when stopped or when a request is in flight, since a second autoFocus call
            // meanwhile can throw.
            if (!mIsStopped && !mIsFocusing) {
                try {
                    mCamera.autoFocus(this);
                    // Set only after autoFocus returns without throwing.
                    mIsFocusing = true;
                } catch (RuntimeException re) {
                    // Only thrown if called unexpectedly -- like if already focusing, or camera
                    // is/has already been released. Cope.
                    Log.w(TAG, "Unexpected exception while mIsFocusing", re);
                    // Try again later to keep cycle going
                    autoFocusAgainLater();
                }
            }
        }
    }

    private synchronized void cancelOutstandingTask() {
        if (mOutstandingTask != null) {
            if (mOutstandingTask.getStatus() != AsyncTask.Status.FINISHED) {
                mOutstandingTask.cancel(true);
            }
            mOutstandingTask = null;
        }
    }

    synchronized void stop() {
        // Set first, so a later start() (for example from AutoFocusTask) does nothing; nothing in
        // the class clears it, so this instance cannot focus through start() again.
        mIsStopped = true;
        if (mSensorManager != null) {
            mIsFirst = false;
            mSensorManager.unregisterListener(this);
        }
        stopAutoFocus();
    }

    private void stopAutoFocus() {
        if (mIsUseAutoFocus) {
            cancelOutstandingTask();
            // Doesn't hurt to call this even if not mIsFocusing
            try {
                mCamera.cancelAutoFocus();
            } catch (RuntimeException re) {
                // Continue
                Log.w(TAG, "Unexpected exception while cancelling mIsFocusing", re);
            }
        }
    }


    /**
     * 触发自动对焦
     */
    public void doFocus() {
        // Same as start(): it does nothing unless autofocus mode is in use, the manager is not
        // stopped and no request is pending.
        start();
    }

    /**
     * 手动聚焦-有效果才返回true
     *
     * @param pointFocus
     * @return 返回true表示手动聚焦成功
     */
    @SuppressWarnings("deprecation")
    public boolean doFocus(Point pointFocus) {
        //2500毫秒内不能被第二次重复触发手动聚焦
        long nowTime = System.currentTimeMillis();
        // A second call 1000 ms after the last attempt returns false without touching the camera.
        if (nowTime - mLastFocusTime < 2500) {
            return false;
        }
        mLastFocusTime = nowTime;
        Camera.Parameters parameters = null;
        try {
            parameters = mCamera.getParameters();
        } catch (Exception e) {

        }

        Log.d(TAG, "doFocus: getParameters = " + parameters);
        // Without parameters or focus-area support it falls back to a plain autoFocus request and
        // still returns false.
        if (parameters == null || parameters.getMaxNumFocusAreas() <= 0) {
            mCamera.autoFocus(this);
            return false;
        }

        // Cancels any running request and clears mIsFocusing so that the start() below is not
        // skipped.
        mCamera.cancelAutoFocus();
        synchronized (this) {
            mIsFocusing = false;
        }
        Rect focusRect = new Rect();
        // A 200-unit square centred on the point, used as given; the point (0, 300) gives left
        // -100, right 100, top 200 and bottom 400. Camera.Area rectangles use the driver's
        // -1000..1000 coordinate space.
        focusRect.left = pointFocus.x - 100;
        focusRect.right = pointFocus.x + 100;
        focusRect.top = pointFocus.y - 100;
        focusRect.bottom = pointFocus.y + 100;
        List<Camera.Area> focusAreas = new ArrayList<>();
        Camera.Area area = new Camera.Area(focusRect, 100);
        focusAreas.add(area);
        parameters.setFocusAreas(focusAreas);
        try {
            // On success start() issues a focus request on the new area; if setParameters throws,
            // the code falls through to a plain autoFocus and returns false.
            mCamera.setParameters(parameters);
            start();
            Log.d(TAG, "doFocus: ok~");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "doFocus: error~");
        mCamera.autoFocus(this);
        return false;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Sleeps AUTO_FOCUS_INTERVAL_MS on a background thread, then calls start(). An interrupted
     * sleep, such as one caused by cancel(true), is ignored and start() still runs, which does
     * nothing once stop() has set mIsStopped.
     */
    private final class AutoFocusTask extends AsyncTask<Object, Object, Object> {
        @Override
        protected Object doInBackground(Object... voids) {
            try {
                Thread.sleep(AUTO_FOCUS_INTERVAL_MS);
            } catch (InterruptedException ignored) {
            }
            start();
            return null;
        }
    }
}
