/*
 * Links Java callers to a native device-connection and media library. Each device uid maps to a
 * ConnectInfo that holds a native connector handle, status codes keyed by channel or module, and
 * lists of event, record and Vcon dispatch entries. Callers must register a uid before anything
 * else. connect then creates the handle lazily, and the stream, playback, data and control methods
 * pass that handle to their native functions. The public on* methods take incoming results: they
 * update stored status, or consume the pending CommandResultListener stored in mCommandMap under a
 * sequence key, and fan events out to the uid's entries or to the single bound APlay. The player*
 * methods separately manage a small pool of native media player handles.
 */
package com.app.jagles.connect;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.app.jagles.listener.OnUploadListener;
import com.dalvafen.bussiness.connector.Connector;
import com.dalvafen.bussiness.device.ConnectInfo;
import com.dalvafen.bussiness.device.IParamEntry;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventDispatchEntry;
import com.dalvafen.bussiness.device.dispatcher.RecordEventDispatchEntry;
import com.dalvafen.bussiness.device.dispatcher.VconEventDispatchEntry;
import com.dalvafen.bussiness.listener.CommandResultListener;
import com.dalvafen.bussiness.player.APlay;
import com.dalvafen.bussiness.player.listener.OnPlayProgressListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 连接客户端
 * TUTK P2P 连接模块
 */
public final class JAConnectorV2 implements Connector {

    private static final String TAG = "JAConnectorV21";

    /**
     * The instance is created lazily by initialize with double-checked locking. volatile makes
     * sure other threads see the fully constructed instance, not a half-built one.
     */
    private static volatile JAConnectorV2 sJAConnectorV2 = null;

    static {
        // The libraries load in this order when the class is first initialized, and every native
        // method below needs them loaded. If any one is missing, System.loadLibrary throws
        // UnsatisfiedLinkError and the class cannot be used.
        System.loadLibrary("avutil");
        System.loadLibrary("swresample");
        System.loadLibrary("swscale");
        System.loadLibrary("avcodec");
        System.loadLibrary("avformat");

        System.loadLibrary("IOTCAPIs");
        System.loadLibrary("RDTAPIs");
        System.loadLibrary("jnnat");
        System.loadLibrary("kdp");

        System.loadLibrary("JAVideo");
    }

    //日志监听
    private OnUploadListener mLogUploadListener;

    /**
     * Calling this more than once does nothing after the first success, so nativeInitManager in
     * the constructor runs only once per process.
     */
    public static void initialize() {
        if (sJAConnectorV2 == null) {
            synchronized (JAConnectorV2.class) {
                if (sJAConnectorV2 == null) {
                    sJAConnectorV2 = new JAConnectorV2();
                }
            }
        }
    }

    /**
     * This is static and does not depend on initialize, so it can run before the connector exists.
     */
    public static void initJNICrash(String path, String log) {
        nativeInitBreakpad(path, log);
    }

    /**
     * Returns null until initialize has run at least once.
     */
    public static JAConnectorV2 getInstance() {
        return sJAConnectorV2;
    }

    /**
     * Maps each uid to its connection state. Only register adds entries, and nothing in this class
     * removes them. A uid therefore stays known, along with its handle and status, even after all
     * its entries are unregistered.
     */
    private ConcurrentHashMap<String, ConnectInfo> mConnectMap = new ConcurrentHashMap<>();
    //命令执行结果回调对象
    private ConcurrentHashMap<Integer, CommandResultListener> mCommandMap = new ConcurrentHashMap<>();
    //多窗口连接次数
    private ConcurrentHashMap<String, Integer> mConnectCountMap = new ConcurrentHashMap<>();

    /**
     * 构造方法
     */
    private JAConnectorV2() {
        //初始化manager 底层回调对象
        nativeInitManager("");
    }

    /**
     * 停止清除资源
     */
    public native void nativeDestroyManager();

    /**
     * 设置日志回调
     *
     * @param uploadListener
     */
    public void addLogUploadListener(OnUploadListener uploadListener) {
        // Only one listener is kept. A later call replaces the earlier one, and passing null turns
        // off log forwarding in onLogUpload.
        mLogUploadListener = uploadListener;
    }

    /**
     * 设备事件分发器注册事件
     *
     * @param uid           设备uid
     * @param dispatchEntry 事件回调
     */
    @Override
    public void register(String uid, DeviceEventDispatchEntry dispatchEntry, IParamEntry param) {
        // Creates the ConnectInfo on first registration for a uid. Later calls reuse it and only
        // add the entry. This must happen before connect, which returns -5009 for a uid with no
        // ConnectInfo. The param argument is not used here.
        ConnectInfo info = mConnectMap.get(uid);
        if (info == null) {
            info = new ConnectInfo();
            mConnectMap.put(uid, info);
        }
        info.addEventEntry(dispatchEntry);
    }

    /**
     * 设备事件分发器移除事件
     *
     * @param uid           设备uid
     * @param dispatchEntry 事件回调
     */
    @Override
    public void unregister(String uid, DeviceEventDispatchEntry dispatchEntry, IParamEntry param) {
        // An unknown uid is ignored. The ConnectInfo itself stays in mConnectMap even when no
        // entries remain.
        ConnectInfo info = mConnectMap.get(uid);
        if (info != null) {
            info.removeEventEntry(dispatchEntry);
        }
    }

    /**
     * 数据事件分发器移除事件
     *
     * @param uid           设备uid
     * @param dispatchEntry 事件回调
     */
    @Override
    public void unregisterVcon(String uid, Object dispatchEntry) {
        // Removes an entry that sendGettingData, sendSettingData or sendData added. Until it is
        // removed, the entry keeps receiving every onVconDataAvailable and onVconDataResend for
        // this uid.
        ConnectInfo info = mConnectMap.get(uid);
        if (info != null) {
            info.removeVconEntry(dispatchEntry);
        }
    }

