/*
 * Checks whether OneNet devices are online over HTTP and reports the result as per-channel
 * connection events. register keeps one ConnectInfo per connect key, holding its event listeners
 * and parameter entry. connect asks OneNetAPIManager for the device status and later writes the
 * outcome into that ConnectInfo's channel status. onConnectStatus then passes the status to each
 * active listener. isConnected depends on when the last online reply arrived, and isConnecting on
 * a flag that stays set while a query is outstanding. Record search and get/set commands go to the
 * API manager with the caller's JAResponseListener. initialize must run before getInstance returns
 * anything but null.
 */
package com.dalvafen.onenet.moduleonenet.connector;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.dalvafen.bussiness.connector.Connector;
import com.dalvafen.bussiness.device.ConnectInfo;
import com.dalvafen.bussiness.device.IParamEntry;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventDispatchEntry;
import com.dalvafen.bussiness.listener.CommandResultListener;
import com.dalvafen.bussiness.player.APlay;
import com.dalvafen.http.http.response.JAResponseListener;
import com.dalvafen.onenet.moduleonenet.api.OneNetAPIManager;
import com.dalvafen.onenet.moduleonenet.pojo.DeviceStatusResponseBean;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;

/**
 * State lives in three concurrent maps keyed by connect key: the ConnectInfo, the time of the last
 * online reply, and the in-progress flag. No entry is ever removed from any of them, so a key's
 * ConnectInfo and its channel statuses outlive unregister.
 */
public class OneNetConnector implements Connector {

    private static final String TAG = "OneNetConnector";
    //允许设备在线的时长间隔 1min
    private static final int QUERY_TIME_INTERVAL = 60 * 1000;
    /**
     * Shared and static; every use sets the zone to GMT before formatting, and SimpleDateFormat is
     * not thread-safe, so callers lock on it while formatting.
     */
    private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    //OneNetConnect 实例
    private static volatile OneNetConnector sOneNetConnector = null;

    //设备集合，key值为设备ID
    private ConcurrentHashMap<String, ConnectInfo> mConnectMap = new ConcurrentHashMap<>();

    //设备在线缓存
    private ConcurrentHashMap<String, Long> mConnectTimeMap = new ConcurrentHashMap<>();
    //连接中缓存
    private ConcurrentHashMap<String, Boolean> mConnectFlagMap = new ConcurrentHashMap<>();

    /**
     * Double-checked locking on the class object. The volatile field lets a thread that skips the
     * lock still see the fully built instance. Later calls keep the first instance.
     */
    public static void initialize() {
        if (sOneNetConnector == null) {
            synchronized (OneNetConnector.class) {
                if (sOneNetConnector == null) {
                    sOneNetConnector = new OneNetConnector();
                }
            }
        }
    }

    /**
     * Does not create the instance, so it returns null until initialize has run.
     */
    public static OneNetConnector getInstance() {
        return sOneNetConnector;
    }

    /**
     * Returns null when the key was never registered or its entry was cleared by unregister. A
     * registered entry of another IParamEntry type makes the cast throw ClassCastException.
     */
    public OneNetParamEntry getParamEntry(String connectKey) {
        ConnectInfo connectInfo = mConnectMap.get(connectKey);
        if (connectInfo != null && connectInfo.mParamEntry != null) {
            return (OneNetParamEntry) connectInfo.mParamEntry;
        }
        return null;
    }

    /**
     * The first registration for a key creates its ConnectInfo. Every call adds the listener and
     * overwrites the parameter entry, so the most recent registration's entry is the one that is
     * used.
     */
    @Override
    public void register(String connectKey, DeviceEventDispatchEntry eventEntry, IParamEntry entry) {
        ConnectInfo info = mConnectMap.get(connectKey);
        if (info == null) {
            info = new ConnectInfo();
            mConnectMap.put(connectKey, info);
        }

        info.addEventEntry(eventEntry);
        info.mParamEntry = entry;
    }

