/*
 * Hosts live playback of one monitor device or device group. In onCreate it binds the layout,
 * resolves the device wrapper from the intent, builds per-channel CameraHelper state and loads or
 * creates the display cache for the selected channel. It then registers local and system broadcast
 * receivers and a device event callback. Most device callbacks are re-posted through mHandler and
 * reach protected hook methods, which subclasses override to update the UI. getDeviceInfo and
 * loadRecordSchedule send option sessions whose results come back through the same hooks, and
 * onDestroy unregisters everything and writes the display caches back to HabitCache.
 */
package com.bravora.modulemain.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.jagles.connect.listener.osd.FrameResultAbs;
import com.app.jagles.connect.listener.playback.FramePlaybackAbs;
import com.app.jagles.connect.listener.searchBackTime.SearchRecordTimeAbs;
import com.app.jagles.view.JAGLSurfaceView;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.device.event.SearchRecordTimeListener;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.dalvafen.bussiness.player.RenderPipe;
import com.dalvafen.bussiness.player.listener.OnRenderChangedListener;
import com.dalvafen.bussiness.player.listener.SurfaceCallback;
import com.dalvafen.device.pojo.DeviceDetailInfo;
import com.dalvafen.http.pojo.device.CameraInfo;
import com.dalvafen.http.pojo.device.DeviceGroupInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.manager.GroupListManager;
import com.dalvafen.modulelist.pojo.wrapper.BaseDevWrapper;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.pojo.DeviceInfoCacheInfo.DeviceDisplayBean;
import com.bravora.commonutils.pojo.Size;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.utils.TimeoutManager;
import com.bravora.commonutils.utils.encryption.AESOperatorUtil;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.widget.LoadingLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * 提供对<code>MonitorDevice</code>的基本使用
 * 默认已完成的操作
 * 1.初始化设备缓存配置
 * 2.注册设备事件回调与录像搜索监听
 */
public abstract class BasePlayActivityV2 extends ODMDisplayActivityV2 implements OnRenderChangedListener, SurfaceCallback {

    /**
     * Public extra keys for callers; initData itself reads the extras "uid_key" and "channel".
     */
    public static final String INTENT_DEVICE_ID = "intent_device_id";
    public static final String DEMO_CENTER_DEVICE_INFO = "demo_center_device_info";
    public static final String BUNDLE_DEVICE_INFO = "_device_info";

    protected boolean mIsOnPlayback = false;

    /**
     * True from onPause until the next onResume, so subclasses can tell whether the activity is in
     * the foreground.
     */
    protected boolean mIsStop;

    protected boolean mIsPlayHls;//是否正在播放HLS

    @BindView(R2.id.jgl_surface_display)
    public JAGLSurfaceView mGLVideoDisplay;

    @BindView(R2.id.ll_base_loading)
    public LoadingLayout mLoadingLl;

    /**
     * Kept so onDestroy can unregister the same instance that initReceiver registered; set to null
     * once unregistered.
     */
    private DeviceEventCallback mDeviceEventCallback;

    /**
     * Resolved in initData by device id, from the device list first and the group list second;
     * mMonitorDevice is the device it wraps.
     */
    protected DeviceWrapper mBaseDevWrapper;
    protected MonitorDevice mMonitorDevice;
    /**
     * Only one of mDeviceInfo and mDeviceGroupInfo is filled, chosen by the wrapper kind in
     * initData.
     */
    protected DeviceInfo mDeviceInfo;
    protected DeviceGroupInfo mDeviceGroupInfo;
    /**
     * Supplies the per-channel frame size that getDisplayAspectMode uses for aspect mode 3.
     */
    protected RenderPipe mRenderPipe;
    /**
     * Forwards record-search results to onRecordSearchResult on the thread that delivers them;
     * created in initReceiver and set to null in onDestroy.
     */
    protected SearchRecordTimeListener mSearchRecordTimeListener;
    /**
     * Tips：主要是因为Handler会延迟消息发送，所以正常关闭时也会造成Handler有消息等待发出，此时需要在onDestroy中清用{@link Handler#removeCallbacksAndMessages(Object)}法消息
     */
    private final Handler mHandler = new Handler();
    /**
     * Both receivers are registered in initReceiver and unregistered in onDestroy, the first with
     * LocalBroadcastManager and the second with the activity itself.
     */
    private DeviceDataReceiver mReceiver;
    private SystemBroadcastReceiver mSystemBroadcastReceiver;
    