    /**
     * 连接器关联一个播放器
     *
     * @param player APlayer
     */
    @Override
    public void bindPlayer(APlay player) {
        // A null player is ignored, so the previously bound player stays. Binding a second player
        // replaces the first, because there is only one slot.
        if (player != null) mAPlay = player;
    }

    /**
     * The only receiver for frames from onAudioFrameAvailable, onTextureAvailable and
     * onOSDTextureAvailable. While it is null, those frames are dropped.
     */
    private APlay mAPlay;

    /**
     * 连接器取消与Player的关联
     *
     * @param player APlayer
     */
    @Override
    public boolean unbindPlayer(APlay player) {
        // Clears the slot only when the caller passes the player that is currently bound (by
        // equals). This stops one caller from unbinding a player that another caller bound later.
        // Returns whether anything was cleared.
        if (mAPlay != null && mAPlay.equals(player)) {
            mAPlay = null;
            return true;
        }
        return false;
    }

    /**
     * 判断是否处于连入成功状态
     *
     * @param uid 设备uid
     */
    @Override
    public final boolean isConnected(String uid, int channel) {
        // Status values are written per channel or module by onConnectStatus and
        // onP2PDisconnectCallback. A channel that has never been written reads as -1, so it counts
        // as not connected. Only status 6 returns true.
        ConnectInfo info = mConnectMap.get(uid);
        if (info != null) {
            return info.status.get(channel, -1) == 6;
        }
        return false;
    }

    @Override
    public final boolean isConnecting(String uid, int channel) {
        // Only status 0 counts here. An unknown uid or an unwritten channel (-1) gives false.
        ConnectInfo info = mConnectMap.get(uid);
        if (info != null) {
            return info.status.get(channel, -1) == 0;
        }
        return false;
    }

    /**
     * 状态为 2、11、12 时视为离线，无连接信息时也视为离线
     *
     * @param uid
     * @return
     */
    @Override
    public boolean isOffline(String uid, int channel) {
        // An unknown uid counts as offline, but a known uid whose channel was never written reads
        // -1 and is not offline. Status 12 cannot be stored by onConnectStatus, which keeps only
        // values below 12. It appears only when onP2PDisconnectCallback demotes a connected
        // channel.
        ConnectInfo info = mConnectMap.get(uid);
        if (info != null) {
            int status = info.status.get(channel, -1);
            return status == 2 ||
                    status == 12 ||
                    status == 11;
        }
        return true;
    }

    @Override
    public boolean isDisconnected(String uid, int channel) {
        // Unlike isConnected and isConnecting, an unknown uid returns true here. A known uid is
        // disconnected only when its channel status is 9.
        ConnectInfo info = mConnectMap.get(uid);
        if (info != null) {
            return info.status.get(channel, -1) == 9;
        }
        return true;
    }

    @Override
    public boolean isAuthFailed(String uid, int channel) {
        // Only status 10 counts. An unknown uid or an unwritten channel returns false.
        ConnectInfo info = mConnectMap.get(uid);
        if (info != null) {
            return info.status.get(channel, -1) == 10;
        }
        return false;
    }

    /**
     * 连接设备
     *
     * @param uid      设备uid
     * @param password 认证密码
     * @param auth     认证方式
     * @param resend   重传设置
     * @param connect  连接监听类，连接结果异步回调
     * @return 0-执行成功，其他-执行失败，负数内部异常
     */
    @Override
    public int connect(String uid, String password, int auth, int resend, CommandResultListener connect) {
        // Returns -5009 when register was never called for this uid.
        ConnectInfo info = mConnectMap.get(uid);
        if (info == null) {
            return -5009;
        }
        // The native connector is created once per uid and reused by every later connect.
        // disconnect does not reset it, so reconnecting uses the same handle.
        if (info.mHandle == 0) {
            info.mHandle = this.nativeCreateConnector(uid);
        }
        // The count goes up before nativeConnect runs, so failed attempts are counted too. For
        // example, three connect calls make getConnectCount return 3 whatever the native results
        // were. Nothing here lowers the count.
        Integer count = mConnectCountMap.get(uid);
        if (count == null) {
            mConnectCountMap.put(uid, 1);
        } else {
            mConnectCountMap.put(uid, count + 1);
        }
        // The connect listener is not stored. The connection result arrives later through
        // onConnectStatus.
        return nativeConnect(info.mHandle, uid, password, auth, resend, resend);
    }

    /**
     * 挂断设备
     *
     * @param uid     设备uid
     * @param channel 通道
     */
    @Override
    public final void disconnect(String uid, int channel, CommandResultListener disconnect) {
        // Does nothing when the uid is unknown or connect has never created a handle. The handle
        // and the stored status are left as they are.
        ConnectInfo info = mConnectMap.get(uid);
        if (info != null && info.mHandle != 0) {
            this.nativeDisconnect(info.mHandle, channel);
        }
    }

    /**
     * 打开音视频数据
     *
     * @param uid     设备uid
     * @param stream  stream type, 0-main stream, 1-sub stream.
     * @param channel 通道
     * @param profile performance profile, ignored if only has one stream
     * @param open    监听类，打开结果异步回调
     * @return 0-执行成功，其他-执行失败
     */
    @Override
    public int openStream(String uid, int stream, int channel, int profile, CommandResultListener open) {
        // This is the lookup pattern most forwarding methods below share. An unknown uid gives
        // -5009, a registered uid without a native handle (connect never called) gives -5010, and
        // otherwise the native return value is returned as is.
        ConnectInfo info = mConnectMap.get(uid);
        if (info != null) {
            return info.mHandle != 0
                    ? this.nativeOpenStream(info.mHandle, stream, channel, channel, profile)
                    : -5010;
        }
        return -5009;
    }

