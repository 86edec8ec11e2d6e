/*
 * Forwards each per-channel call to the camera at that position in the camera list; most of these
 * calls return -5011 when no camera sits there. Calls that cover the whole device, such as play
 * mode, audio index, stream speed and TUTK status, go to a shared connector instead. That
 * connector is the one given to bindConnector if there is one, otherwise the JAConnectorV2
 * singleton. With neither, those calls return -5009 or 0, or do nothing. initCamera binds the
 * cameras and registers the event entry. release undoes that and empties the player caches before
 * the base class releases the rest. Players are cached per key, and there is one options object
 * per device.
 */
package com.app.jagles.realDevice;

import android.text.TextUtils;
import android.util.SparseArray;

import com.app.jagles.connect.JAConnectorV2;
import com.app.jagles.player.JALivePlayer;
import com.dalvafen.bussiness.connector.Connector;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.base.MonitorDeviceBuilder;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.listener.CommandResultListener;
import com.dalvafen.bussiness.player.Player;

/**
 * A device reached through the JA P2P connector (JAConnectorV2). Channel arguments are camera
 * list positions; each call goes to the camera at that position.
 */
public class JADevice extends MonitorDevice {

    /**
     * Static, so one binding applies to every JADevice in the process; while it is null, the
     * JAConnectorV2 singleton is used.
     */
    private static Connector sConnector;

    /**
     * Live and playback players, cached by the key given to createLivePlayer or
     * createPlaybackPlayer; release empties both caches.
     */
    private final SparseArray<Player> mLivePlayers = new SparseArray<>();
    private final SparseArray<Player> mPlaybackPlayers = new SparseArray<>();

    public JADevice(MonitorDeviceBuilder builder) throws IllegalArgumentException {
        super(builder);
    }

    /**
     * Another connector (tests, demo) may stand in for the P2P one.
     */
    public static void bindConnector(Connector connector) {
        // Passing null sends getConnector and getTutkOnlineStatus back to the JAConnectorV2
        // singleton.
        sConnector = connector;
    }

    /**
     * Asks the TUTK service whether the device is online; the listener gets the status as result.
     */
    public static int getTutkOnlineStatus(String connectKey, int timeout, CommandResultListener listener) {
        // Uses the same fallback as getConnector, written out again because this method is static
        // and has no device instance.
        Connector connector = sConnector != null ? sConnector : JAConnectorV2.getInstance();
        if (connector == null) {
            // -5009 is the code for no connector; setPlayMode returns it too.
            return -5009;
        }
        return connector.getTutkOnlineStatus(connectKey, timeout, listener);
    }

    @Override
    protected String checkParam() {
        // Returns the name of the first parameter that fails, checked in this order, or null when
        // all pass. A property of another type fails first. For a JADevProperty the connect key is
        // its eseeId, so an empty eseeId fails next.
        if (!(mProperty instanceof JADevProperty)) {
            return "property";
        }
        if (TextUtils.isEmpty(mProperty.getConnectKey())) {
            return "eseeId";
        }
        if (mCameras == null) {
            return "cameras";
        }
        return null;
    }

    @Override
    public void initCamera() {
        // Each camera is bound to this device before its event entry is registered; release
        // unregisters the same entry, so the two must stay paired.
        for (MonitorCamera camera : mCameras) {
            camera.bind(this);
            camera.registerEntry(mEventEntry, null);
        }
    }

    @Override
    public void release() {
        for (MonitorCamera camera : mCameras) {
            camera.unregisterEntry(mEventEntry, null);
        }
        // The cached players are only removed from the maps here, not stopped; a later create call
        // makes new ones.
        mLivePlayers.clear();
        mPlaybackPlayers.clear();
        super.release();
    }

    private int[] allChannels(int... channels) {
        // Null or empty varargs mean every channel.
        if (channels != null && channels.length > 0) {
            return channels;
        }
        // Every position from 0 to getChannelCount() - 1: with 4 channels this gives {0, 1, 2, 3},
        // and with a count of 0 an empty array, so the callers' loops do nothing.
        int[] all = new int[getChannelCount()];
        for (int i = 0; i < all.length; i++) {
            all[i] = i;
        }
        return all;
    }

    /**
     * No channels means all. The result is the first failure, or 0.
     */
    @Override
    public int connect(int... channels) {
        int result = 0;
        // Every channel is tried even after a failure. For results 0, -5011 and -3 in turn, the
        // method returns -5011.
        for (int channel : allChannels(channels)) {
            int ret = connect(channel, 0);
            if (result == 0 && ret != 0) {
                result = ret;
            }
        }
        return result;
    }

    @Override
    public int connect(int channel, int type) {
        // type is not used; the camera decides how it connects.
        MonitorCamera camera = getCamera(channel);
        if (camera == null) {
            // -5011 is the code for no camera at that position; every per-camera call below that
            // returns an int uses it.
            return -5011;
        }
        return camera.connect();
    }