    /**
     * Display beans keyed by device connect key; initDeviceCache adds to it and
     * saveDeviceCacheInfo writes every entry to HabitCache when the activity is destroyed.
     */
    protected Map<String, DeviceDisplayBean> mDisplayCacheBean = new HashMap<>();
    /**
     * 设备缓存信息
     */
    protected DeviceDisplayBean mCurrentCache;

    protected DeviceDetailInfo mDeviceDetailInfo;
    /**
     * 当前选中的通过
     */
    protected int mCurrentSelectChannel;

    /**
     * Shared TimeoutManager instance fetched in initData for subclasses to use.
     */
    protected TimeoutManager mTimeoutManager;

    public enum WallMode {
        left,
        down,
        up,
        none
    }

    public enum DeviceType {
        TYPE_360,
        TYPE_180,
        TYPE_720,
        TYPE_CX,
        TYPE_Light,
        TYPE_GW,
        TYPE_F5,
        TYPE_DEMO,
        TYPE_Double_Light,
    }

    /**
     * One CameraHelper per channel, built in initData, so list index equals channel number.
     */
    protected List<CameraHelper> mCameraHelpers;

    /**
     * Channel taken from the intent extra "channel", defaulting to 0; it also seeds
     * mCurrentSelectChannel.
     */
    protected int mLastChannel;

    /**
     * 获取布局ID
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * 设备远程数据获取成功时回调
     *
     * @param deviceKey 设备connect key
     * @param channel   通道
     * @return 是否已处理过该回调
     */
    protected boolean onRemoteDataArrived(final String deviceKey, final int channel) {
        // Called on the handler's thread after a get session returns result 0, with the channel
        // selected at that moment; the return value is not read in this class.
        return false;
    }

    /**
     * 状态发生变化时回调
     *
     * @param key           设备connect key
     * @param channelState  通道状态
     * @param connectChannel 连接的通道
     * @return 是否已处理过该回调
     */
    protected boolean onOpenStreamChange(final String key, final int channelState, int connectChannel) {
        // Reached from onOpenChanged through mHandler, with the device connect key in place of the
        // device object.
        return false;
    }

    protected boolean onVideoServiceChange(String key, int type, int channel) {
        return false;
    }

    protected void onDeviceCacheInfoUpdated(final String deviceID, final int channel) {

    }

    /**
     * 设备缓存显示UI信息初始化
     * 特殊情况重写该方法
     *
     * @param isNewCache 是否新建设备缓存
     */
    protected void initDeviceCacheDisplay(boolean isNewCache) {

    }

    /**
     * Reached from onConnectChanged through mHandler; the callback's cmd argument arrives as
     * channel, and the return value is ignored here.
     */
    protected boolean onConnectDeviceChanged(final MonitorDevice monitorDevice, final int deviceState, final int channel) {
        return false;
    }

    protected void onNetworkChanged() {

    }

    protected void onPowerChanged() {

    }

    /**
     * From playback OSD events, ms is the OSD time times 1000, so time 5 arrives as 5000.
     */
    protected void onFrameResult(long ms, final int channel) {

    }
    
    protected void onRecordSearchResult(int startTime, int endTime, int num, int cmdNum, int channel) {

    }

    protected void onPlaybackFrameResult(int time, int channel) {

    }

    /**
     * duration is 0 when the device reports OOB parameters and System.currentTimeMillis() when the
     * mode comes from the g-sensor.
     */
    protected void onOOBFrameResultCall(final int increase, final int angle, long duration) {

    }

    protected void onFishParamResultCall(float centerX, float centerY, float oriRadius, float radius, float mZoom, float stretch, byte[] data, int dataLen, int type) {

    }

    /**
     * Unlike the other hooks, this one is called directly on the thread that delivers
     * onRecordDuration, not posted through mHandler.
     */
    protected void onRecordVideoDuration(long duration, int channel) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind so that mGLVideoDisplay and mLoadingLl
        // resolve; initData needs mGLVideoDisplay through initDeviceCache and
        // getDisplayAspectMode.
        setContentView(getLayoutId());
        ButterKnife.bind(this);