    /**
     * 关闭音视频数据
     *
     * @param uid      设备uid
     * @param stream   stream type, 0-main stream, 1-sub stream.
     * @param channel  通道
     * @param closeStr 关闭标识
     * @return 0-执行成功，其他-执行失败
     */
    @Override
    public int closeStream(String uid, int stream, int channel, CommandResultListener closeStr) {
        // Same -5009 / -5010 pattern as openStream. The closeStr listener is not used.
        ConnectInfo info = mConnectMap.get(uid);
        if (info != null) {
            return info.mHandle != 0
                    ? this.nativeCloseStream(info.mHandle, stream, channel, channel)
                    : -5010;
        }
        return -5009;
    }

    /**
     * 开始播放远程视频文件
     *
     * @param uid      设备uid
     * @param record   文件ID
     * @param option   回放opt
     * @param channel  通道
     * @param startStr 开始标识
     * @return 0-执行成功，其他-执行失败
     */
    @Override
    public int startPlayback(String uid, int record, int option, int channel, CommandResultListener startStr) {
        // Same -5009 / -5010 pattern. Progress and OSD time for playback arrive through
        // onPlaybackOSDAvailable and onPlayProgress, not through the listener argument.
        ConnectInfo info = mConnectMap.get(uid);
        if (info != null) {
            return info.mHandle != 0
                    ? this.nativeStartPlayback(info.mHandle, record, option, option, channel)
                    : -5010;
        }
        return -5009;
    }

    /**
     * 停止播放远程视频文件
     *
     * @param uid     设备uid
     * @param channel 通道
     * @param stopStr 停止标识
     * @return 0-执行成功，其他-执行失败
     */
    @Override
    public int stopPlayback(String uid, int channel, CommandResultListener stopStr) {
        // Same -5009 / -5010 pattern as the other playback calls. The listener argument is not
        // stored.
        ConnectInfo info = mConnectMap.get(uid);
        if (info != null) {
            return info.mHandle != 0
                    ? this.nativeStopPlayback(info.mHandle, channel, channel)
                    : -5010;
        }
        return -5009;
    }

    @Override
    public int pausePlayback(String uid, int channel, CommandResultListener pauseStr) {
        ConnectInfo info = mConnectMap.get(uid);
        if (info != null) {
            return info.mHandle != 0
                    ? this.nativePausePlayback(info.mHandle, channel, channel)
                    : -5010;
        }
        return -5009;
    }

    @Override
    public int resumePlayback(String uid, int channel, CommandResultListener resumeStr) {
        ConnectInfo info = mConnectMap.get(uid);
        if (info != null) {
            return info.mHandle != 0
                    ? this.nativeResumePlayback(info.mHandle, channel, channel)
                    : -5010;
        }
        return -5009;
    }

    @Override
    public int startBackup(String uid, int record, int option, String dir, int size, int threshold) {
        // Same -5009 / -5010 pattern. Download progress is reported later through
        // OnVideoBackupCallback.
        ConnectInfo info = mConnectMap.get(uid);
        if (info != null) {
            return info.mHandle != 0
                    ? this.nativeStartBackup(info.mHandle, record, option, dir, size, threshold, threshold)
                    : -5010;
        }
        return -5009;
    }

    @Override
    public int stopBackup(String uid, int cmd, int session) {
        ConnectInfo info = mConnectMap.get(uid);
        if (info != null) {
            return info.mHandle != 0
                    ? this.nativeStopBackup(info.mHandle, cmd, session)
                    : -5010;
        }
        return -5009;
    }

    /**
     * 查询录像列表
     *
     * @param uid      设备uid
     * @param channel  通道
     * @param type     录像类型
     * @param start    开始时间
     * @param seq      序列
     * @param params   录像事件回调
     * @param listener 执行回调
     * @return 0-执行成功，其他-执行失败
     */
    @Override
    public int searchRecord(String uid, int channel, int type, int start, int seq, Object params, CommandResultListener listener) {
        // params must be a RecordEventDispatchEntry, or the cast throws ClassCastException, but
        // only after a successful native call. The entry and the listener are stored only when the
        // native call returns 0, so a failed search leaves nothing pending.
        ConnectInfo info = mConnectMap.get(uid);
        if (info != null) {
            if (info.mHandle != 0) {
                int ret = nativeSearchRecord(info.mHandle, channel, type, start, start, seq);
                if (ret == 0) {
                    info.addRecordEntry((RecordEventDispatchEntry) params);
                    // A seq of 0 means no listener is tracked. Any other seq becomes the key that
                    // onCommandStatus later uses to remove and call the listener, once.
                    if (seq != 0) {
                        mCommandMap.put(seq, listener);
                    }
                }
                return ret;
            }
            return -5010;
        }
        return -5009;
    }

    /**
     * Does not contact the device. It returns 0 (success) for any arguments.
     */
    @Override
    public int searchRecordPage(String s, int i, int i1, int i2, int i3, int i4, int i5, Object o) {
        return 0;
    }

    /**
     * 发送获取数据
     *
     * @param uid       设备uid
     * @param content   发送内容
     * @param channel   通道
     * @param dispatch  数据回调
     * @param execution 执行回调
     * @return 0-执行成功，其他-执行失败
     */
    @Override
    public int sendGettingData(String uid, String content, int channel, Object dispatch, CommandResultListener execution) {
        // The type check runs before the uid lookup, so a wrong dispatch object gives -5012 even
        // for an unknown uid or a missing handle.
        if (!(dispatch instanceof VconEventDispatchEntry)) {
            return -5012;
        }

        VconEventDispatchEntry entry = (VconEventDispatchEntry) dispatch;

        ConnectInfo info = mConnectMap.get(uid);
        if (info != null) {
            if (info.mHandle != 0) {
                // String.getBytes uses the platform default charset, which is UTF-8 on Android. No
                // terminating zero byte is added, and a null content throws NullPointerException.
                byte[] buffer = content.getBytes();
                // The listener's hashCode becomes the sequence key sent to the native side. A null
                // listener gives 0, which means no result is tracked. Two listeners with equal
                // hash codes would share one mCommandMap slot, and the later one replaces the
                // earlier.
                int seq = execution != null ? execution.hashCode() : 0;

                int ret = nativeSendData(info.mHandle, buffer, buffer.length, channel, seq);
                // The Vcon entry is added only after a successful send, and stays until
                // unregisterVcon removes it. It then receives all data pushed for this uid, not
                // just the reply to this request.
                if (ret == 0) {
                    info.addVconEntry(entry);
                    if (seq != 0) {
                        mCommandMap.put(seq, execution);
                    }
                }
                return ret;
            }
            return -5010;
        }
        return -5009;
    }

