/*
 * Runs a connection loop on the main thread. onTaskStart checks the network and settles the
 * connect key, returning at once if that key is already connected. Otherwise connect starts the
 * connector and checkState polls its status every 300 ms. Dropped states schedule a new connect
 * after a second, refused credentials count toward the limit, and the connected state completes
 * the task. Both pending runnables are removed on finish, error, stop and timeout, so no poll
 * outlives the task.
 */
package com.dalvafen.device.task.dev;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.app.jagles.connect.JAConnector;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.task.TaskStateHelper;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.utils.LogcatUtil;

/**
 * Opens the P2P connection to the device with the user and password of the setup info, and
 * watches its state until it is online. The connection stays open for the steps after it.
 * Parameters: the setup info; for a pre-connection (on the device's hotspot) true as second.
 * Completes with the setup info; errors: -25 no network, -24 user or password refused as often as
 * setAuthFailedCount allows.
 */
public class TaskConnectDevice extends BaseTask {

    private static final String TAG = "MyTaskConnectDevice";

    /** connect states the connector reports */
    private static final int STATE_CONNECTING = 0;
    private static final int STATE_CONNECTED = 6;
    private static final int STATE_AUTH_FAILED = 10;
    private static final int STATE_DISCONNECTED = 12;

    /**
     * Delays in milliseconds: between status polls, and between a drop or refusal and the next
     * connect.
     */
    private static final long POLL_INTERVAL = 300;
    private static final long RECONNECT_DELAY = 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private DeviceSetupInfo mSetupInfo;
    private boolean mPreConnect;
    private String mConnectKey;
    /**
     * The default of 1 ends the task on the first refusal; mAuthFailed is the running count and is
     * reset in onTaskInit for each run.
     */
    private int mAuthFailedCount = 1;
    private int mAuthFailed;
    /**
     * Last status seen, -1 before any. checkState records only changes to the connect helper, and
     * the timeout reads it to keep an auth-failed state shown instead of overwriting it with
     * FAILED.
     */
    private int mLastState = -1;

    private final Runnable mPollRunnable = new Runnable() {
        @Override
        public void run() {
            // A post already queued when the task stops running does nothing, because both
            // runnables check mIsRunning first.
            if (mIsRunning) {
                checkState();
            }
        }
    };

    private final Runnable mReconnectRunnable = new Runnable() {
        @Override
        public void run() {
            if (mIsRunning) {
                connect();
            }
        }
    };

    public TaskConnectDevice(Context context, DeviceSetupTag tag, int timeout) {
        super(context, tag, timeout);
    }

    /**
     * How many refusals of the user and password end the task; below that the task connects
     * again.
     */
    public void setAuthFailedCount(int count) {
        // Values below 1 are raised to 1, so 0 or a negative count ends the task on the first
        // refusal.
        mAuthFailedCount = Math.max(1, count);
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        mSetupInfo = null;
        mPreConnect = false;
        if (params != null && params.length > 0 && params[0] instanceof DeviceSetupInfo) {
            mSetupInfo = (DeviceSetupInfo) params[0];
            if (params.length > 1 && params[1] instanceof Boolean) {
                mPreConnect = (Boolean) params[1];
            }
        }
        mAuthFailed = 0;
        return mSetupInfo != null;
    }

    @Override
    protected void onTaskStart() {
        if (!isNetworkAvailable()) {
            LogcatUtil.d(TAG, "onTaskStart: no network");
            updateState(TaskStateHelper.COMMON.NO_NETWORK);
            requestError(-25);
            return;
        }
        mConnectKey = mSetupInfo.getConnectId();
        if (TextUtils.isEmpty(mConnectKey)) {
            // An empty connect id falls back to the id, then to the UID. The chosen key is saved
            // so that later steps address the same connection.
            mConnectKey = !TextUtils.isEmpty(mSetupInfo.getEseeId()) ? mSetupInfo.getEseeId() : mSetupInfo.getTutkId();
            mSetupInfo.setConnectId(mConnectKey);
        }
        if (TextUtils.isEmpty(mConnectKey)) {
            updateState(TaskStateHelper.CONNECT.FAILED);
            requestError(null);
            return;
        }
        // A connection left open by an earlier step is reused without connecting again.
        if (JAConnector.getConnectStatus(mConnectKey) == STATE_CONNECTED) {
            onConnected();
            return;
        }
        connect();
    }

