/*
 * Drives the live-view screen for a monitored device: it binds or reuses a player on the view's GL
 * surface, gates and starts playback, and turns player and device events into view updates and
 * logger calls. init must run first, because it creates mPlayer and mRenderPipe, which every later
 * method uses. setEnabled then attaches the error and frame listeners and, when attach is true,
 * starts or stops playback. onPause and onResume pause and resume only HLS playback. Player
 * errors, HLS frames and talk results arrive through callbacks that post their view work onto the
 * GL surface view's queue and first re-check that the view is present.
 */
package com.bravora.modulemain.mvpdisplay.presenter;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.device.talk.TalkSession;
import com.dalvafen.bussiness.device.talk.TalkSessionCallback;
import com.dalvafen.bussiness.player.DevicePlayer;
import com.dalvafen.bussiness.player.PlayProperty;
import com.dalvafen.bussiness.player.Player;
import com.dalvafen.bussiness.player.listener.FrameResultListener;
import com.dalvafen.bussiness.player.listener.OnPlayErrorListener;
import com.dalvafen.http.pojo.device.DemosInfo;
import com.dalvafen.modulelist.absInterface.LTEAPI;
import com.bravora.commonutils.helper.SettingSharePreferencesManager;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.weight.GLSurfaceViewOrg;
import com.bravora.modulemain.mvpdisplay.contact.LiveControlContact;
import com.bravora.modulesrc.SrcStringManager;

import java.util.Map;

/**
 * 实时播放界面相关操作的Presenter实现类
 */
public class LiveControlPresenter extends BaseDisplayPresenter<LiveControlContact.IView> implements LiveControlContact.Presenter, OnPlayErrorListener, FrameResultListener {

    /**
     * HLS流播放结束后等待时间
     */
    private static final long DELAY_TO_END_PLAY_HLS = 3000;
    /**
     * 重连电池tips显示延时
     */
    private static final long DELAY_TO_RECONNECT_BATTERY_TIPS = 10000;
    /**
     * 需要关闭音频
     */
    private static boolean mNeed2DisableSound;

    /**
     * 可否开启硬解
     */
    private boolean mHardwareEnabled = false;

    /**
     * 是否首次播放
     */
    private boolean mIsFirstPlay = true;

    /**
     * Live模块桥接标记
     */
    public static final String BRIDGE_TAG = "Live";

    /**
     * Hls播放结束处理runnable
     */
    private Runnable mHlsEndRunnable;
    /**
     * 电池设备重连tips显示runnable
     */
    private Runnable mReconnectBatteryTipsRunnable;

    @Override
    protected void init() {
        // 注册设备事件监听器
        mDevice.registerEventCallback(mDeviceEventCallback);

        GLSurfaceViewOrg surfaceView = getView().getGLSurfaceView();
        // The view's hash code is the key for finding players already attached to this surface, so
        // returning to the same view reuses its player instead of creating another one.
        int key = surfaceView.hashCode();
        // 重用已绑定到该视图的直播或HLS播放器
        for (Player player : mDevice.getAttachPlayers(key)) {
            // Only type 0 or type 2 players are reused (type 2 is the HLS case, per the checks
            // elsewhere); the first match wins, and its existing render pipe is kept rather than
            // bound again.
            if (player.getType() == 0 || player.getType() == 2) {
                mPlayer = (DevicePlayer) player;
                mRenderPipe = mPlayer.getCurrentRender();
                mPlayer.reuse();
                break;
            }
        }
        // No matching player was found, so a new live player is created under the same key and
        // bound to the surface, which yields the render pipe.
        if (mPlayer == null) {
            mPlayer = (DevicePlayer) mDevice.createLivePlayer(key);
            // 绑定OpenGL View
            mRenderPipe = mPlayer.bindSurfaceView(surfaceView);
        }
        // 将RenderPipe交给Render实现类统筹控制
        getView().onRenderInit(mRenderPipe);
        // Caches the hardware-decoder setting once here; startPlay and changeStream read only this
        // cached value.
        mHardwareEnabled = new SettingSharePreferencesManager(getContext(),
                "setting").isEnableHWDecoder();

        LTEAPI api = mWrapper.getLTE();
        if (api != null && api.isSupport()) {
            getView().getLogger().lteSignal(api.getSignal());
        }
    }