    /**
     * Clears the parameter entry only once the last listener is gone. The ConnectInfo stays in the
     * map, so a later register reuses it along with its channel statuses.
     */
    @Override
    public void unregister(String connectKey, DeviceEventDispatchEntry eventEntry, IParamEntry entry) {
        ConnectInfo info = mConnectMap.get(connectKey);
        if (info != null) {
            info.removeEventEntry(eventEntry);
            if (info.getEventEntries().isEmpty()) {
                info.mParamEntry = null;
            }
        }
    }

    @Override
    public void unregisterVcon(String connectKey, Object o) {

    }

    /**
     * The session argument is ignored. Example: an online reply stored at t=1000 ms gives true at
     * t=50000 (49000 < 60000) and false at t=61001. A key that never got an online reply gives
     * false.
     */
    @Override
    public boolean isConnected(String connectKey, int session) {
        Long time = mConnectTimeMap.get(connectKey);
        if (time == null) {
            return false;
        }
        //设备最近一分钟之内进行过连续请求,默认为连接中
        return System.currentTimeMillis() - time < QUERY_TIME_INTERVAL;
    }

    /**
     * True only from the start of connect until doOnlineResult runs. A key that was never
     * connected has no entry and yields false.
     */
    @Override
    public boolean isConnecting(String connectKey, int session) {
        return mConnectFlagMap.get(connectKey) == null ? false : mConnectFlagMap.get(connectKey);
    }

    @Override
    public boolean isAuthFailed(String connectKey, int session) {
        return false;
    }

    /**
     * An unregistered key counts as disconnected. For a registered key, only status 8, which
     * disconnect writes, counts. A channel with no status reads as -1 and so gives false.
     */
    @Override
    public boolean isDisconnected(String connectKey, int channel) {
        boolean disconnected = true;
        ConnectInfo connectInfo = mConnectMap.get(connectKey);
        if (connectInfo != null) {
            disconnected = connectInfo.status.get(channel, -1) == 8;
        }
        return disconnected;
    }

    @Override
    public boolean isOffline(String connectKey, int session) {
        return false;
    }

    /**
     * Returns -5009 at once for an unregistered key. Otherwise it returns 0 before the query
     * completes, and the outcome arrives later through doOnlineResult. user, connectType and
     * listener are not used.
     */
    @Override
    public int connect(String connectKey, String user, int connectType, final int channel, final CommandResultListener listener) {
        final ConnectInfo connectInfo = mConnectMap.get(connectKey);
        if (connectInfo == null) {
            return -5009;
        }
        mConnectFlagMap.put(connectKey, true);
        OneNetParamEntry entry = getParamEntry(connectKey);
        OneNetAPIManager.getInstance().queryDeviceStatus(entry.getMasterKey(), entry.getOneNetId(), new JAResponseListener() {
            @Override
            public void onFailure(Call call, IOException e) {
                doOnlineResult(false, connectKey, connectInfo, channel);
            }

            @Override
            public void onResponse(Call call, int code, Object data) {
                // A null bean, a non-zero errno, a missing result or an empty device list are all
                // reported as offline. Only the first device in the list decides online or
                // offline.
                DeviceStatusResponseBean deviceStatusResponseBean = JSONObject.parseObject(data.toString(), DeviceStatusResponseBean.class);
                if (deviceStatusResponseBean == null || deviceStatusResponseBean.getErrno() != 0) {
                    doOnlineResult(false, connectKey, connectInfo, channel);
                    return;
                }
                DeviceStatusResponseBean.ResultBean resultBean = deviceStatusResponseBean.getResult();
                if (resultBean == null) {
                    doOnlineResult(false, connectKey, connectInfo, channel);
                    return;
                }
                List<DeviceStatusResponseBean.DeviceStatus> devices = resultBean.getDevices();
                if (devices == null || devices.size() == 0) {
                    doOnlineResult(false, connectKey, connectInfo, channel);
                    return;
                }
                DeviceStatusResponseBean.DeviceStatus deviceStatus = devices.get(0);
                if (deviceStatus.isOnline()) {
                    // The time is stored before dispatching, so listeners that call isConnected
                    // during the event already get true.
                    mConnectTimeMap.put(connectKey, System.currentTimeMillis());
                    doOnlineResult(true, connectKey, connectInfo, channel);
                } else {
                    doOnlineResult(false, connectKey, connectInfo, channel);
                }
            }
        });
        return 0;
    }

