/*
 * Declares what the app can ask of a device transport, keyed by connect key: registering event
 * entries and players, per-channel connection state, connecting, live streams, playback and
 * backup, record search, data commands, talk audio, PTZ, capture and recording. Events come back
 * through the DeviceEventDispatchEntry passed to register, while most commands also take a
 * CommandResultListener. EmptyConnector implements it with fixed answers for cameras bound to no
 * device.
 */
package com.dalvafen.bussiness.connector;

import com.dalvafen.bussiness.device.IParamEntry;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventDispatchEntry;
import com.dalvafen.bussiness.listener.CommandResultListener;
import com.dalvafen.bussiness.player.APlay;

/**
 * A way to reach devices (P2P connector, cloud API, ...). Every call names the device by its
 * connect key; int results are 0 on success, otherwise an error code (negative for errors found
 * before the device was asked).
 */
public interface Connector {

    /**
     * dispatchEntry is where the device's events are pushed; DeviceEventReceiver is one such
     * entry, and it forwards each event to listeners by group.
     */
    void register(String uid, DeviceEventDispatchEntry dispatchEntry, IParamEntry param);

    void unregister(String uid, DeviceEventDispatchEntry dispatchEntry, IParamEntry param);

    /**
     * Takes the data-channel entry as a plain Object, matching ConnectInfo.removeVconEntry, which
     * also accepts any object.
     */
    void unregisterVcon(String uid, Object dispatchEntry);

    void bindPlayer(APlay player);

    boolean unbindPlayer(APlay player);

    /**
     * The five state checks are separate booleans, not one state, so more than one can be true at
     * once: EmptyConnector answers true to both isOffline and isDisconnected.
     */
    boolean isConnected(String uid, int channel);

    boolean isConnecting(String uid, int channel);

    boolean isOffline(String uid, int channel);

    boolean isDisconnected(String uid, int channel);

    boolean isAuthFailed(String uid, int channel);

    /**
     * The int result answers at once, separately from the listener; EmptyConnector gives only that
     * answer and never calls the listener.
     */
    int connect(String uid, String password, int auth, int resend, CommandResultListener connect);

    void disconnect(String uid, int channel, CommandResultListener disconnect);

    int openStream(String uid, int stream, int channel, int profile, CommandResultListener open);

    int closeStream(String uid, int stream, int channel, CommandResultListener closeStr);

    int startPlayback(String uid, int record, int option, int channel, CommandResultListener startStr);

    int stopPlayback(String uid, int channel, CommandResultListener stopStr);

    int pausePlayback(String uid, int channel, CommandResultListener pauseStr);

    int resumePlayback(String uid, int channel, CommandResultListener resumeStr);

    int startBackup(String uid, int record, int option, String dir, int size, int threshold);

    int stopBackup(String uid, int cmd, int session);

    int searchRecord(String uid, int channel, int type, int start, int seq, Object params, CommandResultListener listener);

    int searchRecordPage(String s, int i, int i1, int i2, int i3, int i4, int i5, Object o);

    int sendGettingData(String uid, String content, int channel, Object dispatch, CommandResultListener execution);

    int sendSettingData(String uid, String content, int channel, Object dispatch, CommandResultListener execution);

    int sendData(String uid, int[] ints, byte[] bytes, int i, Object params);

    int call(String uid, int callback);

    int hangup(String uid, int callback);

    int sendAudioPacket(String uid, byte[] data, int data_size, long timestamp, String encode, int sample, int channel, int bit, float volume, int seq);

    int setTimezone(String uid, int timezone, int channel);

    int setOSDFormat(String uid, int channel, int format);

    boolean enableHardwareDecoder(String uid, boolean state, int width, int height, int type);

    int enableDecodeIFrameOnly(String uid, boolean enable, int type);

    int setPlayMode(String uid, int mode);

    void setPlayAudioIndex(int index);

    int ptzControl(String uid, int command, int action, int x, int y, int channel);

    int startCaptureImage(String uid, String path, int quality, int scale, int channel);

    int cancelCaptureImage(String uid, int cmd, int channel);

    int startRecord(String uid, String path, int format);

    int stopRecord(String uid, int cmd);

    /**
     * A long per device and channel; EmptyConnector returns 0 for it.
     */
    long getConnectionContext(String uid, int channel);

    int getStreamSpeed(String uid, int channel);

    int getAllStreamSpeed(String uid);

    int getTutkOnlineStatus(String uid, int timeout, CommandResultListener listener);

    int getConnectCount(String uid);
}