    @Override
    public void onDettach() {
        // Live logging is closed only if the presenter was enabled, which pairs it with the
        // startLive call made in setEnabled.
        if (isEnabled()) {
            getView().getLogger().stopLive();
        }
        mDevice.unregisterEventCallback(mDeviceEventCallback);
        super.onDettach();
    }

    @Override
    public void setEnabled(boolean enabled, boolean attach) {
        super.setEnabled(enabled, attach);
        if (enabled) {
            // Listeners are attached whenever the presenter is enabled, but playback starts only
            // when attach is also true; the timezone is set first, before the stream starts.
            mPlayer.setOnPlayErrorListener(this);
            if (mPlayer.getType() == 2) {
                // Hls格式封装时，监听每帧结果
                mPlayer.setFrameResultListener(this);
            }

            if (attach) {
                // 初始化时区
                initTimezone();
                // 尝试连接播放
                getView().getLogger().startLive();
                startPlay();
            }
        } else if (attach) {
            getView().getLogger().stopLive();
            stopPlay();
        }
    }

    @Override
    public void onResume() {
        // 记录直播开始
        getView().getLogger().startLive();

        // 重启时恢复HLS格式播放
        if (mPlayer != null && mPlayer.getType() == 2 && mPlayer.isPlaying(mChannel) && mPlayer.isPaused()) {
            if (mPlayer.resume()) {
                getView().show4FirstFrame(mChannel);
            }
        }
    }

    @Override
    public void onPause() {
        // 记录直播结束
        getView().getLogger().stopLive();

        // 切后台暂停HLS格式播放
        if (mPlayer != null) {
            // The codec state is logged on every pause, before HLS playback is paused.
            getView().getLogger().setCodec(mPlayer.isHardwareOn());
            if (mPlayer.getType() == 2 && mPlayer.isPlaying(mChannel)) {
                mPlayer.pause();
            }
        }
    }

    @Override
    public void selectChannel(int channel) {
        // Channels at or past the wrapper's count are ignored; for example, with 4 channels, index
        // 4 returns at once.
        if (mWrapper.getChannelCount() <= channel) {
            return;
        }

        // 如果之前正在talk，弹窗提示
        TalkSession talkSession = mCamera.getTalkSession(getContext().getApplicationContext());
        // An active talk session is hung up before switching, and the view learns whether sound
        // must be turned off afterwards.
        if (talkSession.isBusy()) {
            getView().showHangupResult(mNeed2DisableSound);
            talkSession.hangup();
        }
        super.selectChannel(channel);
        int seconds = mPlayer.getRecordingDuration(channel);
        // A negative duration means the channel is not recording, so the record badge is hidden;
        // zero or more shows it with that many seconds.
        if (seconds >= 0) {
            getView().showRecordStatus(seconds);
        } else {
            getView().hideRecordStatus();
        }
        // 更新播放状态
        getView().showPanelState(mPlayer.isPlaying(channel));
        // 更新播放的码流状态
        getView().showStreamState(getStreamType());
    }

    @Override
    public void enableSound(boolean enable, boolean resetPillar) {
        super.enableSound(enable, resetPillar);
        mNeed2DisableSound = false;
    }

    @Override
    public void initFirstPlay() {
        mIsFirstPlay = true;
    }