    /**
     * Clears the in-progress flag before dispatching, so listeners see isConnecting as false.
     * Online stores 6 and any failure stores 2, and the event always carries code 0.
     */
    private void doOnlineResult(boolean online, String connectKey, ConnectInfo connectInfo, int channel) {
        mConnectFlagMap.put(connectKey, false);
        connectInfo.status.put(channel, online ? 6 : 2);
        onConnectStatus(connectKey, connectInfo.status.get(channel), 0, channel);
    }

    /**
     * Makes no network call; it only marks the channel with 8 and dispatches. The last-online time
     * is not cleared, so isConnected can still report true for up to 60 s afterwards.
     */
    @Override
    public void disconnect(String connectKey, int channel, CommandResultListener listener) {
        ConnectInfo connectInfo = mConnectMap.get(connectKey);
        if (connectInfo == null) {
            return;
        }
        connectInfo.status.put(channel, 8);
        onConnectStatus(connectKey, connectInfo.status.get(channel), 0, channel);
    }
    @Override
    public int getConnectCount(String uuid) {
        return 0;
    }

    @Override
    public long getConnectionContext(String uuid, int session) {
        return 0;
    }

    /**
     * Seconds become milliseconds through a long multiply, so large second counts do not overflow
     * int. The strings are formatted in GMT; for example, 90 becomes 90000 ms and reads as the
     * epoch day at 00:01:30. index is passed on as the page number. If o is not a
     * JAResponseListener, the method returns -5012 and sends nothing.
     */
    @Override
    public int searchRecordPage(String connectKey, int searchStartTime, int searchEndTime,
                            int index, int size, int channel, int videoType, Object o) {
        if (o instanceof JAResponseListener) {
            JAResponseListener responseListener = (JAResponseListener) o;
            String startTime, endTime;
            synchronized (simpleDateFormat) {
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                startTime = simpleDateFormat.format(searchStartTime * 1000L);
                endTime = simpleDateFormat.format(searchEndTime * 1000L);
            }
            OneNetParamEntry entry = getParamEntry(connectKey);
            OneNetAPIManager.getInstance().getVideoList(entry.getMasterKey(), entry.getOneNetId(),
                    index, startTime, endTime, size, channel, responseListener);
        } else {
            return -5012;
        }
        return 0;
    }

    /**
     * From here to ptzControl, every method except sendGettingData and sendSettingData ignores its
     * arguments and returns 0 or false, or does nothing.
     */
    @Override
    public int startRecord(String s, String s1, int i) {
        return 0;
    }

    @Override
    public int stopRecord(String s, int i) {
        return 0;
    }

    @Override
    public int startCaptureImage(String s, String s1, int i, int i1, int i2) {
        return 0;
    }

    @Override
    public int setOSDFormat(String s, int i, int i1) {
        return 0;
    }