    @Override
    public void disconnect(int... channels) {
        for (int channel : allChannels(channels)) {
            disconnect(channel, 0);
        }
    }

    @Override
    public void disconnect(int channel, int type) {
        // A missing camera is skipped silently, whereas connect reports -5011.
        MonitorCamera camera = getCamera(channel);
        if (camera != null) {
            camera.disconnect();
        }
    }

    /**
     * One live player per key (the display's hash); the same key gets the same player back until
     * it is released.
     */
    @Override
    public Player createLivePlayer(int channel) {
        Player player = mLivePlayers.get(channel);
        // Because && binds tighter than ||, a cached player is replaced only when it is absent, or
        // when it is both stopped and released (no current render). A stopped player that still
        // holds a render is handed back as it is.
        if (player == null || player.isStopped() && isReleased(player)) {
            player = new JALivePlayer(this);
            mLivePlayers.put(channel, player);
        }
        return player;
    }

    @Override
    public Player createPlaybackPlayer(int channel) {
        Player player = mPlaybackPlayers.get(channel);
        // Follows the same reuse rule as the live cache, but in a separate map, so a live player
        // and a playback player can share a key.
        if (player == null || player.isStopped() && isReleased(player)) {
            player = new JAPlaybackPlayer(this);
            mPlaybackPlayers.put(channel, player);
        }
        return player;
    }

    private static boolean isReleased(Player player) {
        // A player with no current render counts as released.
        return player.getCurrentRender() == null;
    }

    @Override
    public String getVerify(boolean isSafe) {
        // isSafe is passed on as the property's skipPassword flag. A JADevProperty returns its
        // verify string if one is set; otherwise it returns user:password, or null when the flag
        // is true.
        return mProperty.getVerify(isSafe);
    }

    @Override
    public String getConnectKey() {
        // For a JADevProperty this is the eseeId; it keys the connector's per-device calls.
        return mProperty.getConnectKey();
    }

    /**
     * One options object per device; the given channel (first one) is selected on it.
     */
    @Override
    public Options getOptions(int... channels) {
        // Created once and kept in the base class field, so every caller shares one JAOptions and
        // its cached values.
        if (mOptions == null) {
            mOptions = new JAOptions(this);
        }
        if (channels != null && channels.length > 0) {
            // Only the first channel is used, and it stays selected on the shared object until
            // another call changes it.
            mOptions.setChannel(channels[0]);
        }
        return mOptions;
    }

    @Override
    public Connector getConnector() {
        return sConnector != null ? sConnector : JAConnectorV2.getInstance();
    }

    @Override
    public int setPlayMode(int mode) {
        Connector connector = getConnector();
        // Returns -5009 when no connector is available.
        return connector == null ? -5009 : connector.setPlayMode(getConnectKey(), mode);
    }

    @Override
    public void setPlayAudioIndex(int index) {
        Connector connector = getConnector();
        if (connector != null) {
            // The audio index is set on the connector as a whole, not per device; without a
            // connector it is dropped silently.
            connector.setPlayAudioIndex(index);
        }
    }

    @Override
    public void cancelVcon(Object entry) {
        // Unregisters the entry from each camera in turn, whichever one it was registered on.
        for (MonitorCamera camera : mCameras) {
            camera.unregisterVconEntry(entry);
        }
    }

    // The stream comes first, then the channel: every caller (the live and cloud players, the
    // display screens) calls openStream(stream, channel) and closeStream(stream, channel).
    @Override
    public int openStream(int type, int channel) {
        MonitorCamera camera = getCamera(channel);
        return camera == null ? -5011 : camera.openStream(type);
    }

    @Override
    public int openStream(int type, int channel, int extraChannel) {
        // extraChannel goes to the camera unchanged, together with the stream type.
        MonitorCamera camera = getCamera(channel);
        return camera == null ? -5011 : camera.openStream(type, extraChannel);
    }

    @Override
    public int closeStream(int streamID, int channel) {
        MonitorCamera camera = getCamera(channel);
        return camera == null ? -5011 : camera.closeStream(streamID);
    }

    @Override
    public int startPlayback(int channel, int startTime) {
        MonitorCamera camera = getCamera(channel);
        return camera == null ? -5011 : camera.startPlayback(startTime);
    }

    @Override
    public int startPlayback(int channel, int startTime, int streamId) {
        MonitorCamera camera = getCamera(channel);
        return camera == null ? -5011 : camera.startPlayback(startTime, streamId);
    }

    @Override
    public int stopPlayback(int channel) {
        MonitorCamera camera = getCamera(channel);
        return camera == null ? -5011 : camera.stopPlayback();
    }

