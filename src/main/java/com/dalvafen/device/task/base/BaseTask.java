package com.dalvafen.device.task.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.listener.OnTaskChangedListener;
import com.dalvafen.device.pojo.task.ExecuteInfo;
import com.dalvafen.device.task.TaskStateHelper;
import com.dalvafen.device.utils.LogcatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备添加任务的基类。
 * exec initialises the task with onTaskInit and, after the given delay, starts it with
 * onTaskStart and arms the timeout given at construction (0: none). The subclass reports through
 * requestComplete, requestError and requestTimeout; the listener's answer to a timeout decides
 * whether the task retries (not handled) or ends (handled). Every tag the task runs as keeps an
 * ExecuteInfo with its last state and the duration of each run.
 */
public abstract class BaseTask {
    private static final String TAG = "MyBaseTask";

    protected Context mContext;
    /** true from the start of a run until it completes, fails, times out or is stopped */
    protected volatile boolean mIsRunning;
    /** worker thread of a task that sends on the network; interrupted when the task stops */
    protected Thread mThread;

    private DeviceSetupTag mTag;
    private final long mTimeoutDuration;
    private OnTaskChangedListener mCallback;
    private final Handler mTaskHandler;
    private final List<ExecuteInfo> mExecInfoList = new ArrayList<>();
    private ExecuteInfo mCurrentInfo;

    /** start of the first run since exec, the base of the cost given to onTaskTimeout */
    private long mExecTime;
    /** start of the current run */
    private long mRunTime;

    private final Runnable mStartRunnable = new Runnable() {
        @Override
        public void run() {
            if (mIsRunning) {
                startRun();
            }
        }
    };

