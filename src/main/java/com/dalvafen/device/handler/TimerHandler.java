package com.dalvafen.device.handler;

import android.os.Handler;
import android.os.Looper;

import java.util.Random;

/**
 * 进度计时器：每隔 baseTimeRoot + random(randomTimeRoot) 毫秒把当前值加1，并回调监听者。
 * Ticking alone stops at MAX_TICK_VALUE; only setValue can reach 100. The listener may answer a
 * tick with a higher value, which then replaces the current one. The listener's onTimeout is
 * called when the timeout set with setTimeout (milliseconds of running time) has passed, or, with
 * no timeout set, when ticking reaches MAX_TICK_VALUE; answering true there stops the timer,
 * false sets the value to 100.
 */
public class TimerHandler extends Handler {

    /** The highest value ticking reaches by itself */
    public static final int MAX_TICK_VALUE = 99;
    private static final int DEFAULT_BASE_TIME = 1000;

    private OnTimerChangedListener mListener;
    private final Random mRandom = new Random();

    private int mValue;
    private int mBaseTimeRoot = DEFAULT_BASE_TIME;
    private int mRandomTimeRoot;
    private int mTimeout;
    private long mRunTime;
    private long mResumeTime;
    private boolean mRunning;

    private final Runnable mTickRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            if (mTimeout > 0 && getRunTime() >= mTimeout) {
                handleTimeout();
                return;
            }
            if (mValue < MAX_TICK_VALUE) {
                dispatchValue(mValue + 1);
            }
            if (mValue >= MAX_TICK_VALUE && mTimeout <= 0 && mValue < 100) {
                handleTimeout();
                return;
            }
            if (mRunning && mValue < 100) {
                scheduleTick();
            }
        }
    };

    public TimerHandler() {
        super(Looper.getMainLooper());
    }

    public void setOnTimerChangedListener(OnTimerChangedListener listener) {
        mListener = listener;
    }

    /** 基础间隔(毫秒) */
    public void setBaseTimeRoot(int baseTimeRoot) {
        mBaseTimeRoot = Math.max(1, baseTimeRoot);
    }

    /** 随机附加间隔上限(毫秒) */
    public void setRandomTimeRoot(int randomTimeRoot) {
        mRandomTimeRoot = Math.max(0, randomTimeRoot);
    }

    /** 超时时间(毫秒)，0为按进度走完判定超时 */
    public void setTimeout(int timeout) {
        mTimeout = timeout;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * 开始计时
     *
     * @param delayMillis milliseconds before the first tick counts down
     */
    public void start(int delayMillis) {
        removeCallbacks(mTickRunnable);
        if (!mRunning) {
            mRunning = true;
            mResumeTime = System.currentTimeMillis() + Math.max(0, delayMillis);
        }
        postDelayed(mTickRunnable, Math.max(0, delayMillis) + nextInterval());
    }

    /** 暂停计时，保留当前值和已运行时间 */
    public void pause() {
        if (mRunning) {
            mRunTime = getRunTime();
            mRunning = false;
        }
        removeCallbacks(mTickRunnable);
    }

    /** 停止计时，已运行时间清零 */
    public void stop() {
        mRunning = false;
        mRunTime = 0;
        removeCallbacks(mTickRunnable);
    }

    /**
     * Sets the current value and tells the listener; 100 or more ends the ticking.
     */
    public void setValue(final int value) {
        if (Looper.myLooper() == getLooper()) {
            dispatchValue(value);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    dispatchValue(value);
                }
            });
        }
    }

    private void dispatchValue(int value) {
        mValue = value;
        if (mListener != null) {
            int ret = mListener.onValueChanged(this, value);
            if (ret > mValue) {
                mValue = ret;
            }
        }
        if (mValue >= 100) {
            removeCallbacks(mTickRunnable);
        }
    }

    private void handleTimeout() {
        boolean stop = mListener == null || mListener.onTimeout(this);
        stop();
        if (!stop) {
            // not taken as a failure (a key step already succeeded): the run ends as done
            dispatchValue(100);
        }
    }

    private long getRunTime() {
        if (!mRunning) {
            return mRunTime;
        }
        return mRunTime + Math.max(0, System.currentTimeMillis() - mResumeTime);
    }

    private void scheduleTick() {
        postDelayed(mTickRunnable, nextInterval());
    }

    private int nextInterval() {
        return mBaseTimeRoot + (mRandomTimeRoot > 0 ? mRandom.nextInt(mRandomTimeRoot + 1) : 0);
    }

    public interface OnTimerChangedListener {
        /**
         * @return true: the timeout is handled and the timer stops; false: the timer stops at 100
         */
        boolean onTimeout(TimerHandler handler);

        /**
         * @return a value above the given one to replace it, anything else keeps it
         */
        int onValueChanged(TimerHandler handler, int value);
    }
}