    /**
     * Gate for startPlay: returns false to block playback after showing an error, and true to
     * allow it.
     */
    private boolean beforePlay() {
        if (!mIsFirstPlay) {
            // After the first play, a dormant device is refused silently; the first play skips
            // this check so that it can wake the device.
            if (mWrapper.getConnectDescription() == SrcStringManager.SRC_devicelist_dormancy) {
                return false;
            }
        }
        // Low flow blocks play unless the device is online and its LTE plan is expired at the same
        // time.
        if (!(mWrapper.getConnectDescription() == SrcStringManager.SRC_myDevice_online && mWrapper.getLTE().isExpired())
                && mWrapper.getLTE().isLowFlow()) {
            getView().showPlayError(-130, mChannel);
            return false;
        }

        // 针对NVR/GW，判断指定通道是否使能
        if (mWrapper.isGateway() || mWrapper.isTouchNVR()) {
            if (mWrapper.isGateway()) {
                // GW使用getChannelStatus
                Integer status = mDevice.getOptions().getChannelStatus(mChannel);
                // A gateway channel whose status is null or 0 returns true at once, so the battery
                // check below is skipped for it.
                if (status == null || status == 0) {
                    return true;
                }
            } else {
                // NVR使用isChannelEnabled
                Boolean status = mDevice.getOptions().isChannelEnabled(mChannel);
                // For NVRs, a channel that is disabled or has no known state likewise skips the
                // battery check.
                if (status == null || !status) {
                    return true;
                }
            }
        }

        // 如果是电池机型，电量过低时播放错误提示弹窗
        String status = mDevice.getOptions().getChannelBatteryStatus(mChannel);
        Integer con = mDevice.getOptions().getChannelBattery(mChannel);
        // The battery check runs only when both values are present and the status is not "none" in
        // any letter case.
        if (con != null && status != null && !"none".equals(status.toLowerCase())) {
            // Levels 0 to 3 and 4 to 5 map to different error codes; for example, con = 4 shows
            // -80, and con = 6 passes the check.
            if (con >= 0 && con <= 3) {
                getView().showPlayError(-90, mChannel);
                getView().handleBatteryLowPower();
                return false;
            } else if (3 < con && con <= 5) {
                getView().showPlayError(-80, mChannel);
                getView().handleBatteryLowPower();
                return false;
            }
        }
        return true;
    }

    /**
     * 连接设备
     */
    private void connectDeviceIfNeed() {
        int count = 0;

        // Demo devices connect only the current channel, and only when its ddns_mode is 0 and it
        // is neither connected nor connecting.
        if (mWrapper.isDemo()) {
            // 体验DDNS设备，单通道设备没有连接过，则进行连接
            DemosInfo info = mWrapper.getDemoInfo(mChannel);
            if (info.getDdns_mode() == 0 && !mDevice.isConnected(mChannel) && !mDevice.isConnecting(mChannel)) {
                mDevice.connect(mChannel);
                count++;
            }
        } else {
            // 未连接的通道全部连接一次
            for (int i = 0; i < mDevice.getChannelCount(); i++) {
                if (!mDevice.isConnected(i) && !mDevice.isConnecting(i)) {
                    mDevice.connect(i);
                    count++;
                }
            }
        }

        // The count only decides whether one connect event is logged, however many channels were
        // started.
        if (count > 0) {
            getView().getLogger().connect();
        }
    }

    @Override
    public boolean startPlay() {
        if (!beforePlay()) {
            return false;
        }
        // 单通道非群组设备，主码流时开启硬解
        if (mHardwareEnabled && mWrapper.getChannelCount() == 1 && !mWrapper.isGroup()) {
            mPlayer.getProperty().put("PROP_HARDWARE_ON", getStreamType() == 0).commit();
        }
        // Cleared before start so that later calls to beforePlay apply the dormancy check.
        mIsFirstPlay = false;
        mPlayer.start();
        // 切换为加载状态
        if (mPlayer != null && mPlayer.getType() == 2) {
            getView().hlsLiveStreamStartPlay();
        }

        // Channels are connected after the player starts, so the player is already running when
        // the connection arrives.
        connectDeviceIfNeed();

        return true;
    }

    @Override
    public void stopPlay() {
        mPlayer.stop();
    }

    @Override
    public void startRecord() {
        super.startRecord();

        // 多通道下，开启录像后，暂时不允许上下拖动画面
        if (!mWrapper.isDemo() && mWrapper.isMultiOnSingle()) {
            mRenderPipe.enableScroll(false);
        }
    }