    @Override
    public int pausePlayback(int channel) {
        MonitorCamera camera = getCamera(channel);
        return camera == null ? -5011 : camera.pausePlayback();
    }

    @Override
    public int resumePlayback(int channel) {
        MonitorCamera camera = getCamera(channel);
        return camera == null ? -5011 : camera.resumePlayback();
    }

    @Override
    public int startBackup(int startTime, int endTime, String path, int streamId, int channel) {
        // Here the channel comes last, after the time range, path and stream id.
        MonitorCamera camera = getCamera(channel);
        return camera == null ? -5011 : camera.startBackup(startTime, endTime, path, streamId);
    }

    @Override
    public int stopBackup(int channel, int taskId) {
        MonitorCamera camera = getCamera(channel);
        return camera == null ? -5011 : camera.stopBackup(taskId);
    }

    @Override
    public int sendGettingData(String jsonCmd, int channel, Object params, CommandResultListener listener) {
        MonitorCamera camera = getCamera(channel);
        return camera == null ? -5011 : camera.sendGettingData(jsonCmd, params, listener);
    }

    @Override
    public int sendSettingData(String jsonCmd, int channel, Object jsonData, CommandResultListener listener) {
        MonitorCamera camera = getCamera(channel);
        return camera == null ? -5011 : camera.sendSettingData(jsonCmd, jsonData, listener);
    }

    @Override
    public int sendData(int[] types, byte[] bizId, int channel, Object json) {
        MonitorCamera camera = getCamera(channel);
        return camera == null ? -5011 : camera.sendData(types, bizId, json);
    }

    @Override
    public int sendAudioPacket(byte[] buffer, int offset, long count, String format, int freq, int bitsPerSample,
                               int audioChannel, float version, int channel) {
        // The channel is the last argument; everything before it goes to the camera unchanged.
        MonitorCamera camera = getCamera(channel);
        return camera == null ? -5011
                : camera.sendAudioPacket(buffer, offset, count, format, freq, bitsPerSample, audioChannel, version);
    }

    /**
     * Callers pass (command, action, speed or preset, 0, camera position): the last argument picks
     * the camera, the others go to it as they are.
     */
    @Override
    public int ptzControl(int channel, int control, int x, int y, int value) {
        // The camera is picked by value, as the contract above says. If no camera sits at that
        // position, position 0 is used, and only when that is missing too does the call return
        // -5011.
        MonitorCamera camera = getCamera(value);
        if (camera == null) {
            camera = getCamera(0);
        }
        // channel goes to the camera as its first argument, the command; value itself is not
        // passed on.
        return camera == null ? -5011 : camera.ptzControl(channel, control, x, y);
    }

    @Override
    public int startCaptureImage(String path, int streamId, int curTime, int channel) {
        MonitorCamera camera = getCamera(channel);
        return camera == null ? -5011 : camera.startCaptureImage(path, streamId, curTime);
    }

    @Override
    public int cancelCaptureImage(int taskId, int channel) {
        MonitorCamera camera = getCamera(channel);
        return camera == null ? -5011 : camera.cancelCaptureImage(taskId);
    }

    @Override
    public int startRecord(String path, int channel) {
        MonitorCamera camera = getCamera(channel);
        return camera == null ? -5011 : camera.startRecord(path);
    }

    @Override
    public int stopRecord(int channel) {
        MonitorCamera camera = getCamera(channel);
        return camera == null ? -5011 : camera.stopRecord();
    }

    @Override
    public int setTimezone(int timezone, int channel) {
        MonitorCamera camera = getCamera(channel);
        return camera == null ? -5011 : camera.setTimezone(timezone);
    }

    @Override
    public int setOSDFormat(int osdFormat, int channel) {
        MonitorCamera camera = getCamera(channel);
        return camera == null ? -5011 : camera.setOSDFormat(osdFormat);
    }

    @Override
    public boolean enableHardwareDecoder(boolean enable, int sdk, int futureUse, int channel) {
        MonitorCamera camera = getCamera(channel);
        // Returns false, not an error code, when no camera sits at channel.
        return camera != null && camera.enableHardwareDecoder(enable, sdk, futureUse);
    }

    @Override
    public int enableDecodeIFrameOnly(boolean enable, int channel) {
        MonitorCamera camera = getCamera(channel);
        return camera == null ? -5011 : camera.enableDecodeIFrameOnly(enable);
    }

    @Override
    public long getConnectionContext(int channel) {
        MonitorCamera camera = getCamera(channel);
        // 0 stands for "no connection context" when the camera is missing.
        return camera == null ? 0 : camera.getConnectionContext();
    }

    @Override
    public int getAllStreamSpeed() {
        Connector connector = getConnector();
        // The connector reports the speed for the whole device by connect key, not per camera;
        // without a connector this returns 0.
        return connector == null ? 0 : connector.getAllStreamSpeed(getConnectKey());
    }
}