    /**
     * 发送设置数据
     *
     * @param uid       设备uid
     * @param content   发送内容
     * @param channel   通道
     * @param dispatch  数据回调
     * @param execution 执行回调
     * @return 0-执行成功，其他-执行失败
     */
    @Override
    public int sendSettingData(String uid, String content, int channel, Object dispatch, CommandResultListener execution) {
        // Follows the same path as sendGettingData: type check, then the -5009 / -5010 lookup,
        // then a send keyed by the listener's hashCode, with registration only on success.
        if (!(dispatch instanceof VconEventDispatchEntry)) {
            return -5012;
        }

        VconEventDispatchEntry entry = (VconEventDispatchEntry) dispatch;

        ConnectInfo info = mConnectMap.get(uid);
        if (info != null) {
            if (info.mHandle != 0) {
                byte[] buffer = content.getBytes();
                int seq = execution != null ? execution.hashCode() : 0;

                int ret = nativeSendData(info.mHandle, buffer, buffer.length, channel, seq);
                if (ret == 0) {
                    info.addVconEntry(entry);
                    if (seq != 0) {
                        mCommandMap.put(seq, execution);
                    }
                }
                return ret;
            }
            return -5010;
        }
        return -5009;
    }

    @Override
    public int sendData(String uid, int[] ints, byte[] bytes, int i, Object params) {
        // As in the other send methods, a non-VconEventDispatchEntry gives -5012 before any
        // lookup.
        if (!(params instanceof VconEventDispatchEntry)) {
            return -5012;
        }

        VconEventDispatchEntry entry = (VconEventDispatchEntry) params;

        ConnectInfo info = mConnectMap.get(uid);
        if (info != null) {
            if (info.mHandle != 0) {
                // Here the entry is added before the native call and removed again if the call
                // fails. This way it is already registered while the send is in progress, and it
                // does not linger after a failure.
                info.addVconEntry(entry);
                int ret = nativeSendVconData(info.mHandle, ints, bytes, i, i);
                if (ret != 0) {
                    info.removeVconEntry(entry);
                }
                return ret;
            }
            return -5010;
        }
        return -5009;
    }

    /**
     * 建立双向语音通路
     *
     * @param uid      设备uid
     * @param callback 回调地址
     * @return 0-执行成功，其他-执行失败
     */
    @Override
    public int call(String uid, int callback) {
        // Same -5009 / -5010 pattern. The callback value is passed to the native call as given.
        ConnectInfo info = mConnectMap.get(uid);
        if (info != null) {
            return info.mHandle != 0
                    ? this.nativeCall(info.mHandle, callback, callback)
                    : -5010;
        }
        return -5009;
    }

    /**
     * 挂断双向语音通路
     *
     * @param uid      设备uid
     * @param callback 回调地址
     * @return 0-执行成功，其他-执行失败
     */
    @Override
    public int hangup(String uid, int callback) {
        // Same -5009 / -5010 pattern as call.
        ConnectInfo info = mConnectMap.get(uid);
        if (info != null) {
            return info.mHandle != 0
                    ? this.nativeHangUp(info.mHandle, callback)
                    : -5010;
        }
        return -5009;
    }

    /**
     * 向设备发送音频数据
     *
     * @param uid       设备uid
     * @param data      音频数据
     * @param data_size 音频数据大小
     * @param timestamp 时间戳
     * @param encode    编码
     * @param sample    采样
     * @param channel   通道
     * @param bit       位数
     * @param volume    功率
     * @param seq       序列类型
     * @return 0-执行成功，其他-执行失败
     */
    @Override
    public int sendAudioPacket(String uid, byte[] data, int data_size, long timestamp, String encode, int sample, int channel, int bit, float volume, int seq) {
        // Same -5009 / -5010 pattern. All audio parameters, including the float volume, are passed
        // through unchanged.
        ConnectInfo info = mConnectMap.get(uid);
        if (info != null) {
            return info.mHandle != 0
                    ? this.nativeSendAudioPacket(info.mHandle, data, data_size, timestamp, encode, sample, channel, bit, volume, seq)
                    : -5010;
        }
        return -5009;
    }

    @Override
    public int setTimezone(String uid, int timezone, int channel) {
        // Same -5009 / -5010 pattern for the timezone setting.
        ConnectInfo info = mConnectMap.get(uid);
        if (info != null) {
            return info.mHandle != 0
                    ? this.nativeSetTimezone(info.mHandle, timezone, channel)
                    : -5010;
        }
        return -5009;
    }

    @Override
    public int setOSDFormat(String uid, int channel, int format) {
        // Same -5009 / -5010 pattern for the OSD format setting.
        ConnectInfo info = mConnectMap.get(uid);
        if (info != null) {
            return info.mHandle != 0
                    ? this.nativeSetOSDFormat(info.mHandle, channel, format)
                    : -5010;
        }
        return -5009;
    }

    /**
     * 启用硬件解码
     *
     * @param uid
     * @param state
     * @param width
     * @param height
     * @param type
     * @return
     */
    @Override
    public boolean enableHardwareDecoder(String uid, boolean state, int width, int height, int type) {
        // Unlike the int-returning methods, there is no error code here. An unknown uid and a
        // missing handle both give false, the same as a native refusal.
        ConnectInfo info = mConnectMap.get(uid);
        if (info != null && info.mHandle != 0) {
            return nativeEnableHardwareDecoder(info.mHandle, state, width, height, type);
        }
        return false;
    }