    @Override
    public void stopRecord(boolean play2NextCellularFlow) {
        super.stopRecord(play2NextCellularFlow);
        // The context may already be gone after the base class stops recording, so the scroll is
        // only restored while the context exists.
        if (getContext() == null) {
            return;
        }

        // 多通道停止录像后，支持上下拖动
        Configuration configuration = getContext().getResources().getConfiguration();
        // Scrolling is restored only in portrait, matching screenOrientationChange, which keeps it
        // locked in landscape.
        if (configuration.orientation != Configuration.ORIENTATION_LANDSCAPE && !mWrapper.isDemo() && mWrapper.isMultiOnSingle()) {
            mRenderPipe.enableScroll(true);
        }
    }

    @Override
    public void reconnectAndPlay() {
        // 唤醒直接开启播放
        startPlay();
        // JAB电池设备记录唤醒
        String serialID = mWrapper.getSerialID();
        if (!TextUtils.isEmpty(serialID) && serialID.startsWith("JAB")) {
            getView().getLogger().batteryWake();
        }
    }

    @Override
    public void reconnectAndCountDown() {
        if (getView() == null) {
            return;
        }
        // The runnable is built once and reused, so removeCallbacks in onConnectChanged (type 15)
        // can cancel the same instance before the 10 s delay ends.
        if (mReconnectBatteryTipsRunnable == null) {
            mReconnectBatteryTipsRunnable = new Runnable() {
                @Override
                public void run() {
                    if (getView() == null) {
                        return;
                    }

                    getView().showBatteryReconnectTips();
                }
            };
        }
        getView().getGLSurfaceView().postDelayed(mReconnectBatteryTipsRunnable, DELAY_TO_RECONNECT_BATTERY_TIPS);
    }

    @Override
    public void changeScreenVisibility(int[] all, int[] resume, int[] pause) {
        // Paused channels are written first and resumed ones second, so a channel listed in both
        // ends up true; the all array is not read.
        Map<Integer, Boolean> map = new ArrayMap<>();
        // 计算通道播放状态
        if (pause != null) {
            for (int pauseItem : pause) {
                map.put(pauseItem, false);
            }
        }
        if (resume != null) {
            for (int resumeItem : resume) {
                map.put(resumeItem, true);
            }
        }
        mPlayer.getProperty().put("PROP_STREAM_STATE", map).commit();
    }

    @Override
    public boolean changeStream(int stream) {
        int lastType = getStreamType();
        // 码流未发生变化，则不修改
        if (lastType != stream) {
            PlayProperty property = mPlayer.getProperty();
            property.put("PROP_STREAM_TYPE", mChannel);
            // Uses the same single-channel, non-group rule as startPlay, so the hardware flag
            // follows the new stream.
            if (mHardwareEnabled && mWrapper.getChannelCount() == 1 && !mWrapper.isGroup()) {
                property.put("PROP_HARDWARE_ON", stream == 0);
            }
            property.commit();
            return true;
        }
        return false;
    }

    @Override
    public int getStreamType() {
        return (Integer) mPlayer.getProperty().get("PROP_STREAM_TYPE", mChannel);
    }

