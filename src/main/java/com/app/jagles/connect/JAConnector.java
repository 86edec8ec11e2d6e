package com.app.jagles.connect;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.app.jagles.Jagles;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventDispatchEntry;
import com.dalvafen.bussiness.device.dispatcher.VconEventDispatchEntry;
import com.dalvafen.bussiness.listener.CommandResultListener;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The older static connector API that the setup and settings screens still call (connect by key,
 * send raw data, two-way audio), carried out by JAConnectorV2. A key is registered with V2 on first
 * use; its connect state and the last data the device sent back are kept here, and told to the
 * screens as local broadcasts: "ja_result_connect" (ja_key_connect_message = key,
 * ja_key_connect_state, ja_key_connect_index = channel), "ja_result_remote_data"
 * (ja_key_remote_device = key, ja_key_remote_message = the data, ja_key_remote_index) and
 * "ja_result_tutk_status" (ja_key_connect_message = tag, ja_key_check_state = online answer).
 */
public final class JAConnector {

    private static final JAConnector sInstance = new JAConnector();

    private static final ConcurrentHashMap<String, Integer> sStatus = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<String, String> sLastData = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<String, Integer> sOnline = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<String, Entry> sEntries = new ConcurrentHashMap<>();

    private volatile boolean mForceWallMode;

    private JAConnector() {
    }

    public static JAConnector getInstance() {
        return sInstance;
    }

    /**
     * Forces the 180° renderer into wall-mount mode.
     */
    public void IsForceWallMode(boolean force) {
        mForceWallMode = force;
    }

    public boolean isForceWallMode() {
        return mForceWallMode;
    }

    private static JAConnectorV2 connector() {
        JAConnectorV2.initialize();
        return JAConnectorV2.getInstance();
    }

    private static Entry entry(String key) {
        Entry entry = sEntries.get(key);
        if (entry == null) {
            entry = new Entry(key);
            Entry old = sEntries.putIfAbsent(key, entry);
            if (old != null) {
                entry = old;
            } else {
                connector().register(key, entry, null);
            }
        }
        return entry;
    }

    /**
     * Connects channel of the device; index is the caller's connection slot (passed as the auth
     * argument). 0 when the request was started.
     */
    public static int connectDevice(String key, String uid, String verify, int index, int channel) {
        entry(key);
        return connector().connect(key, verify, index, channel, null);
    }

    public static void disconnectDevice(String key, int index) {
        connector().disconnect(key, index, null);
    }

    public static int getConnectStatus(String key) {
        Integer status = sStatus.get(key);
        return status == null ? -1 : status;
    }

    /**
     * The state of the device's first channel: 6 connected and 0 connecting as JAConnectorV2 keeps
     * them (the device list connects there), else the last state told to this API, -1 when none.
     */
    public int getDeviceStatus(String key) {
        JAConnectorV2 v2 = connector();
        if (v2.isConnected(key, 0)) {
            return 6;
        }
        if (v2.isConnecting(key, 0)) {
            return 0;
        }
        return getConnectStatus(key);
    }

    /**
     * The phone's network changed: the P2P layer starts its transfers (and their counters) anew.
     */
    public static void resetTransfer() {
        connector();
        JAConnectorV2.nativeResetTransfer();
    }

    /**
     * Sends text to the device on its data channel; the reply is kept as the last data of the key.
     */
    public static int sendDeviceData(String key, int index, String data) {
        return connector().sendSettingData(key, data, index, entry(key), null);
    }

    public static String getLastDeviceData(String key) {
        return sLastData.get(key);
    }

    /**
     * Asks whether a TUTK device is online; the answer is kept by tag (see isTutkOnline).
     */
    public static int checkTutkOnline(String key, final String tag, int timeout) {
        return connector().getTutkOnlineStatus(key, timeout, new CommandResultListener() {
            @Override
            public void onCommandResult(String k, int result, int extra) {
                sOnline.put(tag, result);
                broadcast(new Intent("ja_result_tutk_status")
                        .putExtra("ja_key_connect_message", tag)
                        .putExtra("ja_key_check_state", result));
            }
        });
    }

    public static boolean isTutkOnline(String tag) {
        Integer online = sOnline.get(tag);
        return online != null && online == 1;
    }

    public static int callDeviceAudio(String key, int channel, int index) {
        return connector().call(key, channel);
    }

    public static int handUpDeviceAudio(String key, int index) {
        return connector().hangup(key, index);
    }

    public static int sendAudioPacket(String key, byte[] data, int size, long timestamp, String encode, int sample,
                                      int bits, int channels, float version, int index) {
        return connector().sendAudioPacket(key, data, size, timestamp, encode, sample, channels, bits, version, index);
    }

    private static void broadcast(Intent intent) {
        Context context = Jagles.getContext();
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * What V2 reports for a key used through this API: the connect state per key and the data the
     * device sends. The media, record and sensor events belong to the players and devices, which
     * register their own entries, so this one lets them pass.
     */
    private static final class Entry implements DeviceEventDispatchEntry, VconEventDispatchEntry {

        private final String mKey;

        Entry(String key) {
            mKey = key;
        }

        @Override
        public boolean isActive() {
            return true;
        }

        @Override
        public void dispatchConnectEvent(String connectKey, int status, int channel) {
            sStatus.put(mKey, status);
            broadcast(new Intent("ja_result_connect")
                    .putExtra("ja_key_connect_message", mKey)
                    .putExtra("ja_key_connect_state", status)
                    .putExtra("ja_key_connect_index", channel));
        }

        @Override
        public boolean dispatchDisconnectEvent(String connectKey, int errno, int channel) {
            sStatus.put(mKey, 12);
            broadcast(new Intent("ja_result_connect")
                    .putExtra("ja_key_connect_message", mKey)
                    .putExtra("ja_key_connect_state", 12)
                    .putExtra("ja_key_connect_index", channel));
            return false;
        }

        @Override
        public void dispatchVconEvent(String data, int length) {
            sLastData.put(mKey, data);
            broadcast(new Intent("ja_result_remote_data")
                    .putExtra("ja_key_remote_device", mKey)
                    .putExtra("ja_key_remote_message", data)
                    .putExtra("ja_key_remote_index", 0));
        }

        @Override
        public void dispatchVconResendEvent(int type, int channel, int status, int resendIndex, int blockLength, int lenAfter) {
        }

        @Override
        public void dispatchOpenEvent(int stream, int status) {
        }

        @Override
        public void dispatchPlaybackOSD(String connectKey, int time, int channel) {
        }

        @Override
        public void dispatchRecordDuration(String connectKey, long duration, int channel) {
        }

        @Override
        public void dispatchPTZSelfCheckBack(String connectKey, int checkType, int result) {
        }

        @Override
        public void dispatchOOBEvent(int installMode, int region) {
        }

        @Override
        public void dispatchFishParamEvent(float centerX, float centerY, float radius, float angleX, float angleY,
                                           float angleZ, byte[] params, int width, int height) {
        }

        @Override
        public void dispatchGSensorParamEvent(long time, double x, double y, double z) {
        }

        @Override
        public void dispatchCaptureEvent(String connectKey, int result, int type, int channel) {
        }

        @Override
        public void dispatchDownloadProgress(String connectKey, int total, int progress) {
        }
    }
}