    @Override
    public int enableDecodeIFrameOnly(String uid, boolean enable, int type) {
        // Same -5009 / -5010 pattern for I-frame-only decoding.
        ConnectInfo info = mConnectMap.get(uid);
        if (info != null) {
            return info.mHandle != 0
                    ? this.nativeEnableDecodeIFrameOnly(info.mHandle, enable, type)
                    : -5010;
        }
        return -5009;
    }

    @Override
    public int setPlayMode(String uid, int mode) {
        // Same -5009 / -5010 pattern for the play mode.
        ConnectInfo info = mConnectMap.get(uid);
        if (info != null) {
            return info.mHandle != 0
                    ? this.nativeSetPlayMode(info.mHandle, mode)
                    : -5010;
        }
        return -5009;
    }

    @Override
    public void setPlayAudioIndex(int index) {
        // This setting is static and global: it does not depend on a uid, a handle or initialize.
        nativeSetPlayAudioIndex(index);
    }

    /**
     * 云台控制
     *
     * @param uid
     * @param command
     * @param action
     * @param x
     * @param y
     * @param channel
     * @return
     */
    @Override
    public int ptzControl(String uid, int command, int action, int x, int y, int channel) {
        // Same -5009 / -5010 pattern. The command, action and coordinates are passed through
        // without any range check.
        ConnectInfo info = mConnectMap.get(uid);
        if (info != null) {
            return info.mHandle != 0
                    ? this.nativePTZControl(info.mHandle, command, action, x, y, channel, channel)
                    : -5010;
        }
        return -5009;
    }

    @Override
    public int startCaptureImage(String uid, String path, int quality, int scale, int channel) {
        // Same -5009 / -5010 pattern. The capture outcome is delivered later through
        // onCaptureResult.
        ConnectInfo info = mConnectMap.get(uid);
        if (info != null) {
            return info.mHandle != 0
                    ? this.nativeStartCaptureImage(info.mHandle, path, quality, scale, channel)
                    : -5010;
        }
        return -5009;
    }

    @Override
    public int cancelCaptureImage(String uid, int cmd, int channel) {
        // Same -5009 / -5010 pattern for cancelling a capture.
        ConnectInfo info = mConnectMap.get(uid);
        if (info != null) {
            return info.mHandle != 0
                    ? this.nativeCancelCaptureImage(info.mHandle, cmd, channel)
                    : -5010;
        }
        return -5009;
    }

    @Override
    public int startRecord(String uid, String path, int format) {
        // Same -5009 / -5010 pattern. onRecordVideoDurationAvailable reports the recorded
        // duration.
        ConnectInfo info = mConnectMap.get(uid);
        if (info != null) {
            return info.mHandle != 0
                    ? this.nativeStartRecord(info.mHandle, path, format)
                    : -5010;
        }
        return -5009;
    }

    @Override
    public int stopRecord(String uid, int cmd) {
        // Same -5009 / -5010 pattern for stopping a recording.
        ConnectInfo info = mConnectMap.get(uid);
        if (info != null) {
            return info.mHandle != 0
                    ? this.nativeStopRecord(info.mHandle, cmd)
                    : -5010;
        }
        return -5009;
    }

    @Override
    public long getConnectionContext(String uid, int channel) {
        // Returns 0 when there is no uid entry or no handle, so callers cannot tell "no
        // connection" from a native context value of 0.
        ConnectInfo info = mConnectMap.get(uid);
        if (info != null && info.mHandle != 0) {
            return nativeGetConnectionContext(info.mHandle, channel);
        }
        return 0;
    }

    @Override
    public int getStreamSpeed(String uid, int channel) {
        ConnectInfo info = mConnectMap.get(uid);
        // A speed of 0 is returned both for a real zero speed and for an unknown uid or missing
        // handle.
        if (info != null && info.mHandle != 0) {
            return this.nativeGetStreamSpeed(info.mHandle, channel);
        }
        return 0;
    }

    @Override
    public int getAllStreamSpeed(String uid) {
        ConnectInfo info = mConnectMap.get(uid);
        // Same as getStreamSpeed, but for all streams of the handle together.
        if (info != null && info.mHandle != 0) {
            return this.nativeGetAllStreamSpeed(info.mHandle);
        }
        return 0;
    }

    /**
     * Needs no register or connect, because it is keyed only by uid and passes this connector as
     * the native context. On success the listener waits in mCommandMap under its hashCode until
     * onTUTKOnlineStatusAvailable removes and calls it.
     */
    @Override
    public int getTutkOnlineStatus(String uid, int timeout, @NonNull CommandResultListener listener) {
        //命令注册hash
        int seq = listener != null ? listener.hashCode() : 0;
        //发起获取设备在线命令
        int ret = nativeGetTutkOnlineStatus(this, seq, uid, timeout);
        Log.d(TAG, "getTutkOnlineStatus: ret = " + ret);
        // The null check still runs despite @NonNull. A null listener gives seq 0, and nothing is
        // stored.
        if (ret == 0 && seq != 0) {
            mCommandMap.put(seq, listener);
        }
        return ret;
    }

    @Override
    public int getConnectCount(String uid) {
        // Reports how many times connect was called for the uid, or 0 if never.
        Integer cout = mConnectCountMap.get(uid);
        if (cout != null) return cout.intValue();
        return 0;
    }

    //日志上传
    public void onLogUpload(String log) {
        // The length passed is the character count of log, not a byte count. A null log with a
        // listener set throws NullPointerException.
        if (mLogUploadListener != null)
            mLogUploadListener.onUpLoadCallback(log, log.length());
    }

