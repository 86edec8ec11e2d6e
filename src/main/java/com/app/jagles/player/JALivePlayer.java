/*
 * Drives live playback for a multi-channel monitor device, keeping a per-channel on/off flag array
 * and stream-type array in mPropertyValue under "PROP_STREAM_STATE" and "PROP_STREAM_TYPE". The
 * constructor seeds both arrays and registers a device event callback, which turns connect,
 * disconnect, open, capture and record events into loading dismissal, first-frame, error, capture
 * and recording callbacks. start and stop open or close the channels whose flag is set, and
 * onPropertyChanged applies flag changes and stream-type toggles before handing the remaining
 * properties to the parent. Channels of battery IPCs with low charge are skipped whenever a stream
 * would be opened, and device events are ignored once mIsStopped is set.
 */
package com.app.jagles.player;

import android.text.TextUtils;

import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.listener.CaptureCallback;
import com.dalvafen.bussiness.player.APlay;
import com.bravora.commonutils.utils.TimeoutManager;

import java.util.Arrays;
import java.util.Map;

/**
 * <p/>
 * 播放实时通道
 */
public class JALivePlayer extends JAPlayer implements APlay, TimeoutManager.TimeoutCallback {

    /**
     * Listener for the registered device; its handlers bail out when the player is stopped, so
     * late events after stop produce no callbacks.
     */
    private final DeviceEventCallback mDeviceEventCallback = new DeviceEventCallback() {

        @Override
        public void onConnectChanged(final MonitorDevice device, int value, final int channelNo) {
            if (mIsStopped) {
                return;
            }
            // Only values of 13 or more are recorded in mPlayStatus for the channel; lower values
            // leave the previous entry untouched.
            if (value >= 13) {
                mPlayStatus.put(channelNo, value);
            }
            // Value 6 reopens the stream only if the channel is flagged on, its index fits the
            // flag array, a type array exists and the battery check passes; e.g. channel 2 flagged
            // true with type 1 calls openStream(1, 2).
            if (value == 6) {
                boolean[] streamStates = (boolean[]) mPropertyValue.get("PROP_STREAM_STATE");
                if (streamStates != null && streamStates.length > channelNo && streamStates[channelNo]) {
                    int[] streamTypes = (int[]) mPropertyValue.get("PROP_STREAM_TYPE");
                    if (streamTypes == null || isTouchNvrBatteryPowerLow(channelNo)) {
                        return;
                    }
                    device.openStream(streamTypes[channelNo], channelNo);
                }
            } else if (value == 15) {
                mRenderHelper.dismissLoading(channelNo);
                if (mOnRenderedFirstFrameListener != null) {
                    // Listener calls are posted through mJAGLSurfaceView instead of being made
                    // directly on the event thread.
                    mJAGLSurfaceView.post(new Runnable() {
                        @Override
                        public void run() {
                            mOnRenderedFirstFrameListener.onRenderedFirstFrame(device, channelNo);
                        }
                    });
                }
            } else if (value == 10) {
                // Value 10 is reported as error -20, while values 2, 11 and 8 below are reported
                // as -10; all of them first hide the channel's loading view.
                mRenderHelper.dismissLoading(channelNo);
                if (null != mOnPlayErrorListener) {
                    mJAGLSurfaceView.post(new Runnable() {
                        @Override
                        public void run() {
                            // The error callbacks pass mMonitorDevice, not the device argument of
                            // the event.
                            mOnPlayErrorListener.onPlayError(mMonitorDevice, -20,
                                    channelNo);
                        }
                    });
                }
            } else if (value == 2 || value == 11 || value == 8) {
                mRenderHelper.dismissLoading(channelNo);
                if (null != mOnPlayErrorListener) {
                    mJAGLSurfaceView.post(new Runnable() {
                        @Override
                        public void run() {
                            mOnPlayErrorListener.onPlayError(mMonitorDevice, -10,
                                    channelNo);
                        }
                    });
                }
            }
        }

        @Override
        public boolean onDisconnected(final MonitorDevice device, int value, final int channelNo) {
            if (mIsStopped) {
                return false;
            }
            // A disconnect hides loading and reports error -50; false is returned on every path.
            mRenderHelper.dismissLoading(channelNo);
            if (null != mOnPlayErrorListener) {
                mJAGLSurfaceView.post(new Runnable() {
                    @Override
                    public void run() {
                        mOnPlayErrorListener.onPlayError(mMonitorDevice, -50,
                                channelNo);
                    }
                });
                return false;
            }
            return false;
        }

        @Override
        public void onOpenChanged(final MonitorDevice device, int value, final int channelNo) {
            if (mIsStopped) {
                return;
            }
            switch (value) {
                // Only open value -40 is handled, reported as error -30; other values are ignored.
                case -40:
                    if (null != mOnPlayErrorListener) {
                        mJAGLSurfaceView.post(new Runnable() {
                            @Override
                            public void run() {
                                mOnPlayErrorListener.onPlayError(mMonitorDevice, -30, channelNo);
                            }
                        });
                    }
                    break;
            }
        }

        @Override
        public void onCaptureResult(int result, int width, int height) {
            // The capture timeout is cancelled before the stopped check, so a pending timeout is
            // cleared even after stop.
            TimeoutManager.getInstance().cancelTask(mTimeoutTag);
            if (mIsStopped) {
                return;
            }
            if (mCaptureCallbackList != null && mCaptureCallbackList.size() > 0) {
                for (CaptureCallback listener : mCaptureCallbackList) {
                    // Each callback receives success as result == 1, with the reported frame size.
                    listener.onCapture(result == 1, width, height);
                }
            }
        }

        @Override
        public void onRecordDuration(long totalSec, int channel) {
            if (mIsStopped) {
                return;
            }
            //计算总时长
            int accumulatedDuration = mTotalRecordDurations.get(channel, -1);
            // -1 means no running total was stored for this channel, so durations for it are
            // dropped rather than started from zero.
            if (accumulatedDuration == -1) {
                return;
            }
            // The new seconds are added to the stored total; e.g. a stored 30 plus totalSec 5
            // stores and reports 35.
            accumulatedDuration = (int) (accumulatedDuration + totalSec);
            mTotalRecordDurations.put(channel, accumulatedDuration);
            if (mRecordCallback != null) {
                mRecordCallback.onRecording(accumulatedDuration, channel);
            }
        }

        @Override
        public int onRegisterParamGet() {
            return 3;
        }
    };

