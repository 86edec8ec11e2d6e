/*
 * Gives a camera without a device a Connector whose every call returns at once with a fixed answer
 * and no side effect. Commands that return int answer NOT_BOUND, measures such as speeds, counts
 * and the connection context answer 0, and boolean queries answer the fixed states set below. No
 * listener argument is ever called, and the class holds no instance fields, so one instance can be
 * shared by any number of cameras.
 */
package com.dalvafen.bussiness.connector;

import com.dalvafen.bussiness.device.IParamEntry;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventDispatchEntry;
import com.dalvafen.bussiness.listener.CommandResultListener;
import com.dalvafen.bussiness.player.APlay;

/**
 * The connector of a camera that belongs to no device: nothing can be reached through it. Every
 * command answers NOT_BOUND (-5009, the code the real connectors give for an unknown device), the
 * device reads as offline and disconnected, speeds and counts are 0, and registrations, player
 * bindings and disconnects have nothing to act on.
 */
public class EmptyConnector implements Connector {

    /**
     * Negative, so under Connector's rule it reads as an error found before the device was asked;
     * any caller testing for 0 sees a failure.
     */
    public static final int NOT_BOUND = -5009;

    @Override
    public void register(String uid, DeviceEventDispatchEntry dispatchEntry, IParamEntry param) {
        // nothing is reachable through an unbound camera
    }

    @Override
    public void unregister(String uid, DeviceEventDispatchEntry dispatchEntry, IParamEntry param) {
        // nothing is reachable through an unbound camera
    }

    @Override
    public void unregisterVcon(String uid, Object dispatchEntry) {
        // nothing is reachable through an unbound camera
    }

    @Override
    public void bindPlayer(APlay player) {
        // nothing is reachable through an unbound camera
    }

    /**
     * false: bindPlayer kept nothing, so there is never a player to remove.
     */
    @Override
    public boolean unbindPlayer(APlay player) {
        return false;
    }

    @Override
    public boolean isConnected(String uid, int channel) {
        return false;
    }

    @Override
    public boolean isConnecting(String uid, int channel) {
        return false;
    }

    /**
     * Offline and disconnected both answer true while isConnected and isConnecting answer false,
     * so the state checks agree that the camera cannot be reached.
     */
    @Override
    public boolean isOffline(String uid, int channel) {
        return true;
    }

    @Override
    public boolean isDisconnected(String uid, int channel) {
        return true;
    }

    /**
     * false because no login is ever attempted; the camera shows as offline, never as refusing a
     * password.
     */
    @Override
    public boolean isAuthFailed(String uid, int channel) {
        return false;
    }

    /**
     * Returns NOT_BOUND without calling the connect listener, so the returned code is the only
     * answer; code that waits on the listener alone gets no reply.
     */
    @Override
    public int connect(String uid, String password, int auth, int resend, CommandResultListener connect) {
        return NOT_BOUND;
    }

    /**
     * The disconnect listener is not called either.
     */
    @Override
    public void disconnect(String uid, int channel, CommandResultListener disconnect) {
        // nothing is reachable through an unbound camera
    }

    @Override
    public int openStream(String uid, int stream, int channel, int profile, CommandResultListener open) {
        return NOT_BOUND;
    }

    @Override
    public int closeStream(String uid, int stream, int channel, CommandResultListener closeStr) {
        return NOT_BOUND;
    }

    @Override
    public int startPlayback(String uid, int record, int option, int channel, CommandResultListener startStr) {
        return NOT_BOUND;
    }

    @Override
    public int stopPlayback(String uid, int channel, CommandResultListener stopStr) {
        return NOT_BOUND;
    }

    @Override
    public int pausePlayback(String uid, int channel, CommandResultListener pauseStr) {
        return NOT_BOUND;
    }

    @Override
    public int resumePlayback(String uid, int channel, CommandResultListener resumeStr) {
        return NOT_BOUND;
    }

    @Override
    public int startBackup(String uid, int record, int option, String dir, int size, int threshold) {
        return NOT_BOUND;
    }

    @Override
    public int stopBackup(String uid, int cmd, int session) {
        return NOT_BOUND;
    }

    @Override
    public int searchRecord(String uid, int channel, int type, int start, int seq, Object params, CommandResultListener listener) {
        return NOT_BOUND;
    }

    @Override
    public int searchRecordPage(String s, int i, int i1, int i2, int i3, int i4, int i5, Object o) {
        return NOT_BOUND;
    }

    @Override
    public int sendGettingData(String uid, String content, int channel, Object dispatch, CommandResultListener execution) {
        return NOT_BOUND;
    }

    @Override
    public int sendSettingData(String uid, String content, int channel, Object dispatch, CommandResultListener execution) {
        return NOT_BOUND;
    }

    /**
     * The arrays are never read, so null ints or bytes do not throw here.
     */
    @Override
    public int sendData(String uid, int[] ints, byte[] bytes, int i, Object params) {
        return NOT_BOUND;
    }

    @Override
    public int call(String uid, int callback) {
        return NOT_BOUND;
    }

    @Override
    public int hangup(String uid, int callback) {
        return NOT_BOUND;
    }

    /**
     * data and data_size are not read, so no bounds apply; the packet is dropped with NOT_BOUND.
     */
    @Override
    public int sendAudioPacket(String uid, byte[] data, int data_size, long timestamp, String encode, int sample, int channel, int bit, float volume, int seq) {
        return NOT_BOUND;
    }

    @Override
    public int setTimezone(String uid, int timezone, int channel) {
        return NOT_BOUND;
    }

    @Override
    public int setOSDFormat(String uid, int channel, int format) {
        return NOT_BOUND;
    }

    /**
     * A refusal here is false rather than NOT_BOUND because the result is a boolean.
     */
    @Override
    public boolean enableHardwareDecoder(String uid, boolean state, int width, int height, int type) {
        return false;
    }

    @Override
    public int enableDecodeIFrameOnly(String uid, boolean enable, int type) {
        return NOT_BOUND;
    }

    @Override
    public int setPlayMode(String uid, int mode) {
        return NOT_BOUND;
    }

    /**
     * Takes no connect key, so there is no device to look up; the index is dropped.
     */
    @Override
    public void setPlayAudioIndex(int index) {
        // nothing is reachable through an unbound camera
    }

    @Override
    public int ptzControl(String uid, int command, int action, int x, int y, int channel) {
        return NOT_BOUND;
    }

    @Override
    public int startCaptureImage(String uid, String path, int quality, int scale, int channel) {
        return NOT_BOUND;
    }

    @Override
    public int cancelCaptureImage(String uid, int cmd, int channel) {
        return NOT_BOUND;
    }

    @Override
    public int startRecord(String uid, String path, int format) {
        return NOT_BOUND;
    }

    @Override
    public int stopRecord(String uid, int cmd) {
        return NOT_BOUND;
    }

    /**
     * 0: there is no connection to give a context for.
     */
    @Override
    public long getConnectionContext(String uid, int channel) {
        return 0;
    }

    @Override
    public int getStreamSpeed(String uid, int channel) {
        return 0;
    }

    @Override
    public int getAllStreamSpeed(String uid) {
        return 0;
    }

    /**
     * Unlike the speed and count reads, this one answers NOT_BOUND, and its listener is not
     * called.
     */
    @Override
    public int getTutkOnlineStatus(String uid, int timeout, CommandResultListener listener) {
        return NOT_BOUND;
    }

    /**
     * 0 connections, in line with isConnected answering false.
     */
    @Override
    public int getConnectCount(String uid) {
        return 0;
    }
}