    //执行结果异步回调
    public void onCommandStatus(int hash, String uid, int command, int status) {
        // remove makes each pending listener fire at most once. A result whose hash has no stored
        // listener (for example seq 0, or one already consumed) is ignored.
        CommandResultListener executed = mCommandMap.remove(hash);
        if (executed != null) executed.onCommandResult(uid, command, status);
    }

    //连接器推送异步连接状态回调
    public final void onConnectStatus(String uid, int status, int errno, int module) {
        ConnectInfo info = mConnectMap.get(uid);
        if (info == null) return;
        // Only status values below 12 are stored. Higher values still reach the entries but leave
        // the stored per-module status unchanged, so isConnected and isOffline keep reporting the
        // previous state.
        if (status < 12) {
            info.status.put(module, status);
        }
        // Inactive entries stay registered but are skipped. They get events again once isActive
        // returns true.
        for (DeviceEventDispatchEntry entry : info.getEventEntries()) {
            if (entry.isActive()) entry.dispatchConnectEvent(uid, status, module);
        }
    }

    /**
     * An unknown uid returns false without notifying anyone.
     */
    public boolean onP2PDisconnectCallback(String uid, int errno, int module) {
        ConnectInfo info = mConnectMap.get(uid);
        if (info == null) return false;
        // Only a connected module (status 6) is moved to 12. After that, isConnected is false and
        // isOffline is true for that module, while any other stored status is left unchanged.
        if (info.status.get(module, -1) == 6) {
            info.status.put(module, 12);
        }
        boolean ret = false;
        // Every active entry is called even after one returns true. The result is true if at least
        // one entry handled the disconnect.
        for (DeviceEventDispatchEntry entry : info.getEventEntries()) {
            if (!entry.isActive()) continue;
            if (entry.dispatchDisconnectEvent(uid, errno, module)) {
                ret = true;
            }
        }
        return ret;
    }

    //码流打开状态回调
    public void onStreamOpenStatus(String uid, int stream, int val) {
        // Sends the stream open result to each active entry. The uid itself is not passed on.
        ConnectInfo info = mConnectMap.get(uid);
        if (info == null) return;
        for (DeviceEventDispatchEntry entry : info.getEventEntries()) {
            if (entry.isActive()) entry.dispatchOpenEvent(stream, val);
        }
    }