    public JALivePlayer(MonitorDevice device) {
        super(device);

        // Both arrays are sized by channel count; every channel starts with type 1 and flagged
        // off, so no stream opens until a property turns a channel on.
        final int[] streamType = new int[device.getChannelCount()];
        final boolean[] streamState = new boolean[device.getChannelCount()];
        Arrays.fill(streamType, 1);
        Arrays.fill(streamState, false);
        mPropertyValue.put("PROP_STREAM_TYPE", streamType);
        mPropertyValue.put("PROP_STREAM_STATE", streamState);
        // Registration comes after the arrays are stored, since the event handlers read them.
        device.registerEventCallback(mDeviceEventCallback);
    }

    @Override
    public void release() {
        // When shouldRelease() is false nothing is unregistered and the parent release is not
        // called.
        if (!shouldRelease()) {
            return;
        }
        if (mMonitorDevice != null) {
            mMonitorDevice.unregisterEventCallback(mDeviceEventCallback);
        }
        super.release();
    }

    @Override
    public boolean start() {
        boolean success = super.start();
        if (success) {
            // Without hardware decoding the device decoder is switched to software before any
            // stream opens.
            if (!isHardwareOn()) {
                mMonitorDevice.enableHardwareDecoder(false, 0, 0, 0);
            }
            boolean[] streamStates = (boolean[]) mPropertyValue.get("PROP_STREAM_STATE");
            int[] streamTypes = (int[]) mPropertyValue.get("PROP_STREAM_TYPE");
            //将当前可以操作的通道启动播放
            for (int index = 0; index < streamStates.length; index++) {
                // Loading is shown for every flagged channel that passes the battery check, even
                // when shouldOpenStream() then blocks the openStream call.
                if (streamStates[index] && !isTouchNvrBatteryPowerLow(index)) {
                    mRenderHelper.showLoading(index);
                    if (shouldOpenStream()) {
                        mMonitorDevice.openStream(streamTypes[index], index);
                    }
                }
            }
        }
        return success;
    }

    @Override
    public boolean stop() {
        boolean success = super.stop();
        if (success) {
            boolean[] streamStates = (boolean[]) mPropertyValue.get("PROP_STREAM_STATE");
            int[] streamTypes = (int[]) mPropertyValue.get("PROP_STREAM_TYPE");
            //将当前可以操作的通道停止播放
            for (int index = 0; index < streamStates.length; index++) {
                // Each flagged channel is closed with its current type, including low-battery
                // channels that start skipped.
                if (streamStates[index]) {
                    mMonitorDevice.closeStream(streamTypes[index], index);
                }
            }
        }
        return success;
    }

    /**
     * 处理打开或关闭流的属性
     *
     * @param properties 需要处理的属性们
     * @return 如果处理了打开|关闭的属性，则返回true
     */
    private boolean handleOperateStream(Map<String, Object> properties) {
        // The key is removed so the parent never sees it; its value must be a map from channel
        // index to the wanted on/off flag.
        Object value = properties.remove("PROP_STREAM_STATE");
        if (value == null) {
            return false;
        }
        try {
            //先处理打开关闭流的属性
            @SuppressWarnings("unchecked")
            Map<Integer, Boolean> needOperateStreams = (Map<Integer, Boolean>) value;
            boolean[] streamStates = (boolean[]) mPropertyValue.get("PROP_STREAM_STATE");
            for (Integer channel : needOperateStreams.keySet()) {
                boolean newState = needOperateStreams.get(channel);
                boolean oldState = streamStates[channel];
                // Entries that match the current flag cause no stream call.
                if (newState == oldState) {
                    continue;
                }
                // The flag is stored before the stopped check, so a channel turned on while
                // stopped is opened by the next start.
                streamStates[channel] = newState;
                int[] streamTypes = (int[]) mPropertyValue.get("PROP_STREAM_TYPE");

                if (mIsStopped) {
                    continue;
                }
                if (newState) {//关 -> 开
                    if (isTouchNvrBatteryPowerLow(channel)) {
                        continue;
                    }
                    mRenderHelper.showLoading(channel);
                    mMonitorDevice.openStream(streamTypes[channel], channel);
                } else {//开 -> 关
                    mMonitorDevice.closeStream(streamTypes[channel], channel);
                }
            }
        } catch (ClassCastException ex) {
            // A value of the wrong type is reported as IllegalArgumentException.
            throw new IllegalArgumentException("value of PROP_STREAM_STATE is illegal");
        }
        return true;
    }

