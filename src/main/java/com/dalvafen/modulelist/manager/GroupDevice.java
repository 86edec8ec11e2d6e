/*
 * Presents a user's group as one MonitorDevice whose channels are cameras borrowed from other
 * devices. Nearly every call looks up the camera at the group channel and takes that camera's
 * parent device. parentChannel converts the group channel to the camera's position in that parent,
 * and the call is forwarded there. When the channel has no camera, or the camera has no parent,
 * the call returns -1, null, 0 or false, or does nothing. Calls that take no channel either use
 * the parent of channel 0 or loop over all channels. GroupListManager creates these with a key of
 * the form group_ plus the group id.
 */
package com.dalvafen.modulelist.manager;

import com.dalvafen.bussiness.connector.Connector;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.base.MonitorDeviceBuilder;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.listener.CommandResultListener;
import com.dalvafen.bussiness.player.Player;

/**
 * The device behind a group: its cameras are cameras of real devices in the device list, each
 * still bound to its own parent. Every channel operation goes to the camera's parent device, at
 * the camera's position there.
 */
class GroupDevice extends MonitorDevice {

    /**
     * Returned unchanged by getConnectKey instead of any parent's key, so the group has a connect
     * key of its own.
     */
    private final String mGroupKey;

    /**
     * The builder carries the cameras already matched in the device list; the key becomes the
     * group's own connection key.
     */
    GroupDevice(MonitorDeviceBuilder builder, String groupKey) {
        super(builder);
        mGroupKey = groupKey;
    }

    /**
     * Only the camera list is required: a null list returns the string cameras, anything else
     * returns null, so an empty list passes.
     */
    @Override
    protected String checkParam() {
        return mCameras == null ? "cameras" : null;
    }

    @Override
    public void initCamera() {
        // The cameras stay bound to the devices that own them; a group only lists them.
    }

    /**
     * The owner of the camera at a group channel, or null when the channel has no camera or the
     * camera has no parent; every forwarding method checks this before it calls parentChannel.
     */
    private MonitorDevice parentOf(int channel) {
        MonitorCamera camera = getCamera(channel);
        return camera == null ? null : camera.getParentDevice();
    }

    /** The channel's position in its parent device, or -1. */
    private int parentChannel(int channel) {
        MonitorCamera camera = getCamera(channel);
        MonitorDevice parent = camera == null ? null : camera.getParentDevice();
        // For example, if group channel 1 holds the camera that device X lists at position 2, this
        // returns 2, so connect(1) becomes X.connect(2).
        return parent == null ? -1 : parent.indexOf(camera);
    }

    /**
     * Connects each listed channel through its own parent, one channel per call. The result is
     * that of the last channel that had a parent: with channels 0 and 1 on devices X and Y it is
     * Y's result. It is -1 when no channel had a parent or the array is empty.
     */
    @Override
    public int connect(int... channels) {
        int result = -1;
        for (int channel : channels) {
            MonitorDevice parent = parentOf(channel);
            if (parent != null) {
                result = parent.connect(parentChannel(channel));
            }
        }
        return result;
    }

    @Override
    public int connect(int channel, int type) {
        MonitorDevice parent = parentOf(channel);
        return parent == null ? -1 : parent.connect(parentChannel(channel), type);
    }

    /**
     * Channels without a parent are skipped silently.
     */
    @Override
    public void disconnect(int... channels) {
        for (int channel : channels) {
            MonitorDevice parent = parentOf(channel);
            if (parent != null) {
                parent.disconnect(parentChannel(channel));
            }
        }
    }

    @Override
    public void disconnect(int channel, int type) {
        MonitorDevice parent = parentOf(channel);
        if (parent != null) {
            parent.disconnect(parentChannel(channel), type);
        }
    }

    @Override
    public Player createLivePlayer(int channel) {
        MonitorDevice parent = parentOf(channel);
        return parent == null ? null : parent.createLivePlayer(parentChannel(channel));
    }

    @Override
    public Player createPlaybackPlayer(int channel) {
        MonitorDevice parent = parentOf(channel);
        return parent == null ? null : parent.createPlaybackPlayer(parentChannel(channel));
    }

    /**
     * Takes the verify string from the parent of channel 0 only, so a group that mixes devices
     * reports its first camera's device; an empty group gives null.
     */
    @Override
    public String getVerify(boolean isSafe) {
        MonitorDevice parent = parentOf(0);
        return parent == null ? null : parent.getVerify(isSafe);
    }