    @Override
    public int cancelCaptureImage(String s, int i, int i1) {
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

    @Override
    public int startBackup(String s, int i, int i1, String s1, int i2, int i3) {
        return 0;
    }

    @Override
    public int stopBackup(String s, int i, int i1) {
        return 0;
    }

    @Override
    public int openStream(String connectKey, int i1, int i2, int videoDecodeQuality, CommandResultListener listener) {
        return 0;
    }

    @Override
    public int closeStream(String s, int i, int i1, CommandResultListener commandResultListener) {
        return 0;
    }

    @Override
    public int startPlayback(String s, int i, int i1, int i2, CommandResultListener commandResultListener) {
        return 0;
    }

    @Override
    public int pausePlayback(String s, int i, CommandResultListener commandResultListener) {
        return 0;
    }

    @Override
    public int resumePlayback(String s, int i, CommandResultListener commandResultListener) {
        return 0;
    }

    @Override
    public int stopPlayback(String s, int i, CommandResultListener commandResultListener) {
        return 0;
    }

    @Override
    public int setTimezone(String uid, int timezone, int channel) {
        return 0;
    }

    @Override
    public int getTutkOnlineStatus(String uid, int timeout, @NonNull CommandResultListener commandResultListener) {
        return 0;
    }

    @Override
    public int sendAudioPacket(String s, byte[] bytes, int i, long l, String s1, int i1, int i2, int i3, float v, int i4) {
        return 0;
    }

    /**
     * Goes through the same sendSettingCommand path as sendSettingData, sending url as the
     * command. flag and listener are unused, and a non-listener data argument yields -5012.
     */
    @Override
    public int sendGettingData(String connectKey, String url, int flag, Object data, CommandResultListener listener) {
        if (data instanceof JAResponseListener) {
            JAResponseListener responseListener = (JAResponseListener) data;
            OneNetParamEntry entry = getParamEntry(connectKey);
            OneNetAPIManager.getInstance().sendSettingCommand(entry.getMasterKey(), entry.getOneNetId(),
                    url, responseListener);
        } else {
            return -5012;
        }
        return 0;
    }

    @Override
    public int sendData(String uid, int[] ints, byte[] bytes, int i, Object o) {
        return 0;
    }

    /**
     * The fourth argument must be the JAResponseListener; otherwise -5012 is returned and nothing
     * is sent.
     */
    @Override
    public int sendSettingData(String connectKey, String url, int flag, Object url2, CommandResultListener listener) {
        if (url2 instanceof JAResponseListener) {
            JAResponseListener responseListener = (JAResponseListener) url2;
            OneNetParamEntry entry = getParamEntry(connectKey);
            OneNetAPIManager.getInstance().sendSettingCommand(entry.getMasterKey(), entry.getOneNetId(),
                    url, responseListener);
        } else {
            return -5012;
        }
        return 0;
    }

    @Override
    public void setPlayAudioIndex(int i) {

    }

    @Override
    public int enableDecodeIFrameOnly(String s, boolean b, int i) {
        return 0;
    }

    @Override
    public boolean enableHardwareDecoder(String s, boolean b, int i, int i1, int i2) {
        return false;
    }

    @Override
    public int searchRecord(String s, int i, int i1, int i2, int i3, Object o, CommandResultListener commandResultListener) {
        return 0;
    }

    @Override
    public int call(String s, int i) {
        return 0;
    }

    @Override
    public int hangup(String s, int i) {
        return 0;
    }

    @Override
    public void bindPlayer(APlay view) {
    }

    @Override
    public boolean unbindPlayer(APlay view) {
        return false;
    }

    @Override
    public int setPlayMode(String uid, int mode) {
        return 0;
    }

    @Override
    public int ptzControl(String s, int i1, int i2, int i3, int i4, int i5) {
        return 0;
    }

    /**
     * Does nothing for an unknown key. Inactive listeners are skipped, and code is not passed on
     * to listeners.
     */
    public final void onConnectStatus(String uuid, int status, int code, int channel) {
        ConnectInfo connectInfo = mConnectMap.get(uuid);
        if (connectInfo == null) {
            return;
        }
        for (DeviceEventDispatchEntry entry : connectInfo.getEventEntries()) {
            if (entry.isActive()) {
                entry.dispatchConnectEvent(uuid, status, channel);
            }
        }
    }

    public static native byte[] nativeGetAudioHeadFrame(int payloadType, long connectID, String audioCodec, int sampleRate, int bitsPerSample, int channel, float version);
}