        // initData must run before initReceiver, which registers the event callback on the
        // mMonitorDevice resolved here.
        initData();
        initView();
        initReceiver();
        addListener();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // mIsStop mirrors the resume/pause lifecycle: false while resumed, true after onPause.
        mIsStop = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsStop = true;
    }

    @Override
    protected void onDestroy() {
        // Receivers and the device callback are removed before the caches are saved and
        // super.onDestroy runs, so no new events arrive during teardown.
        if (null != mReceiver) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        if(mSystemBroadcastReceiver != null){
            unregisterReceiver(mSystemBroadcastReceiver);
            mSystemBroadcastReceiver = null;
        }
        if (mDeviceEventCallback != null) {
            // Unregisters through the wrapper's device, the same device mMonitorDevice was taken
            // from when the callback was registered.
            mBaseDevWrapper.getDevice().unregisterEventCallback(mDeviceEventCallback);
            mDeviceEventCallback = null;
        }

        mSearchRecordTimeListener = null;

        // Writes back every bean held in mDisplayCacheBean, including changes subclasses made to
        // mCurrentCache.
        saveDeviceCacheInfo();

        super.onDestroy();
        // Clears callbacks the device listeners already posted, so none reach the subclass hooks
        // after destruction.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // Expects non-null extras with the device id under "uid_key"; the id is looked up as a
        // device first and as a group second.
        String deviceID = bundle.getString("uid_key");

        mBaseDevWrapper = DeviceListManager.getDefault().findDevice(deviceID);
        if (null == mBaseDevWrapper) {
            mBaseDevWrapper = GroupListManager.getDefault().findGroup(deviceID);
        }
        if (null == mBaseDevWrapper) {
            return;
        }
        mMonitorDevice = mBaseDevWrapper.getDevice();
        // Device wrappers fill mDeviceInfo and group wrappers fill mDeviceGroupInfo;
        // initDeviceCache and getDeviceType rely on this split.
        if (!mBaseDevWrapper.isGroup()) {
            mDeviceInfo = mBaseDevWrapper.getInfo();
        } else {
            mDeviceGroupInfo = mBaseDevWrapper.getGroupInfo();
        }

        mCameraHelpers = new ArrayList<>();
        // Channel count comes from the wrapper, so a 4-channel device gets helpers for channels 0
        // to 3.
        for (int i = 0; i < mBaseDevWrapper.getChannelCount(); i++) {
            CameraHelper cameraHelper = new CameraHelper(i);
            mCameraHelpers.add(cameraHelper);
        }

        mLastChannel = bundle.getInt("channel", 0);
        mCurrentSelectChannel = mLastChannel;
        // The detail JSON is parsed only for device wrappers with a non-empty detail string; a
        // NullPointerException during parsing leaves mDeviceDetailInfo null.
        if (null != mDeviceInfo && !TextUtils.isEmpty(mDeviceInfo.getDetail())) {
            try {
                mDeviceDetailInfo = JAGson.getInstance().fromJson(mDeviceInfo.getDetail(), DeviceDetailInfo.class);
            } catch (NullPointerException e) {
                mDeviceDetailInfo = null;
            }
        }

        mTimeoutManager = TimeoutManager.getInstance();

        // Runs last, because it needs mCurrentSelectChannel and the device or group info set
        // above.
        initDeviceCache();
    }


    private void initView() {
        DeviceWrapper deviceWrapper = mBaseDevWrapper;
    }

    private void initReceiver() {
        // Listens on the local broadcast bus for the "ja_key_video_service" action.
        mReceiver = new DeviceDataReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ja_key_video_service");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);

        // Connectivity changes go to onNetworkChanged and screen-off goes to onPowerChanged.
        mSystemBroadcastReceiver = new SystemBroadcastReceiver();
        IntentFilter systemFilter = new IntentFilter();
        systemFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        systemFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mSystemBroadcastReceiver, systemFilter);

        // Device events can arrive off the UI thread, so most handlers below post to mHandler
        // before calling the subclass hooks.
        mDeviceEventCallback = new DeviceEventCallback() {

            @Override
            public void onConnectChanged(final MonitorDevice monitorDevice, final int deviceState, final int cmd) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onConnectDeviceChanged(monitorDevice, deviceState, cmd);
                    }
                });
            }

            @Override
            public void onOpenChanged(final MonitorDevice monitorDevice, final int deviceState, final int cmd) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onOpenStreamChange(monitorDevice.getConnectKey(), deviceState, cmd);
                    }
                });
            }

            @Override
            public int onRegisterParamGet() {
                return 3;
            }

            @Override
            public void onOOBParamAvailable(final int installMode, final int angle) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onOOBFrameResultCall(installMode, angle, 0);
                    }
                });
            }

            @Override
            public void onFishParamAvailable(final float centerX, final float centerY, final float oriRadius, final float radius,
                                             final float mZoom, final float stretch, final byte[] data, final int dataLen, final int deviceType) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onFishParamResultCall(centerX, centerY, oriRadius, radius, mZoom, stretch, data, dataLen, deviceType);
                    }
                });
            }

            @Override
            public void onGSensorParamAvailable(final long ms, final double sensor_x, final double sensor_y, final double sensor_z) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The z reading picks the mounting: strictly between -40 and 40 gives mode
                        // 0 at 360 degrees, anything else gives mode 1 at 180; z = 10 gives (0,
                        // 360) and z = 40 gives (1, 180).
                        if (sensor_z < 40 && sensor_z > -40) {
                            onOOBFrameResultCall(0, 360, System.currentTimeMillis());
                        } else {
                            onOOBFrameResultCall(1, 180, System.currentTimeMillis());
                        }
                    }
                });
            }

            @Override
            public void onPlaybackOSDAvailable(final int time, final int channel) {
                super.onPlaybackOSDAvailable(time, channel);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPlaybackFrameResult(time, channel);
                        // The OSD time is widened to long before multiplying, so time 5 becomes
                        // 5000 without int overflow.
                        onFrameResult(time * 1000L, channel);
                    }
                });
            }

            @Override
            public void onRecordDuration(final long ms, final int channel) {
                super.onRecordDuration(ms, channel);
                onRecordVideoDuration(ms, channel);
            }
        };
        // The callback stays registered until onDestroy removes it.
        mMonitorDevice.registerEventCallback(mDeviceEventCallback);

        mSearchRecordTimeListener = new SearchRecordTimeListener() {
            @Override
            public void onSearchRecordTimeCallBack(int startTime, int endTime, int num, int cmdNum, int channel) {
                BasePlayActivityV2.this.onRecordSearchResult(startTime, endTime, num, cmdNum, channel);
            }
        };

    }

    private void addListener() {

    }

    protected final void getDeviceInfo() {
        // Runs only for device wrappers whose port is null or not "80"; group wrappers have no
        // mDeviceInfo and send nothing.
        if (mDeviceInfo != null && (mDeviceInfo.getPort() == null || !mDeviceInfo.getPort().equals("80")))
            mMonitorDevice.getOptions(mCurrentSelectChannel).newGetSession()
                    .setTimeout(25000)
                    .appendDeviceInfo()
                    .appendModeSetting()
                    .appendSystemOperation(false)
                    .appendChannelStatus()
                    .appendChannelInfo()
                    .appendLedPwm()
                    .appendTFCardManager(false)
                    .appendWirelessManager()
                    .appendPtzManager()
                    .appendFeature()
                    .appendCapabilitySet()
                    .usePassword()
                    .closeAfterFinish()
                    .addListener(new OptionSessionCallback() {
                        @Override
                        public void onSessionListener(final MonitorDevice monitorDevice, int cmdResult, final int cmdType, int cmdArgv) {
                            // Result 0 means the session succeeded; result 2 triggers a reconnect
                            // for pre-connected devices; any other result is ignored.
                            if (0 == cmdResult) {
                                //获取成功，通知数据已到达
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // mCurrentSelectChannel is read when the posted runnable
                                        // runs, so a channel switch made after the request is what
                                        // gets reported.
                                        onRemoteDataArrived(monitorDevice.getConnectKey(), mCurrentSelectChannel);
                                    }
                                });
                            } else if (2 == cmdResult) {
                                //预连接的设备重新连接
                                BaseDevWrapper baseDevWrapper = mBaseDevWrapper;
                                if (baseDevWrapper instanceof DeviceWrapper) {
                                    DeviceWrapper deviceWrapper = (DeviceWrapper) baseDevWrapper;
                                    // Only pre-connected devices are cycled with disconnect then
                                    // connect on the currently selected channel.
                                    if (deviceWrapper.isPreConnect()) {
                                        deviceWrapper.getDevice().disconnect(mCurrentSelectChannel);
                                        deviceWrapper.getDevice().connect(mCurrentSelectChannel);
                                    }
                                }
                            }
                        }
                    })
                    .commit();
    }

    protected final void loadRecordSchedule() {
        // Shifts the current time by the raw zone offset and reads it in a GMT calendar, so the
        // calendar fields show local wall-clock time without daylight saving.
        Date date1 = new Date(System.currentTimeMillis() + TimeZone.getDefault().getRawOffset());
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        calendar.setTime(date1);
        int mounth = calendar.get(Calendar.MONTH);
        // MONTH is 0-based, so months 0 to 10 step back one year to the 1st of the same month, and
        // month 11 moves to day 1 of the current year; month 2 of year Y gives the 1st of month 2
        // of year Y-1. Time of day is kept.
        if (mounth - 11 < 0) {
            calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 1);
            calendar.set(Calendar.MONTH, mounth);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        } else {
            calendar.set(Calendar.DAY_OF_YEAR, 1);
        }
        // Both bounds are seconds since the epoch in the same shifted local time, cast to int.
        int start = (int) (calendar.getTimeInMillis() / 1000);
        int end = (int) ((System.currentTimeMillis() + TimeZone.getDefault().getRawOffset()) / 1000);

        // Asks for record information on the selected channel between start and end, with a 20000
        // timeout; results are handled as in getDeviceInfo.
        mMonitorDevice.getOptions(mCurrentSelectChannel).newGetSession()
                .usePassword()
                .closeAfterFinish()
                .setTimeout(20000)
                .appendRecordInfo(0, start, end)
                .addListener(new OptionSessionCallback() {
                    @Override
                    public void onSessionListener(final MonitorDevice monitorDevice, int cmdResult, int cmdType, int cmdArgv) {
                        if (0 == cmdResult) {
                            //获取成功，通知数据已到达
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    onRemoteDataArrived(monitorDevice.getConnectKey(), mCurrentSelectChannel);
                                }
                            });
                        } else if (2 == cmdResult) {
                            //预连接的设备重新连接
                            BaseDevWrapper baseDevWrapper = mBaseDevWrapper;
                            if (baseDevWrapper instanceof DeviceWrapper) {
                                DeviceWrapper deviceWrapper = (DeviceWrapper) baseDevWrapper;
                                if (deviceWrapper.isPreConnect()) {
                                    deviceWrapper.getDevice().disconnect(mCurrentSelectChannel);
                                    deviceWrapper.getDevice().connect(mCurrentSelectChannel);
                                }
                            }
                        }
                    }
                }).commit();
    }

    /**
     * 初始化设置的显示信息
     */
    protected void initDeviceCache() {
        int deviceType = getDeviceType();
        CameraInfo channelInfo = mBaseDevWrapper.getCameraInfo(mCurrentSelectChannel);
        // Groups (device type 3) are cached under their group id; everything else is cached under
        // the device connect key.
        String deviceKey = mBaseDevWrapper.getDevice().getConnectKey();
        //缓存中是否有配置信息
        DeviceDisplayBean displayBean = HabitCache.getDeviceDisplayCache(deviceType == 3 ? String.valueOf(mDeviceGroupInfo.getGroup_id()) : deviceKey, channelInfo.getChannel());
        if (null == displayBean) {
            //无配置信息 创建缓存类 缺省显示模式 设置画面缩放方式
            displayBean = new DeviceDisplayBean();
            displayBean.setChannel(channelInfo.getChannel());
            displayBean.setDeviceConnectKey(mBaseDevWrapper.getDevice().getConnectKey());
            displayBean.setDeviceEseeId(channelInfo.getEseeid());
            displayBean.setDevicePassword(channelInfo.getVerify());
            // -1 marks setup mode, display mode, scene and device type as not yet known, for
            // subclasses to resolve.
            displayBean.setSetupMode(-1);
            displayBean.setDisplayMode(-1);
            displayBean.setAutoCruise(false);
            displayBean.setCloseDevice(false);
            // The default aspect is converted to a mode, and getDisplayAspectMode gives the ratio
            // at index 1 as a Float.
            int defaultAspectMode = convertAspectStringToAspectMode(getODMDefaultDisplayAspect(deviceType));
            displayBean.setDisplayAspect((Float) getDisplayAspectMode(defaultAspectMode, channelInfo.getChannel())[1]);
            displayBean.setDisplayAspectMode(defaultAspectMode);
            displayBean.setEnableAudio(false);
            displayBean.setPanorama(false);
            displayBean.setScene(-1);
            if (mBaseDevWrapper instanceof DeviceWrapper) {
                DeviceWrapper deviceWrapper = mBaseDevWrapper;
                // Only NVRs and standalone devices start with PTZ support enabled.
                if (deviceWrapper.isNVR() || deviceWrapper.isStandaloneDev()) {
                    displayBean.setSupportPtz(true);
                }
            }
            displayBean.setSupportPtzSpeed(false);
            displayBean.setDeviceType(-1);

            // mCurrentCache is assigned before the hook, so an override sees the new bean.
            mCurrentCache = displayBean;
            initDeviceCacheDisplay(true);
        } else {
            //有配置信息
            mCurrentCache = displayBean;
            initDeviceCacheDisplay(false);
        }
        // The map is keyed by the bean's connect key even when the lookup above used a group id.
        mDisplayCacheBean.put(displayBean.getDeviceConnectKey(), displayBean);
        onDeviceCacheInfoUpdated(displayBean.getDeviceConnectKey(), displayBean.getChannel());
    }

    /**
     * Called from onDestroy; each bean is saved under its own channel.
     */
    private final void saveDeviceCacheInfo() {
        Iterator<String> keyIterator = mDisplayCacheBean.keySet().iterator();
        while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            if (mDisplayCacheBean.containsKey(key)) {
                HabitCache.saveDeviceDisplayCache(mDisplayCacheBean.get(key), mDisplayCacheBean.get(key).getChannel());
            }
        }
    }

    /**
     * Returns {mode, ratio}: mode 0 is 1:1 (1.0), 1 is 4:3 (about 1.333), 2 is 16:9 (about 1.778),
     * 3 uses the channel's frame size, and any other mode keeps the view's own aspect.
     */
    protected final Object[] getDisplayAspectMode(int aspectStringType, int channel) {
        Object[] returnParams = new Object[2];
        int displayWidth = 1, displayHeight = 1;
        float displaySize = 1;

        // Starts from the view's aspect, so the default mode, or a frame height of 0 in mode 3,
        // returns this unchanged.
        displaySize = mGLVideoDisplay.getViewAspect();

        switch (aspectStringType) {
            case 0:
                displayWidth = 1;
                displayHeight = 1;
                break;

            case 1:
                displayWidth = 4;
                displayHeight = 3;
                break;

            case 2:
                displayWidth = 16;
                displayHeight = 9;
                break;
            case 3:
                //按视频帧的实际宽高比
                Size frameSize = mRenderPipe.getFrameSize(channel);
                // A 1920 by 1080 frame gives 1920 / 1080, about 1.778.
                displayWidth = frameSize.getWidth();
                displayHeight = frameSize.getHeight();
                break;
            default:
                //未知类型时使用控件自身的宽高比
                displayWidth = 0;
                displayHeight = 0;
                break;
        }

        // Float division; a zero height skips it, so there is no division by zero.
        if (displayHeight != 0)
            displaySize = displayWidth * 1.0f / displayHeight;

        returnParams[0] = aspectStringType;
        returnParams[1] = displaySize;

        return returnParams;
    }

    /**
     * Gateway is 1 and NVR is 2 (gateway is checked first), a single-channel device is 0, any
     * other multi-channel device is -1, and a group wrapper is 3.
     */
    protected int getDeviceType() {
        if (!mBaseDevWrapper.isGroup()) {
            DeviceWrapper deviceWrapper = mBaseDevWrapper;
            if (deviceWrapper.isGateway()) {
                return 1;
            } else if (deviceWrapper.isNVR()) {
                return 2;
            }

            return deviceWrapper.getChannelCount() == 1 ? 0 : -1;
        } else {
            return 3;
        }
    }

    private class DeviceDataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Bundle bundle = intent.getExtras();
            if (null != action && null != bundle) {
                return;
            }
        }
    }

    private class SystemBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction() == null) {
                return;
            }

            // Only connectivity and screen-off actions are registered, so any other action does
            // nothing.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                onNetworkChanged();
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                onPowerChanged();
            }

        }
    }

    /**
     * Adapts the record-search callback to onRecordSearchResult after calling the parent
     * implementation.
     */
    private class SearchRecordTimeImpl extends SearchRecordTimeAbs {
        @Override
        public void onSearchRecordTimeCallBack(int startTime, int endTime, int num, int cmdNum, int channel) {
            super.onSearchRecordTimeCallBack(startTime, endTime, num, cmdNum, channel);
            BasePlayActivityV2.this.onRecordSearchResult(startTime, endTime, num, cmdNum, channel);
        }
    }

    /**
     * Adapts playback frame times to onPlaybackFrameResult, with no handler post.
     */
    private class FramePlaybackAbsImpl extends FramePlaybackAbs {
        @Override
        public void onFramePlaybackCallBack(int playbackTime, int channel) {
            BasePlayActivityV2.this.onPlaybackFrameResult(playbackTime, channel);
        }
    }

    /**
     * Adapts frame, OOB and fisheye callbacks straight to the matching hooks; onFrameResult
     * receives playbackTime.
     */
    private class FrameResultImpl extends FrameResultAbs {
        @Override
        public void onFrameResultCallBack(int width, int height, long ms, int frameCount, int channel, long playbackTime) {
            BasePlayActivityV2.this.onFrameResult(playbackTime, channel);
        }

        @Override
        public void onOOBFrameResultCallBack(int type, int degree, long currentTime) {
            BasePlayActivityV2.this.onOOBFrameResultCall(type, degree, currentTime);
        }

        @Override
        public void onFishParamCallBack(float centerX, float centerY, float radius, float radius1, float mZoom, float stretch, byte[] data, int dataLen, int deviceType) {
            BasePlayActivityV2.this.onFishParamResultCall(centerX, centerY, radius, radius1, mZoom, stretch, data, dataLen, deviceType);
        }

    }

    /**
     * 获取当前设备所有使用连接句柄
     *
     * @param baseDevWrapper 设备包装类
     * @return null表示没有任何可用连接
     */
    protected static List<Long> getAllConnectCtx(BaseDevWrapper baseDevWrapper) {
        // Collects distinct non-zero connection contexts across all channels; returns null, not an
        // empty list, when none exist or the wrapper is null.
        List<Long> connectContext = null;
        if (null != baseDevWrapper) {
            for (int channel = 0; channel < baseDevWrapper.getChannelCount(); channel++) {
                long ctx = baseDevWrapper.getDevice().getConnectionContext(channel);
                if (ctx != 0) {
                    if (null == connectContext) {
                        connectContext = new ArrayList<>();
                    }
                    // Channels can share a connection, so contexts [5, 5, 0, 7] collapse to [5,
                    // 7].
                    if (!connectContext.contains(ctx)) {
                        connectContext.add(ctx);
                    }
                }
            }
        }
        return connectContext;
    }

    /**
     * Uses runOnUiThread, so it can be called from device callback threads.
     */
    protected final void showLoadingView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLoadingLl.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Reads the visibility directly; when called off the UI thread it may not yet reflect a show
     * or dismiss still queued there.
     */
    protected final boolean isLoadingShowing() {
        return mLoadingLl.getVisibility() == View.VISIBLE;
    }

    protected final void dismissLoadingView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLoadingLl.setVisibility(View.GONE);
            }
        });
    }

    protected final void showToast(final String message) {
        JAToast.show(this, message);
    }

    protected final void showToast(final int resId) {
        JAToast.show(this, resId);
    }

    /**
     * Plain multiplication by 36000: an input of 2 returns 72000.
     */
    protected static long offsetTimeWithNoDaylightSavingTime(final int daylightOfTime) {
        return daylightOfTime * 36000L;
    }

    /**
     * timezone times 36000 plus daylightOfTime in minutes converted to milliseconds: 8 and 60 give
     * 288000 + 3600000 = 3888000.
     */
    protected static long offsetTimeZone(final int timezone, final int daylightOfTime) {
        return timezone * 36000L + daylightOfTime * 60 * 1000L;
    }

    /**
     * Returns {deviceId, verify} or null; null comes back if decryption gives null, the text does
     * not split into exactly four "&" fields, the id is empty, or URL decoding fails.
     */
    protected final String[] decryptVerify(String originalVerify) {
        String encryptDeviceId = null, encryptVerify = null;

        String encryptMessage = AESOperatorUtil.decryptVerify(originalVerify);
        if (null != encryptMessage) {
            String[] encryptArray = encryptMessage.split("&");
            // Field 1 is the device id and field 2 is URL-decoded; fields 0 and 3 are ignored, so
            // "a&b&c%20d&e" gives {"b", "c d"}.
            if (null != encryptArray && encryptArray.length == 4) {
                encryptDeviceId = encryptArray[1];
                try {
                    encryptVerify = URLDecoder.decode(encryptArray[2], "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        if (!TextUtils.isEmpty(encryptDeviceId) && null != encryptVerify) {
            return new String[]{encryptDeviceId, encryptVerify};
        }

        return null;
    }

    /**
     * Mutable per-channel state that subclasses read and write through plain getters and setters;
     * it does no checks of its own.
     */
    public class CameraHelper {

        private int mChannel;
        /**
         * -1 means no connection state has been recorded yet.
         */
        private int mConnectState = -1;
        //重连次数
        private int mRetryCount = 0;
        //设备是否保存过缩略图
        private boolean mThumbSaved = false;
        //设备是否正在录像
        private boolean mRecording = false;
        //PTZ转速
        private int mPtzSpeed;
        /**
         * Starts false, so a channel counts as not rendered until a subclass sets it.
         */
        private boolean mRenderVisible = false;
        //流的类型
        private int mStream = 1;
        //设备巡航
        private boolean mCruising;
        //设备时区
        private int mTimezone;
        //夏令时
        private int mDaylightOfTime;

        private boolean mTimezoneInit;

        public CameraHelper(int channel) {
            mChannel = channel;
        }

        public int getChannel() {
            return mChannel;
        }

        public void setChannel(int channel) {
            mChannel = channel;
        }

        public int getConnectState() {
            return mConnectState;
        }

        public void setConnectState(int connectState) {
            mConnectState = connectState;
        }

        public int getRetryCount() {
            return mRetryCount;
        }

        public void setRetryCount(int retryCount) {
            mRetryCount = retryCount;
        }

        public boolean isThumbSaved() {
            return mThumbSaved;
        }

        public void setThumbSaved(boolean thumbSaved) {
            mThumbSaved = thumbSaved;
        }

        public boolean isRecording() {
            return mRecording;
        }

        public void setRecording(boolean recording) {
            mRecording = recording;
        }

        public int getPtzSpeed() {
            return mPtzSpeed;
        }

        public void setPtzSpeed(int ptzSpeed) {
            mPtzSpeed = ptzSpeed;
        }

        public boolean isRenderVisible() {
            return mRenderVisible;
        }

        public void setRenderVisible(boolean renderVisible) {
            mRenderVisible = renderVisible;
        }

        public int getStream() {
            return mStream;
        }

        public void setStream(int stream) {
            this.mStream = stream;
        }

        public boolean isCruising() {
            return mCruising;
        }

        public void setCruising(boolean cruising) {
            mCruising = cruising;
        }

        public int getTimezone() {
            return mTimezone;
        }

        public void setTimezone(int timezone) {
            mTimezone = timezone;
        }

        public int getDaylightOfTime() {
            return mDaylightOfTime;
        }

        public void setDaylightOfTime(int daylightOfTime) {
            mDaylightOfTime = daylightOfTime;
        }

        public boolean isTimezoneInit() {
            return mTimezoneInit;
        }

        public void setTimezoneInit(boolean timezoneInit) {
            mTimezoneInit = timezoneInit;
        }
    }

}