    @Override
    public void call() {
        getView().getLogger().talk();
        mCamera.getTalkSession(getContext().getApplicationContext()).call(new TalkSessionCallback() {
            @Override
            public void onSessionListener(final MonitorCamera camera, final int cmd) {
                final LiveControlContact.IView view = getView();
                if (view != null) {
                    // The session callback's view work is posted onto the surface view's queue;
                    // cmd 0 counts as success.
                    view.getGLSurfaceView().post(new Runnable() {
                        @Override
                        public void run() {
                            boolean result = (cmd == 0);

                            // 当前音频是否已开启
                            boolean changeSound = mPlayer.isAudioEnabled();
                            view.showCallResult(result, !changeSound);
                            //- 当前未开启音频，则开启，同时提示
                            if (result && !changeSound) {
                                //- 需要在挂断后，关闭音频
                                mNeed2DisableSound = true;
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void hangup() {
        getView().showHangupResult(mNeed2DisableSound);
        mCamera.getTalkSession(getContext().getApplicationContext()).hangup();
    }

    @Override
    public void talk(boolean isAnswer) {
        mCamera.getTalkSession(getContext().getApplicationContext()).talk(isAnswer);
    }

    @Override
    public void releaseTalk() {
        mCamera.getTalkSession(getContext().getApplicationContext()).releaseTalk();
    }

    @Override
    public boolean isPlayHlsLiveStream() {
        return mPlayer != null && mPlayer.getType() == 2;
    }

    @Override
    public boolean checkRecording(String toast) {
        // 如果是多通道NVR设备，检测状态并且弹窗
        if (mWrapper == null) {
            return true;
        }
        int count = mWrapper.getChannelCount();
        // For demo devices the count comes from the demo info, and falls back to 1 when that info
        // reports zero or fewer channels.
        if (mWrapper.isDemo()) {
            DemosInfo info = mWrapper.getDemoInfo(mChannel);
            if (info != null) {
                if (info.getChannelCount() > 0) {
                    count = info.getChannelCount();
                } else {
                    count = 1;
                }
            }
        }

        // 单通道或者多通道兼容单通道，则返回父类录像状态
        if (count == 1 || mWrapper.isMultiOnSingle()) {
            return super.checkRecording(toast);
        }

        if (mPlayer != null) {
            String temp = "";
            // Builds a 1-based, comma-separated list; for example, channels 0 and 2 recording give
            // "1,3", shown as the channel label plus "1,3" plus the toast text.
            for (int i = 0; i < count; i++) {
                if (mPlayer.isRecording(i)) {
                    temp = temp.length() == 0 ? temp : temp + ",";
                    temp += (i + 1);
                }
            }
            if (temp.length() > 0) {
                temp = getContext().getResources().getString(SrcStringManager.SRC_channel) + temp + toast;
                getView().showToast(temp);
                // Returns false so that the caller cancels the action while any listed channel is
                // still recording.
                return false;
            }
        }
        return true;
    }

    /**
     * 播放错误码错误监听器
     */
    @Override
    public void onPlayError(MonitorDevice device, final int state, final int channel) {
        // 先判断状态
        if (getView() == null || !isEnabled()) {
            return;
        }
        // 群组设备，非单画面或者错误通道不是当前通道
        if (mWrapper.isGroup() && (mRenderPipe.getSplitMode() != 0 || mChannel != channel)) {
            return;
        }
        getView().getGLSurfaceView().post(new Runnable() {
            @Override
            public void run() {
                if (getView() == null || !isEnabled()) {
                    return;
                }
                // The loading indicator for the channel is dismissed before any error is chosen.
                mRenderPipe.dismissLoading(channel);
                if (state == -10) {
                    // For -10, the live-enabled flag of that channel's own wrapper decides between
                    // showing -40 and the original state.
                    boolean enable = getRealWrapper(channel).getDisplay().isLiveEnabled();
                    if (!enable) {
                        //- 判断是否关闭直播/回放功能
                        getView().showPlayError(-40, channel);
                    } else {
                        getView().showPlayError(state, channel);
                    }
                } else if (state == -50) {
                    //- 如果JAB电池设备处于休眠状态
                    //- 弹窗到电池唤醒弹窗，让用户选择
                    if (!mWrapper.isGroup()) {
                        String serialID = mWrapper.getSerialID();
                        if (!TextUtils.isEmpty(serialID) && serialID.startsWith("JAB")) {
                            getView().showPlayError(-60, channel);
                            getView().getLogger().batterySleep();
                            return;
                        }
                    }
                } else if (state == -30) {
                    // A disabled playback feature turns -30 into -40 and stops there.
                    boolean enable = mWrapper.getDisplay().isPlaybackEnabled();
                    if (!enable) {
                        //- 判断是否关闭直播/回放功能
                        getView().showPlayError(-40, channel);
                        return;
                    }
                }
                // NVR设备有任一通道正在播放时不提示错误
                boolean showError = true;
                // On NVRs, any channel still playing hides the generic error; for example, if
                // channel 1 plays while channel 3 fails, nothing is shown.
                if (mWrapper.isNVR()) {
                    for (int i = 0; i < mWrapper.getChannelCount(); i++) {
                        if (mPlayer.isPlaying(i)) {
                            showError = false;
                            break;
                        }
                    }
                }
                if (showError) {
                    getView().showPlayError(state, channel);
                }
            }
        });

    }

    @Override
    public void onRenderedFirstFrame(MonitorDevice device, int channel) {
        super.onRenderedFirstFrame(device, channel);
        if (mRenderPipe == null) {
            return;
        }
        // 首帧时保存缩略图
        if (!mRenderPipe.isThumbSaved(channel)) {
            mRenderPipe.saveThumb(channel);
            // A thumbnail capture is added only when there are several channels not shown as a
            // single view.
            if (mWrapper.getChannelCount() != 1 && !mWrapper.isMultiOnSingle()) {
                // 截取缩略图，不包括单通道和单通道兼容多通道
                captureThumb(channel);
            }
        }
    }

    /**
     * 设置设备时区
     */
    private void initTimezone() {
        // 判断是否需要去设置时区
        if (mDevice.getChannelCount() != 1) {
            if (ListConstants.ODM_GW_USE_AS_NVR || !mWrapper.isGateway()) {
                return;
            }
        }
        // 必须要有时区，没有拿到时区，不设置
        Integer timezone = mWrapper.getDisplay().getTimezone();
        if (timezone == null) {
            return;
        }
        // DST is added to the base offset when present; for example, timezone 480 with DST 60
        // sends 540 to every channel.
        int time = timezone;
        Integer dst = mWrapper.getDisplay().getDST();
        if (dst != null) {
            time += dst;
        }
        // 仅低于3000000版本的设备由APP设置时区
        if (mWrapper.isGreaterOrEqualVersion("3000000")) {
            return;
        }

        for (int i = 0; i < mDevice.getChannelCount(); i++) {
            mDevice.setTimezone(time, i);
        }
    }

    @Override
    public void onFrame(long currentTimestamp, int totalTimestamp, final int channel) {
        if (!isEnabled() || getView() == null) {
            return;
        }
        // 播放结束，则切换状态
        if (currentTimestamp / 1000 >= totalTimestamp) {
            if (getView() == null) {
                return;
            }
            // Each end frame cancels the pending stop and posts it again, so playback stops 3 s
            // after the last end frame, not the first.
            if (mHlsEndRunnable != null) {
                getView().getGLSurfaceView().removeCallbacks(mHlsEndRunnable);
            } else {
                // HLS播放结束，延时一定时间再停止播放
                mHlsEndRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (!isEnabled() || getView() == null) {
                            return;
                        }
                        getView().hlsLiveStreamStopPlay();
                        // 停止并且录制中，停止录制
                        mPlayer.stop();
                        if (mPlayer.isRecording(channel)) {
                            stopRecord(false);
                        }
                    }
                };
            }
            getView().getGLSurfaceView().postDelayed(mHlsEndRunnable, DELAY_TO_END_PLAY_HLS);
        }
    }

    @Override
    public void screenOrientationChange(int screenOrientation) {

        if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!mWrapper.isDemo() && mWrapper.isMultiOnSingle()) {
                mRenderPipe.enableScroll(false);
            }
        } else {
            // 多通道未录像时，支持上下拖动
            if (!isRecording(mChannel) && !mWrapper.isDemo() && mWrapper.isMultiOnSingle()) {
                mRenderPipe.enableScroll(true);
            }
        }
    }

    /**
     * Registered in init and unregistered in onDettach, so connection events reach the logger only
     * while the presenter is attached.
     */
    private final DeviceEventCallback mDeviceEventCallback = new DeviceEventCallback() {

        @Override
        public void onConnectChanged(MonitorDevice device, int type, int channel) {
            // Connect event types 6, 13 and 15 map to logger steps; type 15 also cancels any
            // pending battery-reconnect tip.
            if (type == 6) {
                getView().getLogger().connectFinish();
            } else if (type == 13) {
                getView().getLogger().startStream();
            } else if (type == 15) {
                // 如果Runnable存在，移除
                if (mReconnectBatteryTipsRunnable != null) {
                    getView().getGLSurfaceView().removeCallbacks(mReconnectBatteryTipsRunnable);
                }
                getView().getLogger().streamSuccess();
            }
        }

        @Override
        public int onRegisterParamGet() {
            return 3;
        }
    };
}