    private boolean handleSwitchStream(Map<String, Object> properties) {
        // The value here is a channel index, not a type; the channel's type is toggled between 0
        // and 1.
        Object value = properties.remove("PROP_STREAM_TYPE");
        if (value == null) {
            return false;
        }
        try {
            int channel = (int) value;
            boolean[] streamStates = (boolean[]) mPropertyValue.get("PROP_STREAM_STATE");
            int[] streamTypes = (int[]) mPropertyValue.get("PROP_STREAM_TYPE");
            int oldType = streamTypes[channel];
            // E.g. old type 1 gives (1 + 1) % 2 = 0, and old type 0 gives 1; the array is updated
            // even when the stream is off or the player stopped.
            int newType = streamTypes[channel] = (oldType + 1) % 2;
            //需要根据当前正在播放流，来关闭指定的流
            if (!mIsStopped && streamStates[channel]) {
                if (!isTouchNvrBatteryPowerLow(channel)) {
                    //先关闭流
                    mMonitorDevice.closeStream(oldType, channel);
                    mMonitorDevice.openStream(newType, channel);
                }
            }
        } catch (ClassCastException ex) {
            throw new IllegalArgumentException("value of PROP_STREAM_TYPE is illegal");
        }
        properties.remove("PROP_STREAM_TYPE");
        return true;
    }

    @Override
    protected void onHardwareEnabled(int width, int height) {
        super.onHardwareEnabled(width, height);
        // The device decoder is switched to hardware with the size passed in.
        mMonitorDevice.enableHardwareDecoder(true, width, height, 0);
    }

    @Override
    protected void onHardwareDisabled() {
        super.onHardwareDisabled();
        mMonitorDevice.enableHardwareDecoder(false, 0, 0, 0);
    }

    @Override
    public void onPropertyChanged(Map<String, Object> properties) {
        // Flag changes are applied before the type switch, so a channel turned on in the same
        // batch is then switched with a close and reopen; the parent only sees the keys left after
        // both remove theirs.
        handleOperateStream(properties);
        handleSwitchStream(properties);
        super.onPropertyChanged(properties);
    }

    @Override
    public final int getType() {
        return 0;
    }

    @Override
    protected Object getProperty(String key, int channel) {
        switch (key) {
            case "PROP_STREAM_STATE":
                // Returns the element for the channel from the stored array; other keys go to the
                // parent.
                return ((boolean[]) mPropertyValue.get(key))[channel];
            case "PROP_STREAM_TYPE":
                return ((int[]) mPropertyValue.get(key))[channel];
            default:
                return super.getProperty(key, channel);
        }
    }

    /**
     * 是否为低电量电池NVR
     */
    private boolean isTouchNvrBatteryPowerLow(int channel) {
        // Until the device options have been fetched, no channel counts as low on battery.
        if (!mMonitorDevice.getOptions().isGot()) {
            return false;
        }
        Options options = mMonitorDevice.getOptions();
        String devType = options.getChannelDevType(channel);
        //不是带电池的nvr，返回
        if (TextUtils.isEmpty(devType) || !devType.contains("BATTERY_IPC")) {//不是电池ipc设备，直接返回
            return false;
        }
        //通道没开启，返回
        if (!options.isChannelEnabled(channel)) {
            return false;
        }
        //电池状态与电量
        String batteryStatus = options.getChannelBatteryStatus(channel);
        Integer batteryLevel = options.getChannelBattery(channel);
        // True only when a status is present and is not "none" in any letter case and the level is
        // at most 5; e.g. level 5 gives true, level 6 false.
        return batteryLevel != null && batteryStatus != null && !"none".equals(batteryStatus.toLowerCase()) && batteryLevel <= 5;
    }

    private boolean shouldOpenStream() {
        // A single-channel device opens only while channel 0 is connected or connecting; devices
        // with more channels always open.
        if (mMonitorDevice != null && mMonitorDevice.getChannelCount() == 1) {
            return mMonitorDevice.isConnected(0) || mMonitorDevice.isConnecting(0);
        }
        return true;
    }

    @Override
    public void onOSDTextureAvailable2(String item, long value) {
    }
}