    @Override
    public String getConnectKey() {
        return mGroupKey;
    }

    /**
     * Only the first requested channel counts, and no channel at all means channel 0; any further
     * entries are ignored.
     */
    @Override
    public Options getOptions(int... channels) {
        int channel = channels.length > 0 ? channels[0] : 0;
        MonitorDevice parent = parentOf(channel);
        return parent == null ? null : parent.getOptions(parentChannel(channel));
    }

    /**
     * As with getVerify, the connector belongs to the parent of channel 0, or is null for an empty
     * group.
     */
    @Override
    public Connector getConnector() {
        MonitorDevice parent = parentOf(0);
        return parent == null ? null : parent.getConnector();
    }

    /**
     * Sends the mode to the parent of every channel, once per camera, so a device with two cameras
     * in the group gets it twice. The mode is passed as given rather than per channel. The last
     * call's result is returned, or -1 for an empty group.
     */
    @Override
    public int setPlayMode(int mode) {
        int result = -1;
        for (int i = 0; i < getChannelCount(); i++) {
            MonitorDevice parent = parentOf(i);
            if (parent != null) {
                result = parent.setPlayMode(mode);
            }
        }
        return result;
    }

    /**
     * The audio index is treated as a group channel and translated to that camera's position in
     * its parent.
     */
    @Override
    public void setPlayAudioIndex(int index) {
        MonitorDevice parent = parentOf(index);
        if (parent != null) {
            parent.setPlayAudioIndex(parentChannel(index));
        }
    }

    /**
     * Passes the entry to each camera's parent, repeating it for a parent that owns several of the
     * group's cameras.
     */
    @Override
    public void cancelVcon(Object entry) {
        for (int i = 0; i < getChannelCount(); i++) {
            MonitorDevice parent = parentOf(i);
            if (parent != null) {
                parent.cancelVcon(entry);
            }
        }
    }

    // stream first, then channel, as the players and display screens call them
    @Override
    public int openStream(int type, int channel) {
        MonitorDevice parent = parentOf(channel);
        return parent == null ? -1 : parent.openStream(type, parentChannel(channel));
    }

    /**
     * Only channel is translated; extraChannel reaches the parent as given.
     */
    @Override
    public int openStream(int type, int channel, int extraChannel) {
        MonitorDevice parent = parentOf(channel);
        return parent == null ? -1 : parent.openStream(type, parentChannel(channel), extraChannel);
    }

    @Override
    public int closeStream(int streamID, int channel) {
        MonitorDevice parent = parentOf(channel);
        return parent == null ? -1 : parent.closeStream(streamID, parentChannel(channel));
    }

    @Override
    public int startPlayback(int channel, int startTime) {
        MonitorDevice parent = parentOf(channel);
        return parent == null ? -1 : parent.startPlayback(parentChannel(channel), startTime);
    }

    @Override
    public int startPlayback(int channel, int startTime, int streamId) {
        MonitorDevice parent = parentOf(channel);
        return parent == null ? -1 : parent.startPlayback(parentChannel(channel), startTime, streamId);
    }

    @Override
    public int stopPlayback(int channel) {
        MonitorDevice parent = parentOf(channel);
        return parent == null ? -1 : parent.stopPlayback(parentChannel(channel));
    }

    @Override
    public int pausePlayback(int channel) {
        MonitorDevice parent = parentOf(channel);
        return parent == null ? -1 : parent.pausePlayback(parentChannel(channel));
    }

    @Override
    public int resumePlayback(int channel) {
        MonitorDevice parent = parentOf(channel);
        return parent == null ? -1 : parent.resumePlayback(parentChannel(channel));
    }

    /**
     * Here the channel comes last, after the time range, path and stream id, and it is still the
     * only argument that is mapped.
     */
    @Override
    public int startBackup(int startTime, int endTime, String path, int streamId, int channel) {
        MonitorDevice parent = parentOf(channel);
        return parent == null ? -1 : parent.startBackup(startTime, endTime, path, streamId, parentChannel(channel));
    }

    @Override
    public int stopBackup(int channel, int taskId) {
        MonitorDevice parent = parentOf(channel);
        return parent == null ? -1 : parent.stopBackup(parentChannel(channel), taskId);
    }