    private final Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (mIsRunning) {
                LogcatUtil.d(TAG, mTag + " timeout after " + mTimeoutDuration + " ms");
                onTaskTimeout();
            }
        }
    };

    /**
     * @param context context
     * @param tag     the step this task runs as
     * @param timeout timeout of one run in milliseconds, 0 for none
     */
    public BaseTask(@NonNull Context context, DeviceSetupTag tag, int timeout) {
        mContext = context;
        mTimeoutDuration = timeout;
        mTaskHandler = new Handler(Looper.getMainLooper());
        setTag(tag);
    }

    public DeviceSetupTag getTag() {
        return mTag;
    }

    /**
     * Changes the step this task runs as; the state is then kept in that step's own record.
     */
    public void setTag(DeviceSetupTag tag) {
        mTag = tag;
        for (ExecuteInfo info : mExecInfoList) {
            if (info.getTag() == tag) {
                mCurrentInfo = info;
                return;
            }
        }
        mCurrentInfo = new ExecuteInfo(tag, TaskStateHelper.COMMON.DEFAULT);
        mExecInfoList.add(mCurrentInfo);
    }

    public void setCallback(OnTaskChangedListener callback) {
        mCallback = callback;
    }

    public long getTimeoutDuration() {
        return mTimeoutDuration;
    }

    public boolean isRunning() {
        return mIsRunning;
    }

    public List<ExecuteInfo> getExecInfo() {
        return mExecInfoList;
    }

    public Enum getState() {
        return mCurrentInfo.getState();
    }

    protected void updateState(Enum state) {
        mCurrentInfo.setState(state);
    }

    /**
     * 执行任务
     *
     * @param delay  milliseconds to wait before onTaskStart, 0 to start at once
     * @param params the task's parameters, read by onTaskInit
     * @return false when onTaskInit refused the parameters
     */
    public boolean exec(long delay, Object... params) {
        if (mIsRunning) {
            cancelPending();
            endRun();
        }
        if (!onTaskInit(params)) {
            LogcatUtil.d(TAG, mTag + " init failed");
            return false;
        }
        mIsRunning = true;
        mExecTime = System.currentTimeMillis();
        if (delay > 0) {
            mTaskHandler.postDelayed(mStartRunnable, delay);
        } else {
            startRun();
        }
        return true;
    }

    /**
     * 跳过任务
     */
    public void skip() {
        if (mIsRunning) {
            requestStop();
        }
        updateState(TaskStateHelper.COMMON.SKIP);
    }

    /**
     * 终止任务
     */
    public void requestStop() {
        if (mIsRunning) {
            cancelPending();
            endRun();
            onTaskStop();
            if (mThread != null) {
                mThread.interrupt();
                mThread = null;
            }
        }
    }

    /**
     * Stops the task for good and drops the listener.
     */
    public void release() {
        requestStop();
        mTaskHandler.removeCallbacksAndMessages(null);
        mCallback = null;
    }

    /**
     * 任务完成或有新结果
     *
     * @param object result handed to the listener
     * @param finish true: the task is done; false: it keeps running and may report again
     */
    protected void requestComplete(Object object, boolean finish) {
        if (finish) {
            cancelPending();
            endRun();
        }
        OnTaskChangedListener callback = mCallback;
        if (callback != null) {
            callback.onTaskChanged(mTag, object, finish);
        }
    }

    /**
     * 任务出错，任务结束
     */
    protected void requestError(Object object) {
        cancelPending();
        endRun();
        OnTaskChangedListener callback = mCallback;
        if (callback != null) {
            callback.onTaskError(mTag, object);
        }
    }

    /**
     * 任务超时
     *
     * @param object what the listener gets with the timeout
     * @param retry  true: run again at once unless the listener handles the timeout
     */
    protected void requestTimeout(Object object, boolean retry) {
        requestTimeout(object, retry ? 0L : -1L);
    }

    /**
     * 任务超时，未被处理时延迟重试
     *
     * @param object what the listener gets with the timeout
     * @param delay  milliseconds before running again when the listener does not handle the
     *               timeout; below 0 the task ends either way
     */
    protected void requestTimeout(Object object, long delay) {
        if (!mIsRunning) {
            return;
        }
        cancelPending();
        long cost = System.currentTimeMillis() - mExecTime;
        endRun();

        boolean handled = true;
        OnTaskChangedListener callback = mCallback;
        if (callback != null) {
            handled = callback.onTaskTimeout(mTag, object, cost);
        }
        // The listener may have started this task again itself.
        if (!handled && delay >= 0 && !mIsRunning) {
            mIsRunning = true;
            if (delay > 0) {
                mTaskHandler.postDelayed(mStartRunnable, delay);
            } else {
                startRun();
            }
        }
    }

    /**
     * Runs onTaskStart again after the delay, without telling the listener.
     */
    protected void requestRestart(long delay) {
        if (!mIsRunning) {
            return;
        }
        cancelPending();
        addCost();
        if (delay > 0) {
            mTaskHandler.postDelayed(mStartRunnable, delay);
        } else {
            startRun();
        }
    }

    private void startRun() {
        mRunTime = System.currentTimeMillis();
        if (mTimeoutDuration > 0) {
            mTaskHandler.postDelayed(mTimeoutRunnable, mTimeoutDuration);
        }
        onTaskStart();
    }

    private void cancelPending() {
        mTaskHandler.removeCallbacks(mStartRunnable);
        mTaskHandler.removeCallbacks(mTimeoutRunnable);
    }

    private void endRun() {
        if (mIsRunning) {
            mIsRunning = false;
            addCost();
        }
    }

    private void addCost() {
        if (mRunTime > 0) {
            mCurrentInfo.addCost(System.currentTimeMillis() - mRunTime);
            mRunTime = 0;
        }
    }

    /**
     * 初始化任务参数
     *
     * @return false when the parameters cannot run the task
     */
    protected abstract boolean onTaskInit(Object... params);

    /**
     * 开始任务
     */
    protected abstract void onTaskStart();

    /**
     * 任务被终止
     */
    protected abstract void onTaskStop();

    /**
     * The run's timeout has passed. Subclasses decide what it means, usually by calling
     * requestTimeout; this base only logs it.
     */
    protected void onTaskTimeout() {
        LogcatUtil.d(TAG, "onTaskTimeout: " + mTag + ", state = " + getState());
    }
}