    //数据异步推送回调
    public void onVconDataAvailable(String uid, byte[] data, int bytes) {
        try {
            String result = null;
            // A single trailing zero byte is dropped before decoding. For example, the 5 bytes
            // 'a','b','c','d',0 decode to "abcd", while 4 bytes without the zero decode whole.
            if (data[data.length - 1] == 0x00) {
                result = new String(data, 0, data.length - 1, "utf-8");
            } else {
                result = new String(data, "utf-8");
            }
            // An empty decoded string is not dispatched. The bytes count is passed on unchanged,
            // not recomputed from data.length.
            if (TextUtils.isEmpty(result)) return;
            ConnectInfo info = mConnectMap.get(uid);
            if (info == null) return;
            // Vcon entries get no isActive check, unlike device event entries, so every registered
            // entry receives the data.
            for (VconEventDispatchEntry entry : info.getVconEntries()) {
                entry.dispatchVconEvent(result, bytes);
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch only satisfies
            // the checked exception.
            e.printStackTrace();
        }
    }

    public void onVconDataResend(String uid, int val, int a, int b, int i, int oft, int size) {
        // The resend values are passed through unchanged to every Vcon entry of the uid.
        ConnectInfo info = mConnectMap.get(uid);
        if (info == null) return;
        for (VconEventDispatchEntry entry : info.getVconEntries()) {
            entry.dispatchVconResendEvent(val, a, b, i, oft, size);
        }
    }


    public void onAudioFrameAvailable(byte[] data) {
        // Audio goes only to the single bound player. With no player bound, or a null buffer, the
        // frame is dropped.
        if (mAPlay != null && data != null)
            mAPlay.onAudioFrameAvailable(data);
    }

    public void onTextureAvailable(int width, int height, byte[] yuv, long handle, int format, int videoQuality, int frameRate, int types, int channelId, long pts) {
        // Video frames are forwarded unchanged to the bound player and dropped when none is bound.
        if (mAPlay != null) {
            mAPlay.onTextureAvailable(width, height, yuv, handle, format, videoQuality, frameRate, types, channelId, pts);
        }
    }

    public void onOSDTextureAvailable(int width, int height, long handle, int format, int types, long pts) {
        // OSD frames follow the same rule: forwarded to the bound player, dropped otherwise.
        if (mAPlay != null) {
            mAPlay.onOSDTextureAvailable(width, height, handle, format, types, pts);
        }
    }

    public void onPlaybackOSDAvailable(String uid, int time, int channel) {
        // Sends the playback OSD time to each active entry of the uid.
        ConnectInfo info = mConnectMap.get(uid);
        if (info == null) return;
        for (DeviceEventDispatchEntry entry : info.getEventEntries()) {
            if (entry.isActive()) entry.dispatchPlaybackOSD(uid, time, channel);
        }
    }

    public void onRecordVideoDurationAvailable(String uid, long duration, int channel) {
        // Duration updates go to each active device entry of the uid.
        ConnectInfo info = mConnectMap.get(uid);
        if (info == null) return;
        for (DeviceEventDispatchEntry entry : info.getEventEntries()) {
            if (entry.isActive()) entry.dispatchRecordDuration(uid, duration, channel);
        }
    }

    public void OnPTZSelfCheckBack(String uid, int checkType, int result) {
        // Sends the PTZ self-check type and result to each active entry.
        ConnectInfo info = mConnectMap.get(uid);
        if (info == null) return;
        for (DeviceEventDispatchEntry entry : info.getEventEntries()) {
            if (entry.isActive()) entry.dispatchPTZSelfCheckBack(uid, checkType, result);
        }
    }

    //录像查询结果回调
    public void onRecordAvailable(String uid, int state, int option, int event, int seq, int ret, int cmd) {
        // Record results go to the RecordEventDispatchEntry objects that searchRecord added after
        // a successful native search.
        ConnectInfo info = mConnectMap.get(uid);
        if (info == null) return;
        List<RecordEventDispatchEntry> list = info.getRecordEntries();
        boolean complete;
        for (RecordEventDispatchEntry entry : list) {
            // seq == 1 marks the result as complete. An entry that returns true from
            // onRecordAvailable is taken off the list, so it gets no further results.
            complete = seq == 1;
            if (entry.onRecordAvailable(state, option, event, ret, cmd, complete)) {
                list.remove(entry);
            }
        }
    }

    public void onOOBParamAvailable(String uid, int installMode, int region) {
        // Sends the install mode and region to each active entry.
        ConnectInfo info = mConnectMap.get(uid);
        if (info == null) return;
        for (DeviceEventDispatchEntry entry : info.getEventEntries()) {
            if (entry.isActive()) entry.dispatchOOBEvent(installMode, region);
        }
    }

    public void onFishParamAvailable(String uid, float a, float b, float c, float d, float e, float f, byte[] g, int h, int i) {
        // The values are passed through unchanged to each active entry.
        ConnectInfo info = mConnectMap.get(uid);
        if (info == null) return;
        for (DeviceEventDispatchEntry entry : info.getEventEntries()) {
            if (entry.isActive()) entry.dispatchFishParamEvent(a, b, c, d, e, f, g, h, i);
        }
    }

    public void onGSensorParamAvailable(String uid, long mask, double x, double y, double z) {
        // Sends the mask and the x, y and z values to each active entry.
        ConnectInfo info = mConnectMap.get(uid);
        if (info == null) return;
        for (DeviceEventDispatchEntry entry : info.getEventEntries()) {
            if (entry.isActive()) entry.dispatchGSensorParamEvent(mask, x, y, z);
        }
    }

    public void onCaptureResult(String uid, int result, int type, int channel) {
        // Delivers the result of startCaptureImage to each active entry.
        ConnectInfo info = mConnectMap.get(uid);
        if (info == null) return;
        for (DeviceEventDispatchEntry entry : info.getEventEntries()) {
            if (entry.isActive()) entry.dispatchCaptureEvent(uid, result, type, channel);
        }
    }


    public void onTUTKOnlineStatusAvailable(int s, int i) {
        // s is the sequence key that getTutkOnlineStatus stored. The listener gets a null uid,
        // receives i in the command position and always receives 0 as status.
        CommandResultListener result = mCommandMap.remove(s);
        if (result != null) {
            result.onCommandResult(null, i, 0);
        }
    }

    public void OnVideoBackupCallback(String uid, int state, int status) {
        // Reports startBackup progress to each active entry, through dispatchDownloadProgress.
        ConnectInfo info = mConnectMap.get(uid);
        if (info == null) return;
        for (DeviceEventDispatchEntry entry : info.getEventEntries()) {
            if (entry.isActive()) entry.dispatchDownloadProgress(uid, state, status);
        }
    }

    /**
     * The player handle that start, stop, pause, resume, capture and record act on. 0 means no
     * player has been created yet.
     */
    private long mPlayerHandle = 0;
    /**
     * Handles that were busy when a new play began. They are kept so they can be reused once idle,
     * instead of creating new players.
     */
    private final List<Long> mBusyPlayHandles = new ArrayList<>();

    /**
     * If the current handle is busy, it is parked in the list and an idle earlier one is reused.
     * If none is idle, a new player is created. Example: the list holds [A] and current B is busy,
     * so the list becomes [A, B]. If A is now idle, A becomes current and the list shrinks to [B].
     */
    private void createNewPlayerWhenBusy(Object context) {
        if (nativeMediaPlayerOnBusy(mPlayerHandle)) {
            Log.d(TAG, "createNewPlayerWhenNoIdle: " + mBusyPlayHandles.size());
            mBusyPlayHandles.add(mPlayerHandle);
            mPlayerHandle = 0;
            // The last element is the handle just parked and known to be busy, so the scan only
            // runs, and stops one short, when there are older handles to check.
            if (mBusyPlayHandles.size() > 1) {
                for (int i = 0; i < mBusyPlayHandles.size() - 1; i++) {
                    long handle = mBusyPlayHandles.get(i);
                    if (!nativeMediaPlayerOnBusy(handle)) {
                        // The loop breaks right after removing, so the index shift from remove
                        // cannot skip or repeat an element.
                        mBusyPlayHandles.remove(i);
                        mPlayerHandle = handle;
                        break;
                    }
                }
            }
        }

        // Runs for the very first play, or when every parked handle is still busy. The new player
        // receives this connector.
        if (mPlayerHandle == 0) {
            mPlayerHandle = nativeCreateMediaPlayer(this);
        }

        // The context is optional. A null context skips the native configuration, and
        // playerReleaseExt undoes a configuration that was applied.
        if (context != null) {
            nativeConfigExtMediaPlayerContext(context);
        }
    }

    //开始播放
    public boolean playerStartPlay(int postion, String eventId, String uid, int err, int chl) {
        // Same as playerStartPlayExt with no external context.
        return playerStartPlayExt(postion, null, eventId, uid, err, chl);
    }

    public boolean playerStartPlayExt(int postion, Object context, String eventId, String uid, int err, int chl) {
        // A free handle must be chosen first, because nativePlayerStart uses mPlayerHandle. Later
        // stop, pause and record calls therefore act on the most recently started player only.
        createNewPlayerWhenBusy(context);
        return nativePlayerStart(postion, mPlayerHandle, eventId, uid, err, chl);
    }

    public void playerReleaseExt() {
        nativeReleaseExtMediaPlayerContext();
    }

    public void playerStopPlay() {
        // Acts only on the current handle. Parked busy handles are not stopped here.
        nativePlayerStop(mPlayerHandle);
    }

    public void playerPausePlay() {
        // Pause, resume, replay mode, capture and recording below all target the same current
        // handle.
        nativePlayerPause(mPlayerHandle);
    }

    public void playerResumePlay() {
        nativePlayerResume(mPlayerHandle);
    }

    public void playerChangeReplayMode(int mode) {
        nativePlayerChangeReplayMode(mPlayerHandle, mode);
    }

    public void playerCapture(String path, int format) {
        nativePlayerCapture(mPlayerHandle, path, format);
    }

    public void playerStartRecord(String path) {
        nativePlayerStartRecord(mPlayerHandle, path);
    }

    public void playerStopRecord() {
        nativePlayerStopRecord(mPlayerHandle);
    }

    /**
     * native方法
     */
    private native int nativeStartCaptureImage(long channel, String uid, int suffix, int path, int format);

    private native int nativeCancelCaptureImage(long channel, int command, int format);

    private native int nativeStartRecord(long channel, String uid, int suffix);

    private native int nativeStopRecord(long channel, int command);

    private native int nativeSetTimezone(long channel, int flag, int format);

    private native int nativeSetOSDFormat(long channel, int command, int format);

    private native boolean nativeEnableHardwareDecoder(long channel, boolean enable, int width, int height, int type);

    private native int nativeEnableDecodeIFrameOnly(long channel, boolean enable, int format);

    private native int nativeSetPlayMode(long channel, int format);

    private static native int nativeSetPlayAudioIndex(int index);

    public static native void nativeEnableAudio(boolean enable);

    public native static void nativeResetTransfer();

    private static native int nativeGetTutkOnlineStatus(Object context, int command, String uid, int suffix);

    public static native void nativeEnqueueAudioBuffer(byte[] data, int index, int length);

    private native long nativeGetConnectionContext(long channel, int suffix);

    private native int nativeGetStreamSpeed(long channel, int command);

    private native int nativeGetAllStreamSpeed(long channel);

    private native int nativeStartBackup(long channel, int tw, int w, String rw, int h, int s, int w1);

    private native int nativeStopBackup(long channel, int sw, int dw);

    private native int nativeSearchRecord(long channel, int postponeTime, int flipMode, int outputLatency, int outputMode, int pauseThreshold);

    private native int nativeStartPlayback(long channel, int noEnoughDataCount, int value, int intProcMode, int flipMode);

    private native int nativeStopPlayback(long channel, int bufferQueueThreshold, int enableDataTrace);

    private native int nativePausePlayback(long channel, int bufferQueueRetryCount, int bufferQueuePlayThreshold);

    private native int nativeResumePlayback(long channel, int bufferQueueLimit, int maxBufferQueueCount);

    //PTZ控制
    private native int nativePTZControl(long channel, int pServerId, int realm, int nonce, int opaque, int qop, int flag);

    //创建连接器
    private native long nativeCreateConnector(String uid);

    private native int nativeDestroyConnector(long handle);

    /**
     * Called once, from the private constructor, with an empty key.
     */
    private native void nativeInitManager(String key);

    private native int nativeConnect(long channel, String uid, String key, int tmp, int connectType, int arg1);

    private native void nativeDisconnect(long channel, int direct);

    private native int nativeOpenStream(long channel, int multiStreamId, int audioType, int audioIndex, int timeout);

    private native int nativeCloseStream(long channel, int param1, int param2, int param3);

    private native int nativeCall(long channel, int idReq, int audioType);

    private native int nativeHangUp(long channel, int idReq);

    private native int nativeSendData(long channel, byte[] data, int length, int flag, int msgId);

    private native int nativeSendVconData(long channel, int[] fcList, byte[] data, int length, int timeout);

    private native int nativeSendAudioPacket(long channel, byte[] buffer, int size, long offset, String entity, int bitrate, int duration, int waveFormat, float bitsPerSample, int extraSize);

    private static native int nativeInitBreakpad(String uuid, String path);

    /**
     * playerStartPlayExt uses this to decide whether the current handle can be reused.
     */
    private static native boolean nativeMediaPlayerOnBusy(long handle);

    private static native long nativeCreateMediaPlayer(Object params);

    private native static void nativeConfigExtMediaPlayerContext(Object context);

    private native static void nativeReleaseExtMediaPlayerContext();

    private static native void nativeReleaseMediaPlayer(long handle);

    private static native boolean nativePlayerStart(int position, long channel, String uid, String path, int option, int resetView);

    private static native void nativePlayerStop(long channel);

    private static native void nativePlayerPause(long channel);

    private static native void nativePlayerResume(long channel);

    private static native void nativePlayerChangeReplayMode(long handle, int offset);

    private static native void nativePlayerCapture(long channel, String uid, int format);

    private static native boolean nativePlayerStartRecord(long channel, String uid);

    private static native void nativePlayerStopRecord(long channel);

    private static native void nativePlayerEnableHardware(long channel, boolean enable, int width, int height);

    //播放进度监听
    private OnPlayProgressListener mOnPlayProgressListener;

    /**
     * A null listener is ignored, so it cannot clear the slot. Use clearPlayProgressListener for
     * that. A new listener replaces the old one.
     */
    public void setPlayProgressListener(OnPlayProgressListener listener) {
        if (listener == null) return;
        mOnPlayProgressListener = listener;
    }

    /**
     * Clears the slot only when the caller passes the listener currently set, so another caller's
     * listener stays.
     */
    public void clearPlayProgressListener(OnPlayProgressListener listener) {
        if (listener == null) return;
        if (listener.equals(mOnPlayProgressListener)) {
            mOnPlayProgressListener = null;
        }
    }

    /**
     * Progress is dropped when no listener is set.
     */
    public void onPlayProgress(int current, int total) {
        if (mOnPlayProgressListener != null) {
            mOnPlayProgressListener.onProgress(current, total);
        }
    }
}