    @Override
    public int sendGettingData(String jsonCmd, int channel, Object params, CommandResultListener listener) {
        MonitorDevice parent = parentOf(channel);
        return parent == null ? -1 : parent.sendGettingData(jsonCmd, parentChannel(channel), params, listener);
    }

    @Override
    public int sendSettingData(String jsonCmd, int channel, Object jsonData, CommandResultListener listener) {
        MonitorDevice parent = parentOf(channel);
        return parent == null ? -1 : parent.sendSettingData(jsonCmd, parentChannel(channel), jsonData, listener);
    }

    /**
     * The types and bizId arrays and the json object go to the parent untouched; only the channel
     * is mapped.
     */
    @Override
    public int sendData(int[] types, byte[] bizId, int channel, Object json) {
        MonitorDevice parent = parentOf(channel);
        return parent == null ? -1 : parent.sendData(types, bizId, parentChannel(channel), json);
    }

    /**
     * The audio buffer and format values are forwarded as they are; only the trailing channel is
     * mapped.
     */
    @Override
    public int sendAudioPacket(byte[] buffer, int offset, long count, String format, int freq,
                               int bitsPerSample, int audioChannel, float version, int channel) {
        MonitorDevice parent = parentOf(channel);
        return parent == null ? -1 : parent.sendAudioPacket(buffer, offset, count, format, freq,
                bitsPerSample, audioChannel, version, parentChannel(channel));
    }

    @Override
    public int ptzControl(int channel, int control, int x, int y, int value) {
        MonitorDevice parent = parentOf(channel);
        return parent == null ? -1 : parent.ptzControl(parentChannel(channel), control, x, y, value);
    }

    @Override
    public int startCaptureImage(String path, int streamId, int curTime, int channel) {
        MonitorDevice parent = parentOf(channel);
        return parent == null ? -1 : parent.startCaptureImage(path, streamId, curTime, parentChannel(channel));
    }

    @Override
    public int cancelCaptureImage(int taskId, int channel) {
        MonitorDevice parent = parentOf(channel);
        return parent == null ? -1 : parent.cancelCaptureImage(taskId, parentChannel(channel));
    }

    @Override
    public int startRecord(String path, int channel) {
        MonitorDevice parent = parentOf(channel);
        return parent == null ? -1 : parent.startRecord(path, parentChannel(channel));
    }

    @Override
    public int stopRecord(int channel) {
        MonitorDevice parent = parentOf(channel);
        return parent == null ? -1 : parent.stopRecord(parentChannel(channel));
    }

    @Override
    public int setTimezone(int timezone, int channel) {
        MonitorDevice parent = parentOf(channel);
        return parent == null ? -1 : parent.setTimezone(timezone, parentChannel(channel));
    }

    @Override
    public int setOSDFormat(int osdFormat, int channel) {
        MonitorDevice parent = parentOf(channel);
        return parent == null ? -1 : parent.setOSDFormat(osdFormat, parentChannel(channel));
    }

    /**
     * Returns false both when the parent refuses and when there is no parent.
     */
    @Override
    public boolean enableHardwareDecoder(boolean enable, int sdk, int futureUse, int channel) {
        MonitorDevice parent = parentOf(channel);
        return parent != null && parent.enableHardwareDecoder(enable, sdk, futureUse, parentChannel(channel));
    }

    @Override
    public int enableDecodeIFrameOnly(boolean enable, int channel) {
        MonitorDevice parent = parentOf(channel);
        return parent == null ? -1 : parent.enableDecodeIFrameOnly(enable, parentChannel(channel));
    }

    /**
     * 0 stands for no context when the channel has no parent.
     */
    @Override
    public long getConnectionContext(int channel) {
        MonitorDevice parent = parentOf(channel);
        return parent == null ? 0 : parent.getConnectionContext(parentChannel(channel));
    }

    /**
     * Adds the stream speed of each distinct parent once, using a hash set of parents already
     * counted. Cameras from devices X, X and Y add X's speed and Y's speed, not X's twice.
     */
    @Override
    public int getAllStreamSpeed() {
        int speed = 0;
        java.util.Set<MonitorDevice> counted = new java.util.HashSet<>();
        for (int i = 0; i < getChannelCount(); i++) {
            MonitorDevice parent = parentOf(i);
            if (parent != null && counted.add(parent)) {
                speed += parent.getAllStreamSpeed();
            }
        }
        return speed;
    }
}