    private void connect() {
        updateState(TaskStateHelper.CONNECT.CONNECTING);
        mLastState = STATE_CONNECTING;
        mSetupInfo.getConnectHelper().addConnectStatus(STATE_CONNECTING);
        // A missing user defaults to "admin" and a missing password to empty; both are sent to the
        // connector as one "user:password" string.
        String user = mSetupInfo.getDeviceUser() == null ? "admin" : mSetupInfo.getDeviceUser();
        String password = mSetupInfo.getDevicePassword() == null ? "" : mSetupInfo.getDevicePassword();
        int ret = JAConnector.connectDevice(mConnectKey, mSetupInfo.getTutkId(), user + ":" + password, 0, 0);
        LogcatUtil.d(TAG, "connect: key = " + mConnectKey + ", ret = " + ret);
        // connectDevice's return value is only logged; success is judged by polling the status.
        mHandler.postDelayed(mPollRunnable, POLL_INTERVAL);
    }

    private void checkState() {
        int state = JAConnector.getConnectStatus(mConnectKey);
        // The helper receives each distinct non-negative status once, in the order seen, rather
        // than every poll result.
        if (state != mLastState) {
            mLastState = state;
            if (state >= 0) {
                mSetupInfo.getConnectHelper().addConnectStatus(state);
            }
        }
        switch (state) {
            case STATE_CONNECTED:
                onConnected();
                return;
            case STATE_AUTH_FAILED:
                mAuthFailed++;
                updateState(TaskStateHelper.CONNECT.AUTH_FAILED);
                // The refused connection is closed before any retry, so the retry opens a fresh
                // connection with the same credentials. With the default count of 1, the first
                // refusal gives -24.
                JAConnector.disconnectDevice(mConnectKey, 0);
                if (mAuthFailed >= mAuthFailedCount) {
                    requestError(-24);
                } else {
                    mHandler.postDelayed(mReconnectRunnable, RECONNECT_DELAY);
                }
                return;
            case 2:
            case 9:
            case 11:
            case STATE_DISCONNECTED:
                // Offline or dropped: try again until the timeout decides.
                updateState(TaskStateHelper.CONNECT.DISCONNECTED);
                mHandler.postDelayed(mReconnectRunnable, RECONNECT_DELAY);
                return;
            default:
                // Any other status, such as still connecting, is polled again.
                mHandler.postDelayed(mPollRunnable, POLL_INTERVAL);
        }
    }

    private void onConnected() {
        updateState(TaskStateHelper.CONNECT.CONNECTED);
        if (mPreConnect) {
            mSetupInfo.getConnectHelper().setPreConnected(true);
        }
        requestComplete(mSetupInfo, true);
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) mContext.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private void cancelCallbacks() {
        mHandler.removeCallbacks(mPollRunnable);
        mHandler.removeCallbacks(mReconnectRunnable);
    }

    @Override
    protected void requestComplete(Object object, boolean finish) {
        // Only a finishing completion cancels the pending polls; a non-finishing one leaves them
        // running.
        if (finish) {
            cancelCallbacks();
        }
        super.requestComplete(object, finish);
    }

    @Override
    protected void requestError(Object object) {
        cancelCallbacks();
        super.requestError(object);
    }

    @Override
    protected void onTaskStop() {
        cancelCallbacks();
    }

    @Override
    protected void onTaskTimeout() {
        super.onTaskTimeout();
        cancelCallbacks();
        // An auth-failed last state stays shown instead of FAILED; either way the timeout passes
        // the setup info.
        if (mLastState != STATE_AUTH_FAILED) {
            updateState(TaskStateHelper.CONNECT.FAILED);
        }
        requestTimeout(mSetupInfo, true);
    }
}
