/*
 * Drives remote playback of recorded events for one camera channel. It reuses or creates a
 * playback player bound to the view's surface, searches the camera's records for one whole GMT
 * day, and plays from a chosen second. A search or play asked for while the camera is not
 * connected is stored in mTime2Search or mTime2Play, then replayed by the device event callback
 * when the connection reaches state 6. Option results (TF card, battery, timezone) are posted
 * through mHandler before they touch the view. Playback completion comes from a TimeoutManager
 * task armed at start, checked against frames, and handled in onTimeout.
 */
package com.bravora.modulemain.mvpdisplay.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.chenenyu.router.Router;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.device.event.EventProperty;
import com.dalvafen.bussiness.device.event.Events;
import com.dalvafen.bussiness.device.event.SearchSession;
import com.dalvafen.bussiness.device.event.SearchSessionCallback;
import com.dalvafen.bussiness.device.option.GetOptionSession;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.player.DevicePlayer;
import com.dalvafen.bussiness.player.Player;
import com.dalvafen.bussiness.player.listener.FrameResultListener;
import com.dalvafen.bussiness.player.listener.OnPlayErrorListener;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.helper.SettingSharePreferencesManager;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.commonutils.utils.TimeoutManager;
import com.bravora.commonutils.weight.GLSurfaceViewOrg;
import com.bravora.modulemain.mvpdisplay.contact.EventControlContact;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class CommonEventControlPresenter extends BaseDisplayPresenter<EventControlContact.IView>
        implements EventControlContact.Presenter, FrameResultListener, OnPlayErrorListener, TimeoutManager.TimeoutCallback {

    /**
     * Delay of 10 000 ms before the battery reconnect tip appears; it is removed when the stream
     * reports state 15, so the tip shows only if streaming has not begun by then.
     */
    private static final long DELAY_TO_RECONNECT_BATTERY_TIPS = 10 * 1000;
    /**
     * Created lazily by reconnectAndCountDown and reused after that, so removeCallbacks in the
     * connect callback can find every pending post of it by identity.
     */
    private Runnable mReconnectBatteryTipsRunnable;

    /**
     * Read once in init; it takes effect only when setEnabled(true, true) runs for a wrapper with
     * exactly one channel.
     */
    private boolean mHardwareEnabled = false;
    /**
     * Pending search date in milliseconds, set by checkConnection while the camera is not
     * connected; 0 means nothing is pending. It is cleared after the replayed search and in
     * onDettach.
     */
    private long mTime2Search = 0;
    /**
     * Pending playback start in seconds, stored as a long by checkConnection. Because the connect
     * callback uses else-if, a pending search is replayed first and a pending play waits for a
     * later connect.
     */
    private long mTime2Play = 0;
    /**
     * Lets checkOption start one extra option fetch. It becomes false after that fetch or when the
     * card status is "no_tfcard", and nothing in this class sets it back to true.
     */
    private boolean mCheckAgainTfCard = true;
    private Handler mHandler;
    private OptionBroadcast mBroadcast;
    /**
     * Once true, syncTime returns early, so the device clock is set at most once for each
     * presenter.
     */
    private boolean mSyncTime;
    /**
     * Registered in init and unregistered in onDettach; both paths in onConnectChanged do nothing
     * once the view is gone.
     */
    private final DeviceEventCallback mDeviceEventCallback = new DeviceEventCallback() {
        @Override
        public int onRegisterParamGet() {
            return 3;
        }

        @Override
        public void onConnectChanged(MonitorDevice monitorDevice, int connectState, int errorCode) {
            //判断当前客户端是否销毁
            EventControlContact.IView view = getView();
            if (view == null) {
                return;
            }
            //当前通道是连接成功
            if (connectState == 6) {
                view.getLogger().connectFinish();
                // The connect is logged first; pending work and the option fetch below run only
                // while the presenter is enabled.
                if (!isEnabled()) {
                    return;
                }
                // Each Runnable reads and clears its field when it runs on the surface view's
                // queue, so a later reconnect does not repeat the same request.
                if (mTime2Search > 0) {
                    view.getGLSurfaceView().post(new Runnable() {
                        @Override
                        public void run() {
                            searchSameDayRecord(mTime2Search);
                            mTime2Search = 0;
                        }
                    });
                } else if (mTime2Play > 0) {
                    view.getGLSurfaceView().post(new Runnable() {
                        @Override
                        public void run() {
                            startPlay((int) mTime2Play);
                            mTime2Play = 0;
                        }
                    });
                } else if (null != mPlayer) {
                    // With nothing pending and playback stopped, the play button is shown so the
                    // user can restart by hand.
                    if (!(boolean) mPlayer.getProperty().get("PROP_PLAYBACK_STATE")) {
                        if (isEnabled()) {
                            view.getGLSurfaceView().post(new Runnable() {
                                @Override
                                public void run() {
                                    // The view is fetched again inside the Runnable because it may
                                    // have been detached between the post and the run.
                                    EventControlContact.IView view = getView();
                                    if (view == null) {
                                        return;
                                    }
                                    view.hideErrorPrompt();
                                    view.showPlayButton();
                                }
                            });
                        }
                    }
                }
                // Options are requested after every successful connect, whichever branch above
                // ran.
                view.getGLSurfaceView().post(new Runnable() {
                    @Override
                    public void run() {
                        if (getView() != null) {
                            performGetDeviceOption();
                        }
                    }
                });
            } else if (connectState == 15) {
                //码流已开始
                if (null != mReconnectBatteryTipsRunnable) {
                    // The stream has started, so every pending post of the battery tip is dropped.
                    mHandler.removeCallbacks(mReconnectBatteryTipsRunnable);
                }
                view.getLogger().streamSuccess();
            }
        }
    };

    /**
     * Formatting the millisecond date as a "yy-MM-dd" string in GMT and parsing it back cuts the
     * time down to GMT midnight. For example, if midnight falls at 86 400 000 ms, start is 86 400
     * and end is 86 400 + 86 399 = 172 799, in seconds.
     */
    private static int[] getSearchTimeInterval(long date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd", Locale.ENGLISH);//定义字符串时间格式
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date today;
        try {
            //获取当前日期
            today = sdf.parse(sdf.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
            today = null;
        }
        //当天开始时间
        int start = (int) (today.getTime() / 1000);
        // 一天后的秒数-1，查找当天最后一秒发生的录像
        int end = (int) (today.getTime() / 1000) + 86400 - 1;
        return new int[]{start, end};
    }

    @Override
    protected void init() {
        //注册设备callback
        mDevice.registerEventCallback(mDeviceEventCallback);
        //拿到渲染视图
        GLSurfaceViewOrg view = getView().getGLSurfaceView();
        // The view's hash code is the tag shared by players attached to this surface; the same tag
        // is passed when a new player is created below.
        int tag = view.hashCode();
        List<Player> attachPlayers = mDevice.getAttachPlayers(tag);

        //遍历播放器，看看是否有播放连接
        for (Player attachPlayer : attachPlayers) {

            //如果这个播放器的类型是远程回放
            if (attachPlayer.getType() == 1) {
                //直接拿过来用
                mPlayer = (DevicePlayer) attachPlayer;
                //获取渲染管道
                mRenderPipe = mPlayer.getCurrentRender();
                //复用给自己
                mPlayer.reuse();
                // The first attached player of type 1 is taken, and any later ones are ignored.
                break;
            }
        }

        //如果播放器为空
        if (null == mPlayer) {
            //自己创建一个播放器
            mPlayer = (DevicePlayer) mDevice.createPlaybackPlayer(tag);
            // Runs only when no suitable player was attached; binding to the surface returns the
            // render pipe that mRenderPipe holds from then on.
            mRenderPipe = mPlayer.bindSurfaceView(view);
        }
        // The view gets the render pipe whether the player was reused or newly created.
        getView().onRenderInit(mRenderPipe);

        mHardwareEnabled = new SettingSharePreferencesManager(getContext(), "setting").isEnableHWDecoder();
        mHandler = new Handler();

        mBroadcast = new OptionBroadcast();
        // Another screen can broadcast an option change for this device; the receiver re-applies
        // the timezone and OSD settings while this presenter is alive.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mBroadcast, new IntentFilter("DEVICE_OPTION_CHANGED"));
    }

    @Override
    public void onDettach() {
        // Pending requests are cleared first, so a connect callback that arrives during teardown
        // finds nothing to replay.
        mTime2Play = 0;
        mTime2Search = 0;
        if (isEnabled()) {
            getView().getLogger().stopPlayback();
        }
        if (null != mBroadcast) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mBroadcast);
            mBroadcast = null;
        }
        mDevice.unregisterEventCallback(mDeviceEventCallback);
        if (null != mHandler) {
            // Passing null removes all queued Runnables, including option results and the battery
            // tip. Setting mHandler to null makes later option callbacks skip their posts, because
            // they check it before posting.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDettach();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void setEnabled(boolean enabled, boolean init) {
        // The base class is updated first, so isEnabled() already reflects the new state in the
        // steps below.
        super.setEnabled(enabled, init);
        if (enabled) {
            // Enabling does nothing until init has set the player and the render pipe.
            if (null == mRenderPipe || null == mPlayer) {
                return;
            }
            //设置播放出错监听
            mPlayer.setOnPlayErrorListener(this);
            mPlayer.setFrameResultListener(this);
            if (init) {
                // Only the init transition sets the play type, the timezone, the decoder choice
                // and starts the player; a plain enable only re-attaches the listeners.
                mWrapper.getDisplay().getCache().setPlayType(1);
                initTimezone();

                // Hardware decoding is switched on only for single-channel wrappers, and only when
                // the setting read in init allows it.
                if (mHardwareEnabled && mWrapper.getChannelCount() == 1) {
                    mPlayer.getProperty().put("PROP_HARDWARE_ON", true).commit();
                }

                mPlayer.start();
            }
        } else {
            if (init) {
                //如果有录像索引
                SearchSession session = mCamera.getEvents().getExistSession();
                if (null != session) {
                    //取消录像查询
                    session.cancel();
                }

                //加载页隐藏
                mRenderPipe.dismissLoading(mChannel);
                //停止回放
                stopPlay();
            }

            // Disabling always cancels the completion task but keeps its tag, unlike stopPlay,
            // which removes the task and resets the tag to -1.
            if (mPlayBackDoneTimeTag != -1) {
                TimeoutManager.getInstance().cancelTask(mPlayBackDoneTimeTag);
            }
        }
    }

    @Override
    public void onPause() {
        getView().getLogger().stopPlayback();
        if (null != mPlayer) {
            getView().getLogger().setCodec(mPlayer.isHardwareOn());
        }
    }

    @Override
    public void selectChannel(int channel) {
        super.selectChannel(channel);
        if (mPlayer.isPlaying(channel)) {
            return;
        }
        int oldChannel = (int) mPlayer.getProperty().get("PROP_CHANNEL");
        if (oldChannel != channel) {
            if (isEnabled()) {
                stopPlay();
            }
            mPlayer.getProperty().put("PROP_CHANNEL", channel).commit();
        }
    }

    private boolean beforeSearch(long date) {
        // An option fetch is started on every search attempt, even one that is rejected below.
        getDeviceOptionIfCan();
        // The low-battery check is skipped for gateways and touch NVRs. For other devices a
        // battery level of 1 to 5 stops the search after showing an error.
        if (!mWrapper.isGateway() && !mWrapper.isTouchNVR() && !checkBatteryPowerLow()) {
            return false;
        }
        // The checks short-circuit: when the camera is not connected, the option and TF card
        // checks are skipped and the search waits in mTime2Search for the connect callback.
        if (!checkConnection(true, date) || !checkOption(date) || !checkTFCardStatus()) {
            return false;
        }
        return true;
    }

    /**
     * Group, demo and multi-channel NVR wrappers never fetch options here, so their battery
     * display is not refreshed on this path.
     */
    private void getDeviceOptionIfCan() {
        //如果是组连接设备，不查询状态
        if (mWrapper.isGroup()) {
            return;
        }
        //Demo不查询状态
        if (mWrapper.isDemo()) {
            return;
        }
        //多通道NVR设备不查询
        if (mWrapper.getChannelCount() != 1 && mWrapper.isNVR()) {
            return;
        }
        performGetDeviceOption();
    }

    private void performGetDeviceOption() {
        // When mFrom is 7 no options are fetched and the battery display is left unchanged.
        if (mFrom == 7) {
            return;
        }
        // When the cache does not allow a new fetch, the battery display is built from options
        // already held by the device.
        if (!mWrapper.getDisplay().getCache().canGetDeviceOption()) {
            configBatteryFunction();
            return;
        }
        GetOptionSession session = mWrapper.getDevice().getOptions().newGetSession()
                .usePassword()
                .closeAfterFinish()
                .appendDeviceInfo()
                .appendModeSetting()
                .appendSystemOperation(false)
                .appendChannelStatus()
                .appendChannelInfo()
                .appendLedPwm()
                .appendTFCardManager(false)
                .appendPtzManager()
                .appendCapabilitySet()
                .addListener(new OptionSessionCallback() {
                    @Override
                    public void onSessionListener(MonitorDevice monitorDevice, int errCode, int seq, int paramType) {
                        if (null == mWrapper) {
                            return;
                        }
                        if (errCode == 0) {
                            // Device info is saved in the session callback itself; everything that
                            // touches the view is posted to mHandler and checks for a detached
                            // view first.
                            mWrapper.saveDeviceInfo(OpenAPIManager.getInstance().isLocalMode());
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getView() == null) {
                                            return;
                                        }
                                        configBatteryFunction();
                                        //已经调用了getoption
                                        syncTime(monitorDevice);
                                        // The cache flag is reset only after a successful fetch;
                                        // on an error code nothing is posted and the flag is left
                                        // as it was.
                                        mWrapper.getDisplay().getCache().resetGetDeviceOption(true);
                                        getView().getLogger().setTfCardStatus(monitorDevice.getOptions().getTFCardStatus());
                                    }
                                });
                            }
                        }
                    }
                });
        // && binds tighter than ||, so the channel capability set is added for a gateway when its
        // light flag is on, or for a touch NVR when its flag is on. It must be added before commit
        // sends the session.
        if (ListConstants.ODM_GW_CHANNEL_SUPPORT_LIGHT && mWrapper.isGateway() || ListConstants.ODM_TOUCH_NVR_CHANNEL_SUPPORT_LIGHT && mWrapper.isTouchNVR()) {
            session.appendChnCapabilitySet();
        }
        session.commit();
    }

    /**
     * 电池相关的功能
     */
    private void configBatteryFunction() {
        if (mWrapper == null) {
            return;
        }
        // The battery display is configured only for single-channel devices, gateways and touch
        // NVRs; multi-channel devices keep whatever is shown.
        if (mWrapper.getChannelCount() == 1 || mWrapper.isGateway() || mWrapper.isTouchNVR()) {
            if (mWrapper.isTouchNVR()) {
                // A touch NVR reports channel state through isChannelEnabled, other devices
                // through a numeric channel status; null or zero counts as off in both cases.
                Boolean isChannelEnabled = mDevice.getOptions().isChannelEnabled(mChannel);
                if (null == isChannelEnabled || !isChannelEnabled) {
                    //通道没打开，不配置电池电量
                    showBatteryInfo("none", 0, false);
                    return;
                }
            } else {
                Integer chnStatu = mDevice.getOptions().getChannelStatus(mChannel);
                if (chnStatu == null || chnStatu.intValue() == 0) {
                    //通道没打开，不配置电池电量
                    showBatteryInfo("none", 0, false);
                    return;
                }
            }
            configBatteryInfo();
        }
    }

    private void configBatteryInfo() {
        Options options = mDevice.getOptions();
        //电池状态
        String bStatus = options.getChannelBatteryStatus(mChannel);
        //是否为带电池的通道
        boolean isBatteryChannel = true;
        //如果是融合网关，需要判断是否是带电池的ipc
        if (mWrapper.isTouchNVR()) {
            String device = options.getChannelDevType(mChannel);
            // On a touch NVR a channel counts as battery-powered only when its device type
            // contains "BATTERY_IPC"; an empty type counts as no battery.
            isBatteryChannel = !TextUtils.isEmpty(device) && device.contains("BATTERY_IPC");
        }
        // The status is compared after lowercasing, so "None" or "NONE" is also treated as no
        // battery.
        if (isBatteryChannel && bStatus != null && !"none".equals(bStatus.toLowerCase())) {
            Boolean charge = options.isChannelOnCharging(mChannel);
            Integer batteryValue = options.getChannelBattery(mChannel);
            // A null battery value is shown as no battery info.
            if (batteryValue == null) {
                showBatteryInfo("none", 0, false);
                return;
            }
            // A null charging flag counts as not charging.
            showBatteryInfo(bStatus, batteryValue, charge != null && charge.booleanValue());
            String serialId = mWrapper.getSerialID();
            // The battery level is logged only for serials with the "JAB" prefix, the same prefix
            // reconnectAndPlay and onPlayError check.
            if (!TextUtils.isEmpty(serialId) && serialId.startsWith("JAB")) {
                getView().getLogger().battery(batteryValue);
            }
        } else {
            showBatteryInfo("none", 0, false);
        }
    }

    private void showBatteryInfo(String bStatus, int batteryValue, boolean charge) {
        // Group and demo wrappers never show battery info, whichever of the callers above asks.
        if (mWrapper.isGroup() || mWrapper.isDemo()) {
            return;
        }
        List<Integer> capabilities = mWrapper.getInfo().getCapabilities();
        // A null capability list still shows the info; only a list containing 19 hides it.
        if (null == capabilities || !capabilities.contains(19)) {
            getView().showBatteryInfo(bStatus, batteryValue, charge);
        }
    }

    protected void syncTime(MonitorDevice device) {
        if (null == device || mSyncTime) {
            return;
        }
        //同步时间
        mSyncTime = true;
        // The device clock is set to the phone's current epoch time in whole seconds.
        device.getOptions().newSetSession()
                .synchronisedTime((int) (System.currentTimeMillis() / 1000))
                .closeAfterFinish()
                .usePassword().commit();
    }

    private boolean checkTFCardStatus() {

        final String tfCardStatus = mCamera.getOptions().getTFCardStatus();

        // "no_tfcard" also turns off the extra fetch in checkOption. "exception" and "abnormal"
        // show the error layout. Any other value, including null, lets the search go on.
        if ("no_tfcard".equals(tfCardStatus)) {
            mCheckAgainTfCard = false;
            getView().showNoTFCard();
            return false;
        } else if ("exception".equals(tfCardStatus) || "abnormal".equals(tfCardStatus)) {
            getView().showTFCardError();
            return false;
        }
        getView().showNormalTFCardLayout();
        return true;
    }

    private boolean checkConnection(boolean isSearch, long date) {
        // Three cases: while connecting it returns false without calling connect again; when
        // disconnected it starts a connect and returns false; when connected it returns true.
        boolean success = true;
        if (!mCamera.isConnecting()) {
            if (!mCamera.isConnected()) {
                mCamera.connect();
                getView().getLogger().connect();
                success = false;
            }
        } else {
            success = false;
        }

        // On failure the request is saved for the connect callback. A search also shows loading,
        // while a play relies on startPlay, which shows loading itself.
        if (!success) {
            if (isSearch) {
                getView().showLoading();
                mTime2Search = date;
            } else {
                mTime2Play = date;
            }
        }
        return success;
    }

    /**
     * Example: a level of 4 or 5 shows error -80, a level of 1 to 3 shows -90, and 0, null or
     * anything above 5 passes.
     */
    private boolean checkBatteryPowerLow() {
        Integer batteryValue = mCamera.getOptions().getChannelBattery(mChannel);
        if (batteryValue != null && batteryValue != 0) {
            if (3 < batteryValue && batteryValue <= 5) {
                getView().showPlayError(-80, mChannel);
                return false;
            }
            if (0 < batteryValue && batteryValue <= 3) {
                getView().showPlayError(-90, mChannel);
                return false;
            }
        }
        return true;
    }

    private boolean checkOption(final long date) {
        //判断当前是不是NVR，如果不是NVR，但是没获取到Option，或者Option中没有TF卡状态，则需要查询
        final boolean hasOption = mWrapper.isNVR() || mCamera.getOptions().isGot() && !TextUtils.isEmpty(mCamera.getOptions().getTFCardStatus());
        //已获取到option
        if (hasOption) {
            return true;
        }

        //如果需要再次查询TF卡状态
        if (mCheckAgainTfCard) {
            // Only the first miss starts a fetch and returns false. Later misses return true, so
            // the search goes on, and an empty status then passes checkTFCardStatus.
            mCheckAgainTfCard = false;
            //获取option
            getView().showLoading();
            Options options = mCamera.getOptions();
            options.newGetSession()
                    .closeAfterFinish()
                    .usePassword()
                    .addListener(new OptionSessionCallback() {
                        @Override
                        public void onSessionListener(MonitorDevice device, int errCode, int seq, int paramType) {
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The listener ignores errCode: after any result it
                                        // updates the timezone from mDevice and runs the whole
                                        // search again with checkEnd false.
                                        updateTimezone(mDevice);
                                        //搜索同一天的记录
                                        searchSameDayRecord(date);
                                    }
                                });
                            }
                        }
                    })
                    .appendTFCardManager(false)
                    .appendSystemOperation(false)
                    .commit();
            return false;
        }

        return true;
    }

    /**
     * Returns true only when the cache was shown. Example with checkEnd: date 1 000 000 ms gives
     * endTime 1 000; a last cached record ending at 990 counts as stale and forces a fresh search,
     * while one ending at 1 005 is shown.
     */
    private boolean searchViaCache(final int start, boolean checkEnd, final long date) {
        Events events = mCamera.getEvents();
        // 判断缓存中是否有最近120秒的的数据
        if (events.hasRecordFoundInXSecond(start, 120)) {
            List<EventProperty> cacheList = events.getAllRecords();
            //是否需要检测结尾
            if (checkEnd && cacheList != null && !cacheList.isEmpty()) {
                //用date转换为对应的秒数
                int endTime = (int) (date / 1000);
                if (cacheList.get(cacheList.size() - 1).getEndTime() <= endTime) {
                    return false;
                }
            }
            getView().showSearchResult(true, cacheList, events.getSecondDuration());
            return true;
        }
        return false;
    }

    private void performSearch(final int start, final int end) {
        getView().onSearchStart();
        // Any session still running is cancelled so its results cannot arrive after this newer
        // search.
        SearchSession session = mCamera.getEvents().getExistSession();
        if (session != null) {
            session.cancel();
        }
        //取得当前相机的录像事件
        mCamera.getEvents().newSession()
                .from(start)
                .to(end)
                .addListener(new SearchSessionCallback() {
                    @Override
                    public void onSearchResult(final MonitorCamera monitorCamera, final int resultCode) {
                        //播放器不在当前界面
                        if (!isEnabled()) {
                            return;
                        }

                        //不是同一个相机，说明是条错误消息，直接无视它
                        if (!monitorCamera.equals(mCamera)) {
                            return;
                        }

                        EventControlContact.IView view = getView();
                        if (view == null) {
                            return;
                        }
                        view.getGLSurfaceView().post(new Runnable() {
                            @Override
                            public void run() {
                                // Result code 0 shows the cached records, 1 shows an empty
                                // success, and any other code shows a failure; the last two also
                                // hide the loading on the render pipe.
                                if (resultCode == 0) {
                                    if (mCamera == null) {
                                        return;
                                    }
                                    //查询有结果
                                    view.showSearchResult(true, mCamera.getEvents().getAllRecords(), mCamera.getEvents().getSecondDuration());
                                    view.getLogger().recordFound(true);
                                } else if (resultCode == 1) {
                                    //查询无结果
                                    view.showSearchResult(true, null, 0);
                                    if (mRenderPipe != null) {
                                        mRenderPipe.dismissLoading(mChannel);
                                    }
                                    view.getLogger().recordFound(false);
                                } else {
                                    //查询失败了，给他提示
                                    view.showSearchResult(false, null, 0);
                                    if (mRenderPipe != null) {
                                        mRenderPipe.dismissLoading(mChannel);
                                    }
                                }
                            }
                        });
                    }
                }).commit();
    }

    @Override
    public void searchSameDayRecord(long timeMillis) {
        // checkEnd false means cached records are used whenever the 120-second test passes,
        // however their end time compares with the date.
        searchSameDayRecord(timeMillis, false);
    }

    @Override
    public void searchSameDayRecord(final long date, boolean checkEnd) {
        if (!beforeSearch(date)) {
            return;
        }
        // Both bounds are GMT seconds for the whole day containing date; the cache check uses only
        // the start bound.
        int[] timeInterval = CommonEventControlPresenter.getSearchTimeInterval(date);
        // 先查询缓存
        if (searchViaCache(timeInterval[0], checkEnd, date)) {
            return;
        }
        //无缓存执行搜索
        performSearch(timeInterval[0], timeInterval[1]);
    }

    @Override
    public void searchOnExistSession() {
        SearchSession session = mCamera.getEvents().getExistSession();
        if (session != null) {
            session.addListener(new SearchSessionCallback() {
                @Override
                public void onSearchResult(final MonitorCamera monitorCamera, final int resultCode) {
                    if (!isEnabled() || !monitorCamera.equals(mCamera)) {
                        return;
                    }
                    EventControlContact.IView view = getView();
                    if (view == null) {
                        return;
                    }
                    view.getGLSurfaceView().post(new Runnable() {
                        @Override
                        public void run() {
                            if (resultCode == 0) {
                                if (mCamera == null) {
                                    return;
                                }
                                view.showSearchResult(true, mCamera.getEvents().getAllRecords(), mCamera.getEvents().getSecondDuration());
                            } else if (resultCode == 1) {
                                view.showSearchResult(true, null, 0);
                                mRenderPipe.dismissLoading(mChannel);
                            } else {
                                view.showSearchResult(false, null, 0);
                                mRenderPipe.dismissLoading(mChannel);
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public List<EventProperty> getRecords() {
        return mCamera.getEvents().getAllRecords();
    }

    @Override
    public void loadRecordSchedule() {
        DeviceWrapper wrapper = getRealWrapper(mChannel);
        // NVR wrappers below version "02080900" get no schedule, and the view is not told.
        if (wrapper.isNVR() && !wrapper.isGreaterOrEqualVersion("02080900")) {
            return;
        }
        // A loaded schedule is shown at once; otherwise it is loaded and shown from the callback,
        // unless the presenter was disabled or the camera changed meanwhile.
        if (mCamera.getEvents().isRecordScheduleLoaded()) {
            getView().showRecordSchedule(mCamera.getEvents().getRecordSchedule(), mChannel);
        } else {
            mCamera.getEvents().loadRecordSchedule(new SearchSessionCallback() {
                @Override
                public void onSearchResult(MonitorCamera monitorCamera, int i) {
                    if (!isEnabled() || !monitorCamera.equals(mCamera)) {
                        return;
                    }
                    getView().showRecordSchedule(mCamera.getEvents().getRecordSchedule(), mChannel);
                }
            });
        }
    }

    @Override
    public EventProperty findEvent(int startTime) {
        return mCamera.getEvents().findNext(startTime);
    }

    @Override
    public List<EventProperty> findEvents(int startTime, int endTime) {
        return mCamera.getEvents().find(startTime, endTime);
    }

    private boolean beforePlay(int startTime) {
        // Playback needs only a connected camera; a false result leaves the start second in
        // mTime2Play.
        if (!checkConnection(false, startTime)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean startPlay(int startTime) {
        return startPlay(startTime, true);
    }

    @Override
    public boolean startPlay(int time, boolean tagEnabled) {
        // 寻找下一次录像
        //开始时间的秒数+1开始找
        EventProperty eventProperty = tagEnabled ?
                mCamera.getEvents().findNext(time + 1)
                : mCamera.getEvents().find(time);

        if (null == eventProperty) {
            getView().showNoRecord();
            return false;
        }
        //播放前检查
        if (!beforePlay(time)) {
            mRenderPipe.showLoading(mChannel);
            getView().hidePlayButton();
            return false;
        }
        startTime2play(mWrapper, time, eventProperty);
        return true;
    }

    /**
     * Example: on an Lv device a time of 100 with a record starting at 120 plays from 120; other
     * devices keep 100.
     */
    private void startTime2play(DeviceWrapper wrapper, int time, EventProperty eventProperty) {
        getView().hidePlayButton();

        int startTime = time;
        if (wrapper.isLvDevice() && startTime < eventProperty.getStartTime()) {
            startTime = eventProperty.getStartTime();
        }

        // The record, start second and playback flag are set in one commit, which is how the
        // player is told to start playing.
        mPlayer.getProperty()
                .put("PROP_PLAYBACK_LOCAL_TIME", eventProperty)
                .put("PROP_PLAYBACK_TIME", startTime)
                .put("PROP_PLAYBACK_STATE", true)
                .commit();
        //添加日志信息
        getView().getLogger().startPlayback();
        getView().getLogger().startStream();
        // The completion task fires after DELAY_TIME unless onFrame cancels it or runs it early;
        // its tag lets stopPlay and onTimeout tell whether playback is still tracked.
        mPlayBackDoneTimeTag = TimeoutManager.getInstance().addTask(DELAY_TIME, this);
    }

    @Override
    public void startRecord() {
        super.startRecord();
        // Scrolling between channels is locked while recording on multi-channel, non-demo
        // wrappers.
        if (!mWrapper.isDemo() && mWrapper.getChannelCount() > 1) {
            mRenderPipe.enableScroll(false);
        }
    }

    @Override
    public void stopRecord(boolean isUserDemand) {
        super.stopRecord(isUserDemand);
        if (getContext() == null) {
            return;
        }
        // Scrolling comes back only outside landscape, matching screenOrientationChange, which
        // keeps it locked in landscape.
        if (getContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            if (!mWrapper.isDemo() && mWrapper.getChannelCount() > 1) {
                mRenderPipe.enableScroll(true);
            }
        }
    }

    /**
     * 切换回放模式
     *
     * @param replayModel 回放模式
     */
    @Override
    public void changeReplayMode(int replayModel) {

    }

    /**
     * 获取当前回放模式
     */
    @Override
    public int getCurrentReplayMode() {
        // Always 0; changeReplayMode above does nothing.
        return 0;
    }

    @Override
    public boolean pausePlay() {
        // Pausing is the same as stopping, so resuming has to go through startPlay.
        return stopPlay();
    }

    @Override
    public boolean stopPlay() {
        // Returns true only when playback was active; in that case the flag is cleared, the stop
        // is logged and the completion task is removed with its tag reset to -1.
        if ((boolean) mPlayer.getProperty().get("PROP_PLAYBACK_STATE")) {
            mPlayer.getProperty().put("PROP_PLAYBACK_STATE", false).commit();
            getView().getLogger().stopPlayback();
            if (mPlayBackDoneTimeTag != -1) {
                TimeoutManager.getInstance().removeTask(mPlayBackDoneTimeTag);
                mPlayBackDoneTimeTag = -1;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean reconnectAndPlay(int seekTime) {
        // For serials with the "JAB" prefix a wake-up is logged before playback is retried.
        String serialID = mWrapper.getSerialID();
        if (!TextUtils.isEmpty(serialID) && serialID.startsWith("JAB")) {
            getView().getLogger().batteryWake();
        }
        return startPlay(seekTime);
    }

    @Override
    public boolean isThirdDevice(String channel) {
        if (null == mWrapper || TextUtils.isEmpty(channel)) {
            return false;
        }
        // Only "2" and "3" are mapped; any other value, an empty string or a missing wrapper gives
        // false.
        switch (channel) {
            case "2":
                return mWrapper.isLvDevice();
            case "3":
                return mWrapper.isOneNetDevice();
            default:
                return false;
        }
    }

    @Override
    public void gotoTfCardSetting() {
        // The id comes from the channel's real wrapper, while sharing and permission 8 are checked
        // on mWrapper; a shared device without that permission opens nothing.
        DeviceWrapper wrapper = getRealWrapper(mChannel);
        if (mWrapper.isFromShare()) {
            if (mWrapper.getShare().isAllow(8)) {
                Router.build("com.bravora.modulemain.activity.setting.TFCardSettingActivity")
                        .with("uid_key", wrapper.getInfo().getEseeid())
                        .go(this.getContext());
            }
        } else {
            Router.build("com.bravora.modulemain.activity.setting.TFCardSettingActivity")
                    .with("uid_key", wrapper.getInfo().getEseeid())
                    .go(getContext());
        }
    }

    @Override
    public void reconnectAndCountDown() {
        if (null == mHandler) {
            return;
        }
        // Each call posts the same Runnable again, and the removeCallbacks on stream start drops
        // every such post. After onDettach mHandler is null and this does nothing.
        if (null == mReconnectBatteryTipsRunnable) {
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
        mHandler.postDelayed(mReconnectBatteryTipsRunnable, DELAY_TO_RECONNECT_BATTERY_TIPS);
    }

    @Override
    public boolean hasRecord(int timeStamp, boolean tagEnabled) {
        if (null == mCamera.getEvents()) {
            return false;
        }
        // Uses the same lookup rule as startPlay, so a true result means startPlay will find a
        // record for the same arguments.
        return tagEnabled ?
                (mCamera.getEvents().findNext(timeStamp + 1) == null ? false : true)
                : (mCamera.getEvents().find(timeStamp) == null ? false : true);
    }

    @Override
    public boolean hasTFCardOrCloud() {
        // A null or unknown status counts as able to record; only "no_tfcard" counts as missing.
        boolean canRecord = !TextUtils.equals("no_tfcard", mCamera.getOptions().getTFCardStatus());
        boolean canCloud = mCamera.getEvents() != null;
        return canRecord && canCloud;
    }

    @Override
    public void showRenderPipeLoading() {
        if (mRenderPipe != null) {
            mRenderPipe.showLoading(mChannel);
        }
    }

    @Override
    public void dismissRenderPipeLoading() {
        if (mRenderPipe != null) {
            mRenderPipe.dismissLoading(mChannel);
        }
    }

    @Override
    public void onFrame(long timestamp, int frameType, int channel) {
        DeviceWrapper wrapper = getRealWrapper(channel);
        EventControlContact.IView view = getView();
        // 这里需要添加时区的时间偏移，不加的话，GMT时区的话回放播放时间显示为0
        view.showPlayTime(timestamp + wrapper.getDisplay().getTimezoneOffset());
        // 应该在这里判断是哪个通道的时间发生变化，显示对应的时间
        if (channel != mChannel) {
            return;
        }
        try {
            // Each frame on the selected channel cancels the completion task, so DELAY_TIME
            // passing without frames is not taken as the end on its own.
            if (mPlayBackDoneTimeTag != -1) {
                TimeoutManager.getInstance().cancelTask(mPlayBackDoneTimeTag);
            }

            int recordMaxEndTime = mDevice.getCamera(mChannel).getEvents().getRecordMaxEndTime();

            if (recordMaxEndTime <= 0) return;
            // 接近最后一段录像的结束时间时，直接触发播放完成
            if (timestamp >= getZeroTimeZoneTimeMillis(recordMaxEndTime * 1000L) - 20000L && mPlayBackDoneTimeTag != -1) {
                TimeoutManager.getInstance().doTask(mPlayBackDoneTimeTag);
            }
        } catch (Exception e) {
            //ignore
        }
    }

    @Override
    public void onPlayError(final MonitorDevice device, final int state, final int channel) {
        //页面已销毁或不可用时不处理
        if (getView() == null || !isEnabled()) {
            return;
        }
        //停止播放
        if (channel == mChannel) {
            stopPlay();
        }

        EventControlContact.IView view = getView();
        view.getGLSurfaceView().post(new Runnable() {
            @Override
            public void run() {
                if (getView() == null || !isEnabled()) {
                    //已经销毁
                    return;
                }
                // Loading is hidden on the channel that reported the error.
                mRenderPipe.dismissLoading(channel);
                //播放完成
                if (state == -10) {
                    // On online Lv or OneNet devices, playback that started exactly at the last
                    // record's start is taken as complete. PROP_PLAYBACK_TIME holds the possibly
                    // clamped start set by startTime2play.
                    if ((mWrapper.isOneNetDevice() || mWrapper.isLvDevice()) && NetworkUtil.isNetworkConnected(getContext())) {
                        //判断最后一个录像是否播放完整
                        List<EventProperty> list = device.getCamera(channel).getEvents().getAllRecords();
                        if (null != list && !list.isEmpty()) {
                            EventProperty eventProperty = list.get(list.size() - 1);
                            int playTime = (int) mPlayer.getProperty().get("PROP_PLAYBACK_TIME");
                            if (eventProperty.getStartTime() == playTime) {
                                getView().showPlayCompleted(true);
                                return;
                            }
                        }
                    }
                    //当前设备是否可以回放
                    if (!getRealWrapper(channel).getDisplay().isPlaybackEnabled()) {
                        getView().showPlayError(-40, channel);
                    } else {
                        getView().showPlayError(state, channel);
                    }
                } else if (state == -50) {
                    //非组连接设备，通过电池序列号判断
                    if (!mWrapper.isGroup()) {
                        String serialID = mWrapper.getSerialID();
                        if (!TextUtils.isEmpty(serialID) && serialID.startsWith("JAB")) {
                            //设备休眠
                            getView().showPlayError(-60, channel);
                            getView().getLogger().batterySleep();
                        }
                    }
                } else {
                    getView().showPlayError(state, channel);
                }
            }
        });
    }

    /**
     * Returns 1 for "MMDDYYYY" and 2 for "DDMMYYYY"; missing options, an empty format or any other
     * format give 0.
     */
    private int getOSDFormat() {
        MonitorDevice device = mWrapper.getDevice();
        Options options = device.getOptions();
        if (!options.isGot()) {
            return 0;
        }
        int result = 0;
        String osdFormat = options.getOSDFormat(false);
        if (TextUtils.isEmpty(osdFormat)) {
            return 0;
        }
        if (osdFormat.equals("MMDDYYYY")) {
            result = 1;
        } else if (osdFormat.equals("DDMMYYYY")) {
            result = 2;
        }
        return result;
    }

    /**
     * Example: for a timezone of 8 the input drops by 8 × 3600 × 10 = 288 000. Inputs of zero or
     * below, and a null or zero timezone, are returned unchanged.
     */
    private long getZeroTimeZoneTimeMillis(long currentTimeMillis) {
        long zeroTimeZoneTimeMillis = currentTimeMillis;
        if (currentTimeMillis > 0) {
            Integer timezone = mWrapper.getDisplay().getTimezone();
            if (timezone != null && timezone != 0) {
                zeroTimeZoneTimeMillis = currentTimeMillis - timezone * 3600 * 10;
            }
        }
        return zeroTimeZoneTimeMillis;
    }

    private void initTimezone() {
        // Applies only to single-channel devices and to gateways not used as an NVR; a null cached
        // timezone skips the loop.
        if (mDevice.getChannelCount() == 1 || (mWrapper.isGateway() && !ListConstants.ODM_GW_USE_AS_NVR)) {
            Integer timezone = mWrapper.getDisplay().getTimezone();
            if (null != timezone) {
                int format = getOSDFormat();
                for (int i = 0, count = mDevice.getChannelCount(); i < count; i++) {
                    // The OSD format is set on every channel, but the timezone only when the
                    // wrapper is below version "3000000".
                    if (!mWrapper.isGreaterOrEqualVersion("3000000")) {
                        mDevice.setTimezone(timezone, i);
                    }
                    mDevice.setOSDFormat(format, i);
                }
            }
        }
    }

    private void updateTimezone(MonitorDevice monitorDevice) {
        if (monitorDevice.getChannelCount() == 1 || mWrapper.isMultiOnSingle()) {
            Integer timezone = monitorDevice.getOptions().getTimezone(false);
            if (null != timezone) {
                // A zero timezone reported by the device is not copied, so the cache keeps its
                // previous value.
                if (timezone != 0) {
                    mWrapper.getDisplay().getCache().setTimezone(timezone);
                }
            }
        }
    }

    @Override
    public void onTimeout(int tag) {
        // 超过指定时间后，不管怎么样，直接发送播放完成的消息吧。
        if (mPlayBackDoneTimeTag == -1) {
            return;
        }
        //停止视频
        stopPlay();
        if (getView() == null) {
            return;
        }
        getView().getGLSurfaceView().post(new Runnable() {
            @Override
            public void run() {
                // The view may have detached before the post runs.
                if (getView() == null) {
                    return;
                }
                // Completion is shown even if stopPlay found playback already stopped.
                getView().showPlayCompleted(true);
            }
        });
    }

    @Override
    public void screenOrientationChange(int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!mWrapper.isDemo() && mWrapper.getChannelCount() > 1) {
                mRenderPipe.enableScroll(false);
            }
        } else {
            // In portrait, scrolling is restored unless the current channel is recording, which
            // keeps the lock set by startRecord.
            if (!isRecording(mChannel)) {
                if (!mWrapper.isDemo() && mWrapper.getChannelCount() > 1) {
                    mRenderPipe.enableScroll(true);
                }
            }
        }
    }

    /**
     * 录像回放超过10s即认为回放完成
     */
    private static final int DELAY_TIME = 10 * 1000;

    /**
     * -1 means no completion task is tracked. It is volatile so a change made on one thread is
     * seen by callbacks running on another.
     */
    private volatile int mPlayBackDoneTimeTag = -1;        //监听计时

    private class OptionBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("DEVICE_OPTION_CHANGED".equals(intent.getAction())) {
                String uid = intent.getStringExtra("uid_key");
                // Only broadcasts whose uid matches this wrapper's UID re-apply the timezone; an
                // empty uid or a detached wrapper is ignored.
                if (!TextUtils.isEmpty(uid) && mWrapper != null && uid.equals(mWrapper.getUID())) {
                    initTimezone();
                }
            }
        }
    }

}
