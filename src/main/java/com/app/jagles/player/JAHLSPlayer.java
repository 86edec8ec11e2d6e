/*
 * Plays a device stream through the JAConnectorV2 singleton, on top of JAPlayer's state handling.
 * start() and stop() first update the base state and then hand the connector's play and stop calls
 * to thread-pool tasks. mPlayStarted and mPlayerLock order those tasks, so playerStopPlay is
 * issued only after a start task has flagged itself. Progress callbacks are posted to the surface
 * view's thread, where the first one dismisses loading and reports the first frame. Capture
 * results and record durations arrive through a device event callback registered in the
 * constructor and removed in release().
 */
package com.app.jagles.player;

import com.app.jagles.connect.JAConnectorV2;
import com.app.jagles.helper.voice.ThreadPool;
import com.app.jagles.realDevice.JADevProperty;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.listener.CaptureCallback;
import com.dalvafen.bussiness.player.listener.OnPlayProgressListener;
import com.bravora.commonutils.utils.TimeoutManager;

import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class JAHLSPlayer extends JAPlayer implements OnPlayProgressListener {

    private final static String TAG = "JAHLSPlayer";
    /**
     * Set by the first progress callback after a start and cleared by start and stop; isPlaying
     * returns it for any channel.
     */
    private volatile boolean mNotifyFirstFrame = false;
    private final ReentrantLock mPlayerLock = new ReentrantLock();
    /**
     * Set by the start task before it takes the lock; the stop task calls playerStopPlay only when
     * it sees this flag, clearing it first.
     */
    private volatile boolean mPlayStarted;

    public JAHLSPlayer(MonitorDevice monitorDevice) {
        super(monitorDevice);
        monitorDevice.registerEventCallback(mDeviceEventCallback);
    }

    @Override
    public void release() {
        // When the base class refuses release, the progress listener and device callback stay
        // registered.
        if(!shouldRelease()){
            return;
        }
        JAConnectorV2.getInstance().clearPlayProgressListener(this);
        if (mMonitorDevice != null) {
            mMonitorDevice.unregisterEventCallback(mDeviceEventCallback);
        }
        super.release();
    }

    @Override
    public boolean start() {
        boolean start = super.start();
        if (start) {
            // The loading indicator stays up until onProgress reports the first frame or stop()
            // dismisses it.
            mRenderHelper.showLoading(0);
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    if (mIsStopped) {
                        return;
                    }
                    // Set before locking, so a stop task that runs now sees the flag and waits on
                    // the lock.
                    mPlayStarted = true;
                    try {
                        mPlayerLock.lock();
                        // Checked again under the lock: after a stop() between the check above and
                        // mPlayStarted being set, the stop task may have skipped playerStopPlay.
                        if (mIsStopped) {
                            return;
                        }
                        mNotifyFirstFrame = false;
                        if (mMonitorDevice != null) {
                            JAConnectorV2.getInstance().setPlayProgressListener(JAHLSPlayer.this);
                            String connectKey = mMonitorDevice.getConnectKey();
                            // Assumes the device property is a JADevProperty; any other type
                            // throws ClassCastException inside the pool task.
                            JADevProperty jaDevProperty = (JADevProperty) mMonitorDevice.getProperty();
                            String ddns = jaDevProperty.getDDNS();
                            JAConnectorV2.getInstance().playerStartPlay(0, connectKey, ddns, 0, 0);
                            JAConnectorV2.getInstance().playerChangeReplayMode(0);
                        }
                    } finally {
                        mPlayerLock.unlock();
                    }
                }
            });
        }
        return start;
    }

    @Override
    public boolean stop() {
        boolean stop = super.stop();
        if (stop) {
            if (mRenderHelper != null) {
                mRenderHelper.dismissLoading(0);
            }
            // Cleared at once, so isPlaying reports false without waiting for the pool task.
            mNotifyFirstFrame = false;
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // False when stop() ran before any start task flagged playback, or when the
                    // start task saw mIsStopped and returned early; no stop call is made then.
                    if (mPlayStarted) {
                        mPlayStarted = false;
                        try {
                            mPlayerLock.lock();
                            JAConnectorV2.getInstance().playerStopPlay();
                        } finally {
                            mPlayerLock.unlock();
                        }
                    }
                }
            });
        }
        return stop;
    }

    @Override
    public boolean isPlaying(int i) {
        // The channel argument is ignored.
        return mNotifyFirstFrame;
    }

    @Override
    public void capture(String filepath, int type, int quality) {
        // quality is not passed to the connector; the result comes back through onCaptureResult.
        JAConnectorV2.getInstance().playerCapture(filepath, type);
    }

    @Override
    public void startRecording(String filePath, int flag) {
        JAConnectorV2.getInstance().playerStartRecord(filePath);
        // A duration of 0 marks an active recording. onRecordDuration only updates key 0, so
        // durations are counted only when flag is 0.
        mTotalRecordDurations.put(flag, 0);
        mRecordFiles.put(flag, filePath);

        if (mRecordCallback != null) {
            mRecordCallback.onRecordStart();
        }
    }

    @Override
    public int getAllStreamSpeed() {
        return 0;
    }

    @Override
    public boolean stopRecording(int channel, boolean remotePlayback) {
        String filepath = mRecordFiles.get(channel);
        // No file for this channel means no recording is active, so the connector is not called.
        if (filepath == null) {
            return false;
        }
        JAConnectorV2.getInstance().playerStopRecord();
        mTotalRecordDurations.delete(channel);
        mRecordFiles.remove(channel);

        if (mRecordCallback != null) {
            mRecordCallback.onRecordStop(filepath, remotePlayback);
        }
        return true;
    }

    @Override
    protected Object getProperty(String key, int code) {
        switch (key) {
            case "PROP_STREAM_TYPE":
                // Fixed answers for this player; every other key falls through to JAPlayer.
                return 0;
            case "PROP_STREAM_STATE":
                return true;
            default:
                return super.getProperty(key, code);
        }
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public void onPropertyChanged(Map<String, Object> configs) {

    }

    @Override
    public void onProgress(int progress, int total) {
        // Checked again on the view thread, because stop() can run between posting and running.
        if (mIsStopped) {
            return;
        }
        mJAGLSurfaceView.post(new Runnable() {
            @Override
            public void run() {
                if (mIsStopped) {
                    return;
                }
                if (!mNotifyFirstFrame) {
                    mNotifyFirstFrame = true;
                    mRenderHelper.dismissLoading(0);

                    if (mOnRenderedFirstFrameListener != null) {
                        mOnRenderedFirstFrameListener.onRenderedFirstFrame(mMonitorDevice, 0);
                    }
                }

                if (mFrameResultListener != null) {
                    // Progress is multiplied by 1000 and total is passed unchanged; for example,
                    // progress 5 of total 60 is reported as 5000 and 60.
                    mFrameResultListener.onFrame(progress * 1000L, total, 0);
                }
            }
        });
    }

    @Override
    public boolean pause() {
        // The connector is paused or resumed only when the base class accepts the state change.
        if (super.pause()) {
            JAConnectorV2.getInstance().playerPausePlay();
            return true;
        }
        return false;
    }

    @Override
    public boolean resume() {
        if (super.resume()) {
            JAConnectorV2.getInstance().playerResumePlay();
            return true;
        }
        return false;
    }

    private final DeviceEventCallback mDeviceEventCallback = new DeviceEventCallback() {
        @Override
        public int onRegisterParamGet() {
            return 2;
        }

        @Override
        public void onCaptureResult(int result, int code, int isHighQuality) {
            // The capture timeout is cancelled even when the player has stopped, so a late result
            // still clears it.
            TimeoutManager.getInstance().cancelTask(mTimeoutTag);
            if (mIsStopped) {
                return;
            }
            if ((mCaptureCallbackList == null) || (mCaptureCallbackList.size() <= 0)) {
                return;
            }
            for (CaptureCallback captureCallback : mCaptureCallbackList) {
                // result 1 is reported as success; any other value is reported as failure.
                captureCallback.onCapture(result == 1, code, isHighQuality);
            }
        }

        @Override
        public void onRecordDuration(long seconds, int channel) {
            if (mIsStopped) {
                return;
            }
            // -1 means startRecording has not stored key 0, so the update is dropped. The channel
            // argument is not used.
            int recordDuration = mTotalRecordDurations.get(0, -1);
            if (recordDuration == -1) {
                return;
            }

            // The compound assignment narrows the long seconds into the int total; for example, a
            // stored 10 plus 2 seconds gives 12.
            recordDuration += seconds;
            mTotalRecordDurations.put(0, recordDuration);
            if (mRecordCallback != null) {
                mRecordCallback.onRecording(recordDuration, 0);
            }
        }
    };
}
