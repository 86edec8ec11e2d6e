/*
 * Drives live preview and playback for one device, or for one channel of a gateway, on top of the
 * common display activity. It works out a device type, a mount ("wall") mode, a scene (0, 180, 360
 * or 720) and a display mode from the cached values, the device info and the first frames.
 * switchDeviceType then rebinds the function buttons to match, and updateCache writes the four
 * values back to mCurrentCache. onCreate runs initView, initODM, switchDeviceType and initAnim in
 * that order. Connection and stream callbacks then open the channel, search records and show
 * errors, and each remote-data arrival re-syncs time, timezone, battery, signal and light state.
 * Cruise runs either as a PTZ cruise on the camera or as render-pipe animations that the 5-second
 * animator restarts, while the light panel and pinch or drag gestures send option sessions or PTZ
 * moves to the device.
 */
package com.bravora.modulemain.activity.display;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.app.jagles.connect.JAConnector;
import com.app.jagles.listener.AnimationEndListener;
import com.app.jagles.util.DisplayUtil;
import com.app.jagles.video.GLVideoConnect;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.google.gson.reflect.TypeToken;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.device.option.SetOptionSession;
import com.dalvafen.bussiness.device.ptz.PTZ;
import com.dalvafen.bussiness.pojo.CaptureRequest;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.manager.ThumbManager;
import com.dalvafen.http.pojo.device.CameraInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.device.FishParam;
import com.dalvafen.http.pojo.device.SimCardInfo;
import com.dalvafen.http.pojo.device.ThumbInfo;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.AlertToast;
import com.bravora.commonutils.helper.SettingSharePreferencesManager;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.round2.JAPreviewPlayback;
import com.bravora.commonutils.pojo.RemoteInfo;
import com.bravora.commonutils.pojo.Size;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.utils.StringUtil;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulemain.base.BasePlayActivityV2;
import com.bravora.modulemain.base.CommonDisplayActivityV2;
import com.bravora.modulemain.dialog.FactoryMenuPopupWindow;
import com.bravora.modulemain.dialog.MultiItemWrapperWindow;
import com.bravora.modulemain.helper.APIDataHelper;
import com.bravora.modulemain.helper.display.DisplayFunctionViewHelper;
import com.bravora.modulemain.helper.display.ViewHelper;
import com.bravora.modulemain.pojo.DevicePanoramaInfo;
import com.bravora.modulemain.pojo.DisplayItemInfo;
import com.bravora.modulemain.pojo.FunctionViewInfo;
import com.bravora.modulemain.pojo.MultiItemData;
import com.bravora.modulemain.utils.DeviceDisplayModeManager;
import com.bravora.modulemain.utils.DeviceSharePermissionManager;
import com.bravora.modulemain.utils.SettingUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

/**
 * describe: ODM方式单个设备预览与回放界面
 */
@Route("com.bravora.modulemain.activity.display.SingleDisplayActivityV2")
public class SingleDisplayActivityV2 extends CommonDisplayActivityV2 implements SeekBar.OnSeekBarChangeListener, AnimationEndListener {

    /**
     * Log tag used by getScene, showDisplayModeWindow and startCruise2.
     */
    private final String TAG = "SingleDisplayActivityV2";

    /**
     * Flags tested against the ceiling-mount display-mode value in initODM. Position i also
     * indexes the 360 parameter and icon arrays, so the order and length must stay aligned with
     * those arrays.
     */
    private static final int[] DISPLAY_MODE_CEIL = new int[]{8, 4, 2, 1};

    /**
     * Flags tested against the wall-mount display-mode value in initODM. Position i also indexes
     * the 180 parameter and icon arrays read in the same loop.
     */
    private static final int[] DISPLAY_MODE_WALL = new int[]{16, 1};

    /**
     * Wall-mount display entries rebuilt by initODM on every call. initDisplayMode copies them
     * into mPopDisplayModeList_180.
     */
    private List<DisplayItemInfo> displayModeItemList_Wall_Port;

    /**
     * Ceiling-mount entries for portrait. initODM fills them only when the 180 ceiling install
     * mode is enabled in the configuration.
     */
    private List<DisplayItemInfo> displayModeItemList_Ceil_Port;

    /**
     * Same entries as the portrait ceiling list (the same objects), plus one extra entry with mode
     * parameter 6 appended by initODM.
     */
    private List<DisplayItemInfo> displayModeItemList_Ceil_Land;

    private final int FORCE_SCRN_HEMISPHERE = 1;

    private final int FORCE_SCRN_PANORAMA = 2;

    /**
     * Compared in deviceInitOnOOB with the install-mode value from the frame callback. A match
     * forces scene 360, TYPE_360 and display mode 1.
     */
    private final int FORCE_IGNORE_DISPLAY_MODE = 3;

    /**
     * Built by initODM from the configuration. It always gets a ceiling part holding the default
     * display mode and patrol flags, and gets a wall part only when the 360 wall install mode is
     * enabled.
     */
    private DevicePanoramaInfo odmPanoramaInfo_360;
    /**
     * Built by initODM. It always has a wall part and gets a ceiling part only when the 180
     * ceiling install mode is enabled.
     */
    private DevicePanoramaInfo odmPanoramaInfo_180;

    /**
     * True only when the global gateway flag in APIDataHelper is set, the wrapper is a touch NVR
     * and the device reports exactly 4 channels. While true, the getDeviceInfo calls, the timezone
     * pushes and getDeviceInfoWithPlayback are all skipped.
     */
    private boolean isNVRODM2Gateway;
    /**
     * Registered for "update_4g_traffic" in onCreate. onDestroy unregisters it and nulls it so a
     * second unregister cannot happen.
     */
    private FourGTrafficReceiver mTrafficReceiver;

    private SettingSharePreferencesManager mSharePreferencesManager;

    /**
     * Created on the first showNotSupportDialog call and reused afterwards.
     */
    private AlertDialog mNotSupportDialog;
    /**
     * 网络流量
     */
    @BindView(R.id.float_network)
    TextView mNetworkFlowTv;
    /**
     * Wraps mFloatNetworkFlow. Callers show it only when mNetworkFlowTv has non-empty text, so an
     * empty remaining-flow label never appears.
     */
    private ViewHelper mNetworkFlowPanel;
    /**
     * 设置
     */
    @BindView(R.id.display_set_fl)
    FrameLayout mSettingsFl;
    /**
     * Wraps the settings frame. showMoreMenu shows or hides it by orientation, device kind and
     * share permission.
     */
    private ViewHelper mSettingPanel;
    /**
     * 电量
     */
    @BindView(R.id.display_float_battery_fl)
    LinearLayout mBatteryFl;
    /**
     * Wraps the battery row. It is shown in portrait live view only, and togglePlayView and the
     * orientation handlers hide it otherwise.
     */
    private ViewHelper mBatteryPanel;
    @BindView(R.id.float_battery_iv)
    ImageView mBatteryIv;
    @BindView(R.id.float_battery_tv)
    TextView mBatteryTv;
    @BindView(R.id.float_network_fl)
    LinearLayout mFloatNetworkFlow;

    /**
     * Loaded from the "setting" preferences in onCreate. onConnectDeviceChanged copies it into
     * both players' PROP_HARDWARE_ON property.
     */
    private boolean mEnableHWDecoder = true;
    /**
     * Decided by initDeviceType, deviceInitOnOOB and updateLightInfo. Its ordinal is stored in the
     * cache by updateCache.
     */
    protected BasePlayActivityV2.DeviceType mDeviceType;
    /**
     * Set the first time deviceInitOnOOB runs its setup block. An unknown-device-type frame clears
     * it so the block can run again.
     */
    private boolean mInitOOB;
    /**
     * -1 means not yet known. Otherwise it holds 0, 180, 360 or 720, and updateCache treats any
     * value above 100 as panorama.
     */
    protected int mCurrentScene = -1;
    /**
     * Mount mode. Null until initDeviceType or deviceInitOnOOB picks one. onPause logs its ordinal
     * and updateCache stores it.
     */
    protected BasePlayActivityV2.WallMode mCurrentWall = null;
    /**
     * Render display mode. -1 means unset. It is fed to mRenderPipe.setDisplayMode and decides
     * which cruise branch startCruise takes.
     */
    protected int mDisplayMode = -1;

    /**
     * Rotation target that startCruise2 reads from the render pipe and advances by a full 360 for
     * the ceiling-mount sweep.
     */
    private float[] mCurrentPosition;

    /**
     * 是否是双光设备
     */
    private boolean mIsDoubleLight;

    /**
     * 用来区分用户手动还是接口回调 true 手动
     */
    private boolean mOpenLightByUser;

    /**
     * 用来判断双光灯用户设置过模式，重新获取模式
     */
    private boolean mIsSetDoubleLight;
    /**
     * True while the light panel is meant to be shown. showLightControl sets it to false on entry
     * and back to true only on its show path, and the orientation handlers use it to reopen the
     * panel.
     */
    private boolean mShowLightPanel;

    @BindView(R.id.light_control_layout)
    NestedScrollView mLightControlLl;
    @BindView(R.id.light_control_title_tv)
    TextView mLightControlTitleTv;
    @BindView(R.id.light_control_brightness_progress_tv)
    TextView mProgressTv;
    @BindView(R.id.light_control_bottom_fl)
    FrameLayout mLightBottomFl;
    @BindView(R.id.light_control_progress)
    SeekBar mLightProgressBar;
    /**
     * Order matters: index 0 is on, 1 is off, 2 is auto and 3 is intelligent. showLightControl and
     * handleLightMode pick buttons by these positions.
     */
    @BindViews({R.id.light_control_switch_on, R.id.light_control_switch_off, R.id.light_control_auto, R.id.light_control_intelligent})
    List<TextView> mListTv;
    @BindView(R.id.light_control_brightness_tv)
    TextView mLightControlBrightTv;

    @BindView(R.id.light_control_land_layout)
    LinearLayout mLightControlLandLl;
    @BindView(R.id.light_control_title_land_tv)
    TextView mLightControlTitleLandTv;
    @BindView(R.id.light_control_brightness_land_progress_tv)
    TextView mProgressLandTv;
    @BindView(R.id.light_control_bottom_land_fl)
    FrameLayout mLightBottomLandFl;
    @BindView(R.id.light_control_progress_land)
    SeekBar mLightProgressBarLand;
    /**
     * Landscape copies of the four light buttons, in the same index order as the portrait list.
     */
    @BindViews({R.id.light_control_switch_on_land, R.id.light_control_switch_off_land, R.id.light_control_auto_land, R.id.light_control_intelligent_land})
    List<TextView> mListLandTv;
    @BindView(R.id.light_control_brightness_land_tv)
    TextView mLightControlBrightLandTv;

    /**
     * 云台
     */
    private boolean mIsSupportCruise;
    /**
     * 5000 ms animator built in initAnim. Its update listener restarts the cruise motion when the
     * animated value reaches 5 while the channel is still cruising.
     */
    private ValueAnimator mCruiseAnim;
    /**
     * Direction of the back-and-forth sweep in startCruise2. It flips at the sweep limits.
     */
    private boolean mIsRight;
    /**
     * Current sweep value. startCruise seeds it from the render pipe's rotation, and startCruise2
     * moves it by 1 per step.
     */
    private float mCurrentCruiseY = 0.001f;
    protected FactoryMenuPopupWindow mMenuWindow;

    /**
     * Created by switchDeviceType when PTZ is supported and dropped when it is not. onDestroy
     * releases its pending stop messages.
     */
    private JADisplayViewTouchListener mDisplayTouchListener;

    /**
     * Pending capture for the extra panorama thumbnail issued in doCapture. onCapture matches it
     * by request code, stores the thumb and clears it.
     */
    private CaptureRequest mOriginRequest;

    /**
     * Popup data for ceiling mode, rebuilt on every initDisplayMode call.
     */
    private List<MultiItemData> mPopDisplayModeList_360;
    private List<MultiItemData> mPopDisplayModeList_360_Land;
    /**
     * Popup data for wall mode. initDisplayMode fills it only when it is still null.
     */
    private List<MultiItemData> mPopDisplayModeList_180;
    /**
     * Display-mode popup created on first use with key 113, so item clicks reach
     * onMultiItemClicked.
     */
    private MultiItemWrapperWindow mDisplayModeWindow;

    /**
     * True after a low-signal reading. change2PortUI uses it to show the signal bar again, and the
     * cancel button clears it.
     */
    private boolean mHandleSignal;
    @BindView(com.talrebex.zosicloud.R.id.signal_ll)
    LinearLayout mSignalLl;

    /**
     * Counts UTC time pushes. timeSync sends only while it is below 1, so at most one push happens
     * per activity instance.
     */
    private int mTimeSyncCount;

    /**
     * 电量
     */
    private boolean mIsSupportBattery;
    /**
     * IR-cut mode strings. notifyChangeRemoteInfo compares the device's mode with these, and
     * handleDoubleLightMode sends one of them.
     */
    public static final String DOUBLE_LIGHT_IR = "ir";
    public static final String DOUBLE_LIGHT_SMART = "smart";
    public static final String DOUBLE_LIGHT_LIGHT = "light";

    /**
     * LED product strings sent with setLedProduct and matched against the product read back in
     * showLightControl.
     */
    public static final String LIGHT_STANDARD = "standard";
    public static final String LIGHT_AUTO = "auto";
    public static final String LIGHT_INTELLIGENT = "intelligent";

    /**
     * Eleven charge icons. handleBatteryLayout picks one by the 10-point band the charge falls in.
     */
    private static final int[] ICON_BATTERY_STATES = new int[]{R.mipmap.icon_battery_zero, R.mipmap.icon_battery_10,
            R.mipmap.icon_battery_20, R.mipmap.icon_battery_30, R.mipmap.icon_battery_40,
            R.mipmap.icon_battery_50, R.mipmap.icon_battery_60, R.mipmap.icon_battery_70,
            R.mipmap.icon_battery_80, R.mipmap.icon_battery_90, R.mipmap.icon_battery_full};

    /**
     * Index 0 is used for an unrecognised battery status and index 1 while charging.
     */
    private static final int[] ICON_BATTERY_LINE = new int[]{R.mipmap.icon_battery_no, R.mipmap.icon_battery_charging};

    /**
     * Makes the gateway thumbnail size check in onFrameResult run once, on the first frame.
     */
    private boolean mLoadGatewayThumbInfo = false;
    /**
     * Thumbnail whose fisheye parameters resetFishEye applies during gateway playback.
     * defaultChannelChanged clears it.
     */
    private ThumbInfo mGatewayThumbInfo = null;

    /**
     * Live portrait usual list: key 63 always, plus key 72 for gateways with device info.
     * onFunctionViewClicked handles key 72 by opening the channel dialog.
     */
    @Override
    protected void getUsualFunctionRealTimeList(@NonNull List<FunctionViewInfo> list) {
        list.add(mFunctionViewHelper.getFunctionView(63));
        if (mDeviceInfo != null && mBaseDevWrapper.isGateway()){
            list.add(mFunctionViewHelper.getFunctionView(72));
        }
    }

    /**
     * Playback portrait usual list: key 66, key 72 for gateways and key 42 (the display-mode popup
     * trigger) for panorama caches.
     */
    @Override
    protected void getUsualFunctionPlaybackList(@NonNull List<FunctionViewInfo> list) {
        list.add(mFunctionViewHelper.getFunctionView(66));
        if (mDeviceInfo != null && mBaseDevWrapper.isGateway()){
            list.add(mFunctionViewHelper.getFunctionView(72));
        }
        if (mCurrentCache.isPanorama()){
            list.add(mFunctionViewHelper.getFunctionView(42));
        }
    }

    /**
     * Landscape playback main row in display order. showPanoramaFunction may later insert key 28
     * at index 2.
     */
    @Override
    protected void getMainFunctionPlaybackLandList(@NonNull List<FunctionViewInfo> list) {
        list.add(mFunctionViewHelper.getFunctionView(25));
        list.add(mFunctionViewHelper.getFunctionView(31));
        list.add(mFunctionViewHelper.getFunctionView(28));
        list.add(mFunctionViewHelper.getFunctionView(3));
    }

    @Override
    protected void getMainFunctionPlaybackLeftLandList(@NonNull List<FunctionViewInfo> list) {
        list.add(mFunctionViewHelper.getFunctionView(3));
        list.add(mFunctionViewHelper.getFunctionView(3));
        list.add(mFunctionViewHelper.getFunctionView(3));
        list.add(mFunctionViewHelper.getFunctionView(3));
    }

    /**
     * Minor live row. switchDeviceType later binds keys 21, 69 or 0 into it depending on PTZ and
     * light support.
     */
    @Override
    protected void getMinorFunctionRealTimeList(@NonNull List<FunctionViewInfo> list) {
        list.add(mFunctionViewHelper.getFunctionView(0));
        list.add(mFunctionViewHelper.getFunctionView(18));
        list.add(mFunctionViewHelper.getFunctionView(0));
    }

    /**
     * Landscape live main row. switchDeviceType and showPanoramaFunction insert or remove keys
     * such as 43, 70, 10, 0 and 22.
     */
    @Override
    protected void getMainFunctionRealTimeLandList(@NonNull List<FunctionViewInfo> list) {
        list.add(mFunctionViewHelper.getFunctionView(28));
        list.add(mFunctionViewHelper.getFunctionView(31));
        list.add(mFunctionViewHelper.getFunctionView(25));
        list.add(mFunctionViewHelper.getFunctionView(19));
    }

    /**
     * Landscape row used during a call. Keys 43, 70, 10 and 22 are bound into it later depending
     * on device support.
     */
    @Override
    protected void getTalkFunctionLandList(@NonNull List<FunctionViewInfo> list) {
        list.add(mFunctionViewHelper.getFunctionView(28));
        list.add(mFunctionViewHelper.getFunctionView(31));
        list.add(mFunctionViewHelper.getFunctionView(0));

        list.add(mFunctionViewHelper.getFunctionView(37));

        list.add(mFunctionViewHelper.getFunctionView(34));
        list.add(mFunctionViewHelper.getFunctionView(0));

        list.add(mFunctionViewHelper.getFunctionView(25));
    }

    /**
     * The order matters. The preference is read before any player setup, and initView and initODM
     * fill the panels and display lists before switchDeviceType uses them. initAnim runs last, so
     * mCruiseAnim stays null during switchDeviceType.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads from the preferences file named "setting".
        mSharePreferencesManager = new SettingSharePreferencesManager(this, "setting");
        mEnableHWDecoder = mSharePreferencesManager.isEnableHWDecoder();

        initView();
        initODM();
        switchDeviceType(mDeviceType);
        initAnim();

        // A local broadcast with action "update_4g_traffic" feeds FourGTrafficReceiver, which
        // refreshes the remaining-flow label.
        mTrafficReceiver = new FourGTrafficReceiver();
        IntentFilter intentFilter = new IntentFilter("update_4g_traffic");
        LocalBroadcastManager.getInstance(this).registerReceiver(mTrafficReceiver, intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mCruiseAnim drives the periodic cruise restart, so it is started again when the channel
        // was cruising before the pause.
        if (mCameraHelpers.get(mCurrentSelectChannel).isCruising()) {
            mCruiseAnim.start();
        }
    }

    @Override
    protected void onPause() {
        // Records the mount mode's ordinal before the base class pauses.
        if (mCurrentWall != null) {
            recordLogInstallMode(mCurrentWall.ordinal());
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removes any delayed PTZ stop still queued by the touch listener.
        if (mDisplayTouchListener != null) {
            mDisplayTouchListener.release();
        }

        if (mTrafficReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mTrafficReceiver);
            mTrafficReceiver = null;
        }

        super.onDestroy();
    }

    private void initView() {
        // The three ViewHelpers must exist before any show or gone call, including those made from
        // switchDeviceType in onCreate.
        mBatteryPanel = new ViewHelper(this, mBatteryFl);
        mSettingPanel = new ViewHelper(this, mSettingsFl);
        mNetworkFlowPanel = new ViewHelper(this, mFloatNetworkFlow);

        DeviceWrapper wrapper = mBaseDevWrapper;
        // The flow label is handled only when the SIM has a total flow above 0. A remainder of 100
        // or less hides the text, so 250 is shown while 80 is not, and the panel appears only when
        // the label has text.
        if (wrapper.getLTE().getAllFlow() > 0) {
            float remainder = wrapper.getLTE().getLeftFlow();
            if (remainder <= 100) {
                mNetworkFlowTv.setVisibility(View.GONE);
                mNetworkFlowTv.setText("");
            } else {
                mNetworkFlowTv.setVisibility(View.VISIBLE);
                mNetworkFlowTv.setText(String.format(getSourceString(SrcStringManager.SRC_devicesetting_remaining), StringUtil.formatFlow(remainder)));
            }
            if (!TextUtils.isEmpty(mNetworkFlowTv.getText())) {
                mNetworkFlowPanel.show();
            }
        }

        mDisplayFloatPageLl.setVisibility(View.GONE);

        /* 全景设备提前设置播放比例 */
        if (mCurrentCache.isPanorama()) {
            // Panorama caches get aspect mode 1 before the first frame, so the stream opens with
            // that ratio.
            setDisplayAspectMode(1);
        }

        // For gateways the selected channel's label and title are set up front.
        // defaultChannelChanged writes "channel N" into key 72.
        if (mDeviceInfo != null && mBaseDevWrapper.isGateway()) {
            CameraInfo cameraInfo = wrapper.getCameraInfo(mCurrentSelectChannel);
            defaultChannelChanged(mCurrentSelectChannel);
            setBaseTitle(cameraInfo.getName());
        }
    }

    @Override
    protected void initDeviceCache() {
        super.initDeviceCache();
        DeviceWrapper wrapper = mBaseDevWrapper;
        int dstOfTime = wrapper.getDisplay().getDSTOffset();
        int timezone = wrapper.getDisplay().getTimezoneOffset();
        CameraHelper cameraHelper = mCameraHelpers.get(mCurrentSelectChannel);
        cameraHelper.setTimezone(timezone);
        cameraHelper.setDaylightOfTime(dstOfTime);
    }

    @Override
    protected void loadPreview() {
        super.loadPreview();

        // The thumbnail key is the connect key unless the device info has a port set, in which
        // case the numeric device id is used instead. renderPreview repeats the same rule.
        String mediaKey = mMonitorDevice.getConnectKey();
        if (mDeviceInfo != null && !TextUtils.isEmpty(mDeviceInfo.getPort())) {
            mediaKey = String.valueOf(mDeviceInfo.getDevice_id());
        }

        CameraInfo info = mBaseDevWrapper.getCameraInfo(mCurrentSelectChannel);
        // The thumbnail arrives asynchronously and renderPreview draws it, or falls back to a
        // synchronous lookup when it is null.
        ThumbManager.getInstance().getThumb(mediaKey, info.getChannel(), new ThumbManager.OnThumbCallback() {
            @Override
            public void onThumb(ThumbInfo thumbInfo) {
                renderPreview(thumbInfo);
            }
        });
    }

    /**
     * 加载截图到GLReader
     */
    protected final void renderPreview(ThumbInfo thumbInfo) {
        // Missing display width or height is filled from the source size, so a thumb with width 0
        // and source width 1280 is drawn at 1280.
        if (thumbInfo != null) {
            if (thumbInfo.getWidth() == 0 && thumbInfo.getSourceWidth() > 0) {
                thumbInfo.setWidth(thumbInfo.getSourceWidth());
            }
            if (thumbInfo.getHeight() == 0 && thumbInfo.getSourceHeight() > 0) {
                thumbInfo.setHeight(thumbInfo.getSourceHeight());
            }
            // Nothing is drawn unless both sizes end up positive.
            if (thumbInfo.getWidth() > 0 && thumbInfo.getHeight() > 0) {
                List<FishParam> fishParams = thumbInfo.getFishParams();
                if (fishParams == null) {
                    fishParams = new ArrayList<>();
                }
                // With no stored fisheye parameters but a known source size, one centered circle
                // is made up. For a 1920x1080 source that gives center (960, 540) and radius 540.
                if (fishParams.size() == 0 && thumbInfo.getSourceHeight() > 0 && thumbInfo.getSourceWidth() > 0) {
                    FishParam fishParam = new FishParam();
                    fishParam.setAngleData(null);
                    fishParam.setAngleX(0);
                    fishParam.setAngleX(0);
                    fishParam.setAngleZ(0);
                    fishParam.setIndex(0);
                    fishParam.setCenterX(thumbInfo.getSourceWidth() / 2f);
                    fishParam.setCenterY(thumbInfo.getSourceHeight() / 2f);
                    fishParam.setRadius(Math.min(thumbInfo.getSourceWidth(), thumbInfo.getSourceHeight()) / 2f);
                    fishParams.add(fishParam);
                }
                if (fishParams != null && fishParams.size() > 0) {
                    // Lens parameters are flagged as multiple only when exactly two entries exist.
                    // Each entry is passed with its own index.
                    boolean multiple = fishParams.size() == 2;
                    for (FishParam param : fishParams) {
                        int len = param.getAngleData() != null ? param.getAngleData().length : 0;
                        mRenderPipe.setFishEyeParams(thumbInfo.getWidth(), thumbInfo.getHeight(), param.getCenterX(), param.getCenterY(), param.getRadius(), param.getAngleX(), param.getAngleY(), param.getAngleZ(), param.getIndex(), param.getAngleData(), len, multiple);
                    }
                }
                // The texture is loaded after the fisheye parameters, so the render pipe already
                // has them when it draws the image.
                mRenderPipe.loadImageTexture(thumbInfo.getPath(), 1, 0);
            }
        } else {
            // With no thumb from the callback, the same key rule is used for a synchronous cache
            // lookup, and only its image path is loaded.
            String mediaKey = mMonitorDevice.getConnectKey();
            if (mDeviceInfo != null && !TextUtils.isEmpty(mDeviceInfo.getPort())) {
                mediaKey = String.valueOf(mDeviceInfo.getDevice_id());
            }

            CameraInfo info = mBaseDevWrapper.getCameraInfo(mCurrentSelectChannel);
            ThumbInfo thumb = ThumbManager.getInstance().getThumb(mediaKey, info.getChannel());
            if (thumb != null) {
                Object[] parms = getDisplayAspectMode(mCurrentCache.getDisplayAspectMode(), mCurrentSelectChannel);
                int type = (int) parms[0];
                float aspectRatio = (float) parms[1];

                mRenderPipe.loadImageTexture(thumb.getPath(), 1, 0);
            }
        }
    }

    @Override
    protected void handleExit(boolean landUI, boolean isPressBack) {
        // A back press always goes to the base handling.
        if (isPressBack) {
            super.handleExit(landUI, isPressBack);
        } else if (landUI) {
            // In landscape the light panel is hidden first only if it is showing during a call,
            // and the base exit always follows.
            if (isLandscapeOrFullDisplay() && mLightControlLandLl.getVisibility() == View.VISIBLE
                    && mMonitorDevice.getCamera(mCurrentSelectChannel).getTalkSession(getApplicationContext()).isCalling()) {
                showLightControl(false, false);
            }
            super.handleExit(landUI, isPressBack);
        } else if (mLightControlLl.getVisibility() != View.VISIBLE && mLightControlLandLl.getVisibility() != View.VISIBLE) {
            super.handleExit(landUI, isPressBack);
        } else {
            showLightControl(false, false);
        }
    }

    @Override
    protected int startConnectDevice() {
        /* 判断是否已经连接 */
        if (!mMonitorDevice.getCamera(mCurrentSelectChannel).isConnected()) {
            // Returns 0 after starting a connection, with the loading spinner shown. Returns 1
            // when already connected, and startOpenChannel uses that to go on and open the device.
            mRenderPipe.showLoading(mCurrentSelectChannel);
            mMonitorDevice.getCamera(mCurrentSelectChannel).connect();

            return 0;
        } else {
            // The existing device-info request is skipped for the four-channel NVR gateway case.
            if (!isNVRODM2Gateway) {//多通道适配 当设备为ODMNVR的网关时 不请求GetDeviceInfo
                getDeviceInfo();
            }
            return 1;
        }
    }

    @Override
    protected void startOpenChannel(int status) {
        // Entry types 5 and 7 go to the playback UI regardless of status. Other types open the
        // live stream only when the status is positive.
        if (mFromType == 5 || mFromType == 7) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    /* 切换到回放UI */
                    change2PlaybackUI();
                }
            });
        } else {
            if (status <= 0) {
                return;
            }
            openDevice(true);
        }
    }

    @Override
    protected void openDevice(boolean tryPlayback) {
        // After the base open, device info is requested unless the wrapper pre-connected or this
        // is the NVR gateway case.
        super.openDevice(tryPlayback);
        /* 多通道适配 当设备为ODMNVR的网关时 不请求GetDeviceInfo */
        if (!mBaseDevWrapper.isPreConnect() && !isNVRODM2Gateway) {
            getDeviceInfo();
        }
    }

    @Override
    protected void onDeviceCacheInfoUpdated(String key, int channel) {
        // Cache updates for other devices are ignored. For this device the type is re-derived with
        // cached values first.
        if (!key.equals(mMonitorDevice.getConnectKey())) {
            return;
        }
        initDeviceType(true);
    }

    @Override
    protected boolean onConnectDeviceChanged(MonitorDevice device, int state, int channel) {
        // Events for other channels return false without reaching the base class, so only the
        // selected camera's channel is handled.
        if (mBaseDevWrapper.getCameraInfo(mCurrentSelectChannel).getChannel() != channel) {
            return false;
        }
        // State 6 is the only state handled here. In playback the first such event starts a record
        // search, and later ones clear the spinner and offer play.
        if (state == 6) {
            if (mIsOnPlayback) {
                if (mIsFirstSearch) {
                    mIsFirstSearch = false;

                    /* 搜索记录 */
                    if (mFromType == 5) {
                        // The search time is local wall time: the current UTC time in milliseconds
                        // plus the zone offset now, DST included.
                        searchRecordTimes(System.currentTimeMillis() + TimeZone.getDefault().getOffset(System.currentTimeMillis()));
                    } else if (mFromType == 7) {
                        searchRecordTimes(System.currentTimeMillis() + TimeZone.getDefault().getOffset(System.currentTimeMillis()));
                    }
                } else {
                    /* 关闭菊花 */
                    mRenderPipe.dismissLoading(mCurrentSelectChannel);

                    // TYPE_RECORD_CLOUD reads the cloud collection and every other type reads the local one.
                    // Play is offered only when the chosen collection exists and is not empty.
                    boolean hasCollection = mRecordType == TYPE_RECORD_CLOUD ? mRecordCollectionCloud != null : mRecordCollection != null;
                    if (hasCollection && (mRecordType == TYPE_RECORD_CLOUD ? !mRecordCollectionCloud.isRecordEmpty() : !mRecordCollection.isRecordEmpty())) {
                        /* 能播放的话调出播放按钮 */
                        mDisplayFloatPlayIv.setVisibility(View.VISIBLE);

                        mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(81));
                        mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(84));
                    }
                }
            } else {
                if (!mIsStop) {
                    // The hardware decoder preference is pushed to both players unless the entry
                    // type is 11 or the helper uses stream 1.
                    if (mFromType != 11 && mCameraHelpers.get(mCurrentSelectChannel).getStream() != 1) {
                        mLivePlayer.getProperty().put("PROP_HARDWARE_ON", mEnableHWDecoder).commit();
                        mPlaybackPlayer.getProperty().put("PROP_HARDWARE_ON", mEnableHWDecoder).commit();
                    }
                    openDevice(true);
                }
            }
        }
        // The base class and the error display run for every event on the selected channel,
        // whatever the state.
        super.onConnectDeviceChanged(device, state, channel);
        showPlayError(parseConnectState(mCameraHelpers.get(mCurrentSelectChannel).getConnectState()), channel, false, state);
        return true;
    }

    @Override
    public void onRenderedFirstFrame(MonitorDevice device, int channel) {
        // Saves the frame size before the base handling and turns sound on when the cache says
        // audio was enabled.
        saveImageSize(channel);
        if (mCurrentCache.isEnableAudio()) {
            switchSound(true);
        }
        super.onRenderedFirstFrame(device, channel);
    }

    @Override
    protected boolean onOpenStreamChange(String key, int status, int viewAcc) {
        // Status -0x28 passes noRetry, so showPlayError shows the error at once without its single
        // reconnect.
        String text = parseConnectState(status);
        showPlayError(text, viewAcc, status == -0x28, status);
        if (!TextUtils.isEmpty(text)) {
            // The video-service-off message also disables keys 63, 66 and 6. Any other non-empty
            // error only disables the cruise button, and an empty one re-enables it.
            if (text.equals(getSourceString(SrcStringManager.SRC_preview_no_video_service_off))) {
                mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(63));
                mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(66));
                mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(6));
            }
            mCruiseViewHelper.setEnable(false);
        } else {
            mCruiseViewHelper.setEnable(true);
        }
        return super.onOpenStreamChange(key, status, viewAcc);
    }

    @Override
    protected boolean defaultChannelChanged(int channel) {
        // Gateway labels are one-based, so channel 0 shows as the channel string followed by 1.
        if (mBaseDevWrapper.isGateway()) {
            mFunctionViewHelper.setContent(72, false, getSourceString(SrcStringManager.SRC_channel) + (channel + 1));
            // The cached thumbnail holds the old channel's fisheye parameters, so resetFishEye
            // fetches the new channel's.
            mGatewayThumbInfo = null;
        } else if (mCurrentCache.isPanorama()) {
            // Panorama devices that are not gateways always use channel 0.
            channel = 0;
        }
        return super.defaultChannelChanged(channel);
    }

    @Override
    protected void onFrameResult(long nPTS, int channel) {
        super.onFrameResult(nPTS, channel);

        // During playback the time bar is moved on the UI thread. Without third-party info the PTS
        // gets the timezone offset without DST added.
        if (mIsOnPlayback) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    long time = mDeviceInfo.getThirdDeviceInfo() == null
                            ? nPTS + offsetTimeWithNoDaylightSavingTime(mCameraHelpers.get(mCurrentSelectChannel).getTimezone())
                            : nPTS;
                    updateTimeBarTimeUI(time, false);
                }
            });
        }

        //如果是第一次进入，去服务器获取缩略图
        if (mBaseDevWrapper.isGateway() && !mLoadGatewayThumbInfo) {
            mLoadGatewayThumbInfo = true;
            CameraInfo cameraInfo = mBaseDevWrapper.getCameraInfo(mCurrentSelectChannel);
            ThumbManager.getInstance().getThumb(cameraInfo.getEseeid(), cameraInfo.getChannel(), new ThumbManager.OnThumbCallback() {
                @Override
                public void onThumb(ThumbInfo oldThumbInfo) {
                    if (oldThumbInfo == null) {
                        oldThumbInfo = new ThumbInfo();
                    }

                    if (oldThumbInfo.getSourceWidth() != GLVideoConnect.getInstance(mDeviceInfo.getEseeid()).getFrameWidth() ||
                            oldThumbInfo.getSourceHeight() != GLVideoConnect.getInstance(mDeviceInfo.getEseeid()).getFrameHeight()) {
                        long time = System.currentTimeMillis();
                        oldThumbInfo.setKey(cameraInfo.getEseeid());
                        oldThumbInfo.setChannel(cameraInfo.getChannel());
                        oldThumbInfo.setPanoramaPreload(true);
                        oldThumbInfo.setTime(time);
                        oldThumbInfo.setSourceWidth(GLVideoConnect.getInstance(mDeviceInfo.getEseeid()).getFrameWidth());
                        oldThumbInfo.setSourceHeight(GLVideoConnect.getInstance(mDeviceInfo.getEseeid()).getFrameHeight());
                        oldThumbInfo.setPath("");
                        FileUtil.createFile(FileUtil.getCacheThumbDir() + time + "_" + cameraInfo.getChannel() + "_" + mMonitorDevice.getConnectKey() + ".jpeg");
                        ThumbManager.getInstance().putThumb(oldThumbInfo);
                    }
                }
            });
        }
        // Runs on every frame. resetFishEye returns early unless options are loaded, and it acts
        // only during gateway playback of a fisheye channel.
        resetFishEye();
    }

    @Override
    protected void onPlaybackFrameResult(int nPTS, int channel) {
        super.onPlaybackFrameResult(nPTS, channel);

        long tmpTime = nPTS;
        // Only for gateways outside the NVR gateway case. The PTS is treated as seconds.
        if (mBaseDevWrapper.isGateway() && !isNVRODM2Gateway) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Division binds before addition, so only the offset is divided by 1000. For
                    // example, PTS 1000 with offset 28800000 gives 1000 + 28800 = 29800, which is
                    // then scaled back to 29800000.
                    long seconds = tmpTime + offsetTimeWithNoDaylightSavingTime(mCameraHelpers.get(mCurrentSelectChannel).getTimezone()) / 1000L;
                    updateTimeBarTimeUI(seconds * 1000L, false);
                }
            });
        }
    }

    @Override
    protected void onFishParamResultCall(final float centerX, final float centerY, final float radius, final float angleX, final float angleY, final float angleZ, final byte[] data, final int index, final int len) {
        // After the base class applies the lens parameters, they are uploaded for the selected
        // camera's id and channel with no callbacks.
        super.onFishParamResultCall(centerX, centerY, radius, angleX, angleY, angleZ, data, index, len);

        //上传鱼眼参数
        CameraInfo cameraInfo = mBaseDevWrapper.getCameraInfo(mCurrentSelectChannel);
        OpenAPIManager.getInstance().getDeviceController().putFishParam(cameraInfo.getEseeid(), cameraInfo.getChannel(), centerX, centerY, radius, angleX, angleY, angleZ, data, index, len, null, null);
    }

    /**
     * 获取视频后缀
     *
     * @return int
     */
    @Override
    protected int getRecordType() {
        // Panorama caches always report record type 1. Others use the base rule.
        if (mCurrentCache.isPanorama()) {
            return 1;
        } else {
            return super.getRecordType();
        }
    }

    @Override
    protected int getCaptureType(boolean get) {
        // When asked for the current capture (get is true), panorama devices return 1 only while a
        // video or request capture is pending, and 0 otherwise. For any other call the answer is
        // 1.
        if (get) {
            // If can not get the origin image or panorama supported, we just ignore the conversion for origin image to flat image
            if ((mCaptureForVideo != null || mCaptureRequest != null) && (mCurrentCache.isPanorama() || mBaseDevWrapper.isPanoramaDev())) {
                return 1;
            } else {
                return 0;
            }
        } else {
            return 1;
        }
    }

    @Override
    protected void captureThumb(CameraHelper helper) {
        // Runs at most once per helper.
        if (helper.isThumbSaved()) {
            return;
        }
        /* 判断是否具备对应权限 */
        if (!PermissionUtil.isHasSDCardWritePermission(this)) {
            return;
        }
        // Marked as saved before the storage check, so a failed 50 MB check (52,428,800 bytes)
        // does not retry on later frames.
        helper.setThumbSaved(true);
        /* 判断图库可用空间 */
        if (!DisplayUtil.enoughMemory(50 * 1024 * 1024)) {
            return;
        }
        // The file name is built from the timestamp, channel and media key. Panorama captures skip
        // the filter here, and doCapture then adds a filtered copy.
        String path = FileUtil.getCacheThumbDir() + System.currentTimeMillis() + "_" + helper.getChannel() + "_" + getDeviceMediaKey() + ".jpeg";
        CaptureRequest captureRequest = new CaptureRequest(path);
        this.doCapture(helper, !mCurrentCache.isPanorama() && !mBaseDevWrapper.isPanoramaDev(), captureRequest, true);
    }

    @Override
    protected void doCapture(CameraHelper cameraHelper, boolean needFilter, @NonNull CaptureRequest captureRequest, boolean isSaveThumb) {
        super.doCapture(cameraHelper, needFilter, captureRequest, isSaveThumb);
        // If can not get the origin image or panorama supported, we just ignore the conversion for origin image to flat image
        if (mCaptureForVideo == null && mCaptureRequest == null && (mCurrentCache.isPanorama() || mBaseDevWrapper.isPanoramaDev())) {
            cameraHelper.setThumbSaved(true);
            long time = System.currentTimeMillis();
            String path = FileUtil.getCacheThumbDir() + time + "_" +
                    cameraHelper.getChannel() + "_" + getDeviceMediaKey() + "_1.jpeg";
            this.mOriginRequest = new CaptureRequest(path);
            mOriginRequest.setTime(time);
            super.doCapture(cameraHelper, true, mOriginRequest, true);
        }
    }

    @Override
    public void onCapture(boolean success, int channel, int code) {
        // store origin thumb
        if (mOriginRequest != null && mOriginRequest.code == code) {
            CameraInfo cameraInfo = mBaseDevWrapper.getCameraInfo(mCurrentSelectChannel);
            ThumbInfo info = new ThumbInfo();
            info.setKey(mDeviceInfo.getEseeid());
            info.setChannel(cameraInfo.getChannel());
            info.setPanoramaPreload(true);
            info.setTime(mOriginRequest.getTime());
            info.setSourceWidth(GLVideoConnect.getInstance(mDeviceInfo.getEseeid()).getFrameWidth());
            info.setSourceHeight(GLVideoConnect.getInstance(mDeviceInfo.getEseeid()).getFrameHeight());
            info.setPath(mOriginRequest.getAbsolutePath());
            ThumbManager.getInstance().putThumb(info);
            mOriginRequest = null;
            mCaptureRequests.remove(Integer.valueOf(code));
        } else {
            super.onCapture(success, channel, code);
        }
    }

    @Override
    protected boolean onRemoteDataArrived(String deviceKey, int channel) {
        // Local state is refreshed from the new options before the base class reacts.
        notifyChangeRemoteInfo();
        return super.onRemoteDataArrived(deviceKey, channel);
    }

    @Override
    public void onSurfaceCreated(int cx, int cy) {
        super.onSurfaceCreated(cx, cy);

        // Applies the chosen display mode to the new surface, with a transparent border and
        // scrolling turned off.
        mRenderPipe.setDisplayMode(mDisplayMode);
        mRenderPipe.setBorderColor(0x00000000);
        mRenderPipe.enableScroll(false);

        // Gateways and entry type 11 keep the aspect ratio, but only in display mode 0.
        if ((mBaseDevWrapper.isGateway() || mFromType == 11) && mDisplayMode == 0) {
            mRenderPipe.enableKeepAspect(true, 0);
        }
    }

    @Override
    public boolean onFunctionViewClicked(View view, FunctionViewInfo functionViewInfo, int index) {
        switch (functionViewInfo.getKey()) {
            // The PTZ keys close the light panel before the base class opens the PTZ controls.
            case 21:
            case 22:
                showLightControl(false, false);
                super.onFunctionViewClicked(view, functionViewInfo, index);
                break;
            case 39:
                // Key 39 toggles the mount. Down becomes left with mode 3, and anything else
                // becomes down with mode 1, and the new values are cached and rebound.
                mRenderPipe.resetPosition(false, 0);
                if (mCurrentWall == BasePlayActivityV2.WallMode.down) {
                    mCurrentWall = BasePlayActivityV2.WallMode.left;
                    mDisplayMode = 3;
                } else {
                    mCurrentWall = BasePlayActivityV2.WallMode.down;
                    mDisplayMode = 1;
                }
                updateCache();
                switchDeviceType(mDeviceType);

                mRenderPipe.setDisplayMode(mDisplayMode);
                // Mode 3 does not cruise, so an active cruise is stopped with a toast. In mode 1
                // the animator is started, and its listener acts only if the channel is cruising.
                if (mDisplayMode == 3) {
                    if (mCameraHelpers.get(mCurrentSelectChannel).isCruising()) {
                        Toast.makeText(this, getSourceString(SrcStringManager.SRC_preview_does_not_support_cruise), Toast.LENGTH_SHORT).show();
                        stopCruise();
                    }
                } else {
                    mCruiseAnim.start();
                }
                // Returns false and skips the landscape hide timeout that the other handled keys
                // schedule.
                return false;
            case 42:
            case 43:
                showDisplayModeWindow(view);
                break;
            // Key 69 hangs up the call first and then falls through into key 70's handling.
            case 69:
                // 先挂断通话，再打开灯光控制
                hangupCall(true);
            case 70:
                mOpenLightByUser = true;
                // Dual-light devices fetch their current mode first. getDoubleLightMode then
                // reaches the panel through notifyChangeRemoteInfo and updateLightInfo.
                if (mDeviceType == BasePlayActivityV2.DeviceType.TYPE_Double_Light) {
                    getDoubleLightMode();//获取双光灯模式
                } else {
                    showLightControl(true, false);
                }
                break;
            case 72:
                // Switching channels is refused while any channel is recording. The toast is shown
                // and true is returned.
                if (!handleRecording(getSourceString(SrcStringManager.SRC_preview_video_stop))) {
                    return true;
                }
                showChannelDialog(true);
                break;
            default:
                return super.onFunctionViewClicked(view, functionViewInfo, index);
        }
        // After a handled landscape key, the landscape controls' hide timeout is restarted.
        if (DisplayFunctionViewHelper.isLandscapeFunction(functionViewInfo.getKey())) {
            mTimeoutManager.doTask(TIMEOUT_LANDSCAPE_UI_HIDE);
        }
        return true;
    }

    @Override
    public boolean onMultiItemClicked(int key, MultiItemData data, int position) {
        // Key 113 is the display-mode popup. Mode 3 resets the view position first, and a running
        // cruise is stopped in mode 3 or restarted in any other mode.
        if (key == 113) {
            mDisplayMode = data.getValue();
            updateCache();
            if (mDisplayMode == 3) {
                mRenderPipe.resetPosition(false, 0);
            }
            mRenderPipe.setDisplayMode(mDisplayMode);
            if (mCameraHelpers.get(mCurrentSelectChannel).isCruising()) {
                if (mDisplayMode == 3) {
                    Toast.makeText(this, getSourceString(SrcStringManager.SRC_preview_does_not_support_cruise), Toast.LENGTH_SHORT).show();
                    stopCruise();
                } else {
                    mCruiseAnim.start();
                }
            }
            //显示图标
            mFunctionViewHelper.setImageResId(42, false, data.getDisplayImgResId());
            mFunctionViewHelper.setImageResId(43, false, data.getDisplayLandImgResId());
            if (mIsOnPlayback && mLandPlaybackFunctionAdapter != null) {
                mLandPlaybackFunctionAdapter.notifyDataSetChanged();
            }
        }
        // Key 114 switches the playback channel. Both keys still go on to the base class.
        if (key == 114) {
            switchPlaybackChannel(data.getValue());
        }

        return super.onMultiItemClicked(key, data, position);
    }

    @Override
    protected void onPTZSpeedSet(int speed) {
        super.onPTZSpeedSet(speed);

        // The speed is kept in the helper and sent to the camera's own channel in a password
        // session that closes when done.
        CameraHelper cameraHelper = mCameraHelpers.get(mCurrentSelectChannel);
        cameraHelper.setPtzSpeed(speed);
        mMonitorDevice.getCamera(cameraHelper.getChannel()).getOptions().newSetSession().ptzCtrlSpeed(speed).usePassword().closeAfterFinish().commit();
    }

    @Override
    protected void change2LangUI() {
        // The animator is restarted if cruising. isLand is passed as true so the panorama branch
        // does not re-apply the cached portrait display mode.
        super.change2LangUI();
        if (mCameraHelpers.get(mCurrentSelectChannel).isCruising()) {
            mCruiseAnim.start();
        }

        switchDeviceType(mDeviceType, true);
        showMoreMenu(false);

        changeSignalLayout(false);

        // The light panel reopens in landscape. mOpenLightByUser is set because showLightControl
        // shows only user-requested panels.
        if (mShowLightPanel) {
            mOpenLightByUser = true;
            showLightControl(true, mIsDoubleLight);
        }

        if (mIsSupportCruise && mIsOnPlayback) {
            mCruiseViewHelper.gone();
        }

        // The battery, flow and channel dialog are portrait-only, so they are hidden here.
        if (mBatteryPanel != null) {
            mBatteryPanel.gone();
        }
        if (mNetworkFlowPanel != null) {
            mNetworkFlowPanel.gone();
        }

        if (mChannelDialog != null && mChannelDialog.isShowing()) {
            mChannelDialog.dismiss();
        }
    }

    @Override
    protected void change2PortUI() {
        super.change2PortUI();
        if (mCameraHelpers.get(mCurrentSelectChannel).isCruising()) {
            mCruiseAnim.start();
        }

        // Buttons are rebound for portrait, the signal bar returns if a low reading is pending,
        // and the light panel is either reopened or closed.
        switchDeviceType(mDeviceType, true);
        showMoreMenu(true);

        if (mHandleSignal) {
            changeSignalLayout(true);
        }

        if (mShowLightPanel) {
            mOpenLightByUser = true;
            showLightControl(true, mIsDoubleLight);
        } else {
            showLightControl(false, false);
        }

        // Without third-party info the cruise button shows in live view, and in playback only for
        // panorama caches.
        if (mIsSupportCruise && mDeviceInfo.getThirdDeviceInfo() == null) {
            if (mIsOnPlayback) {
                if (!mCurrentCache.isPanorama()) {
                    mCruiseViewHelper.gone();
                } else {
                    mCruiseViewHelper.show();
                }
            } else {
                mCruiseViewHelper.show();
            }
        }

        if (mDisplayModeWindow != null && mDisplayModeWindow.isShowing()) {
            mDisplayModeWindow.dismiss();
        }
    }

    @Override
    protected void change2RealTimeUI() {
        super.change2RealTimeUI();
        switchDeviceType(mDeviceType);

        if (mShowLightPanel) {
            mMinorFunctionPanel.gone();
        }

        if (mPlayErrorPanel.isVisible()) {
            mPlayErrorPanel.gone();
        }
        /* 设置时区 */
        if (!isNVRODM2Gateway) {
            CameraHelper helper = mCameraHelpers.get(mCurrentSelectChannel);
            mMonitorDevice.setTimezone(helper.getTimezone() + offsetDSTTime(helper.getDaylightOfTime()), helper.getChannel());
        }

        if (mIsSupportCruise && !isLandscapeOrFullDisplay() && mDeviceInfo.getThirdDeviceInfo() == null) {
            mCruiseViewHelper.show();
        }

        mFunctionViewHelper.bindAdapter2View(mUsualFunctionAdapter, true);
        mFunctionViewHelper.bindAdapter2View(mLandFunctionAdapter, true);

        // Entering live view always stops any cruise.
        changeCruise(true);

        DeviceWrapper deviceWrapper = mBaseDevWrapper;
        // The flow panel shows only in portrait with the float panel on, a non-negative remainder
        // and non-empty label text.
        if (deviceWrapper.getLTE().getLeftFlow() >= 0 && mIsFloatPanelShow && !isLandscapeOrFullDisplay()) {
            if (!TextUtils.isEmpty(mNetworkFlowTv.getText())) {
                mNetworkFlowPanel.show();
            }
        } else {
            mNetworkFlowPanel.gone();
        }
    }

    @Override
    protected void change2PlaybackUI() {
        super.change2PlaybackUI();

        // Playback sets the timezone without the DST term.
        if (!isNVRODM2Gateway) {
            CameraHelper helper = mCameraHelpers.get(mCurrentSelectChannel);
            mMonitorDevice.setTimezone(helper.getTimezone(), helper.getChannel());
        }
        // Closes the light panel, hides the minor row and removes key 9 from both live lists,
        // because these are live-only controls.
        showLightControl(false, false);

        mMinorFunctionPanel.hide();

        mFunctionViewHelper.unbindView(9, mUsualFunctionRealTimePortList);
        mFunctionViewHelper.unbindView(9, mMainFunctionRealTimeLandList);

        // Any cruise stops and the battery row hides when entering playback.
        changeCruise(true);

        mBatteryPanel.gone();
    }

    @Override
    protected void onCruiseClicked() {
        super.onCruiseClicked();

        CameraHelper cameraHelper = mCameraHelpers.get(mCurrentSelectChannel);
        boolean isCruise = cameraHelper.isCruising();
        // changeCruise stops a running cruise or starts one. The toast appears only when cruise
        // was off, the start succeeded and the helper still reports cruising.
        boolean startOrStop = changeCruise(cameraHelper.isCruising());
        if (!isCruise && startOrStop && cameraHelper.isCruising()) {
            JAToast.show(this, SrcStringManager.SRC_preview_turn_on_auto_cruise);
        }
    }

    @Override
    public void OnAnimationEnd(int animation) {
        // Each finished render animation triggers the next step of the sweep while cruising.
        // startCruise2 acts only on the values 180 and 360.
        if (mCameraHelpers.get(mCurrentSelectChannel).isCruising()) {
            startCruise2(animation);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Dragging updates the labels only. The value is sent when tracking stops.
        if (fromUser) {
            handleLightProgress(false, 0, 1, progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Sends the final brightness to LED group 1.
        handleLightProgress(true, 0, 1, seekBar.getProgress());
    }

    @OnClick(R.id.preview_more)
    void onClickMoreMenu(View view) {
        // The settings menu is blocked while a talk session is active.
        if (mMonitorDevice.getCamera(mCurrentSelectChannel).getTalkSession(getApplicationContext()).isTalking()) {
            return;
        }
        onClickSettings(view);
    }

    /**
     * 关闭灯光控制栏
     */
    @OnClick({R.id.light_control_back_iv})
    public void onLightControlBack() {
        showLightControl(false, false);
    }

    @OnClick({R.id.light_control_switch_on_land, R.id.light_control_switch_off_land,
            R.id.light_control_intelligent_land, R.id.light_control_auto_land,
            R.id.light_control_switch_on, R.id.light_control_switch_off,
            R.id.light_control_intelligent, R.id.light_control_auto})
    void onClickLightControl(View view) {
        int textViewId = view.getId();
        // The portrait widgets are used unless the screen is landscape or full display.
        SeekBar mLightProgress = mLightProgressBar;
        TextView mLightControlBright = mLightControlBrightTv;
        TextView mProgress = mProgressTv;
        if (isLandscapeOrFullDisplay()) {
            mLightProgress = mLightProgressBarLand;
            mLightControlBright = mLightControlBrightLandTv;
            mProgress = mProgressLandTv;
        }
        mOpenLightByUser = true;
        // On dual-light devices, on, off and auto map to the IR, light and smart modes. Otherwise
        // they send position, product, new-switch and infrared as (0, standard, 1, 1), (1,
        // standard, 0, 1) and (2, auto, 1, 0).
        if (textViewId == R.id.light_control_switch_on || textViewId == R.id.light_control_switch_on_land) {
            if (mDeviceType == BasePlayActivityV2.DeviceType.TYPE_Double_Light) {
                mIsSetDoubleLight = true;
                handleDoubleLightMode(DOUBLE_LIGHT_IR);
            } else {
                seekBarEnable(mLightProgress, mLightControlBright, true);
                mLightControlBright.setTextColor(getResources().getColor(R.color.src_text_c2));
                mProgress.setTextColor(getResources().getColor(R.color.src_text_c2));
                handleLightMode(0, LIGHT_STANDARD, 1, 1);
            }
        } else if (textViewId == R.id.light_control_switch_off || textViewId == R.id.light_control_switch_off_land) {
            if (mDeviceType == BasePlayActivityV2.DeviceType.TYPE_Double_Light) {
                mIsSetDoubleLight = true;
                handleDoubleLightMode(DOUBLE_LIGHT_LIGHT);
            } else {
                // Switching the light off also locks the brightness bar.
                seekBarEnable(mLightProgress, mLightControlBright, false);
                mLightControlBright.setTextColor(getResources().getColor(R.color.src_text_c2));
                mProgress.setTextColor(getResources().getColor(R.color.src_text_c2));
                handleLightMode(1, LIGHT_STANDARD, 0, 1);
            }
        } else if (textViewId == R.id.light_control_auto || textViewId == R.id.light_control_auto_land) {
            if (mDeviceType == BasePlayActivityV2.DeviceType.TYPE_Double_Light) {
                mIsSetDoubleLight = true;
                handleDoubleLightMode(DOUBLE_LIGHT_SMART);
            } else {
                seekBarEnable(mLightProgress, mLightControlBright, true);
                mLightControlBright.setTextColor(getResources().getColor(R.color.src_text_c2));
                mProgress.setTextColor(getResources().getColor(R.color.src_text_c2));
                handleLightMode(2, LIGHT_AUTO, 1, 0);
            }
        } else if (textViewId == R.id.light_control_intelligent || textViewId == R.id.light_control_intelligent_land) {
            // Intelligent is sent as (3, intelligent, 0, 1) whatever the device type.
            seekBarEnable(mLightProgress, mLightControlBright, true);
            mLightControlBright.setTextColor(getResources().getColor(R.color.src_text_c2));
            mProgress.setTextColor(getResources().getColor(R.color.src_text_c2));
            handleLightMode(3, LIGHT_INTELLIGENT, 0, 1);
        }
    }

    @Override
    protected void sendThumbBroadcast(Intent intent) {
        // The passed intent is replaced, so every thumb update goes out with the action
        // "action_update_thumb".
        super.sendThumbBroadcast(new Intent("action_update_thumb"));
    }


    @Override
    protected boolean handleRecording(String toastContent) {
        // A channel of -1 means nothing is recording. Otherwise the toast is shown, using the
        // default stop message when the text is empty, and false tells the caller to abort.
        int channel = getRecordingChannel();
        if (channel != -1) {
            /* 正在录像时应提示停止录像 */
            if (TextUtils.isEmpty(toastContent)) {
                showToast(getSourceString(SrcStringManager.SRC_preview_video_stop));
            } else {
                showToast(toastContent);
            }
            return false;
        }
        return true;
    }

    @Override
    protected boolean onVideoServiceChange(String key, int channel, int enable) {
        // Shown with noRetry set, so no automatic reconnect is tried.
        showPlayError(getSourceString(SrcStringManager.SRC_preview_no_video_service_off), mCurrentSelectChannel, true, channel);
        return super.onVideoServiceChange(key, channel, enable);
    }

    /**
     * 切换巡航状态
     *
     * @param stop true 停止巡航 false 开启巡航
     * @return 是否切换成功
     */
    private boolean changeCruise(boolean stop) {
        // Stopping always returns true. Starting returns startCruise's result, which is false in
        // display modes 3 and 11.
        if (stop) {
            stopCruise();
            mCameraHelpers.get(mCurrentSelectChannel).setCruising(false);
            mCruiseAnim.end();
            return true;
        }
        return startCruise();
    }

    private void seekBarEnable(SeekBar seekBar, TextView textView, boolean enable) {
        // Enabled restores full opacity and clears the touch blocker.
        if (enable) {
            textView.setAlpha(1.0f);
            seekBar.setAlpha(1.0f);
            seekBar.setOnTouchListener(null);
        } else {
            // Disabled dims to 0.6 and consumes every touch, so the bar cannot be dragged.
            textView.setAlpha(0.6f);
            seekBar.setAlpha(0.6f);
            // 拦截触摸，禁止拖动
            seekBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
    }

    /**
     * 根据缓存和设备信息确定设备类型、安装方式与显示模式
     *
     * @param useCache true 先读取缓存中的安装方式、设备类型与显示模式
     */
    protected void initDeviceType(boolean useCache) {
        // A panorama cache with scene 0 opened from entry type 5 or 7 is treated as 360.
        if (mCurrentCache.isPanorama() && mCurrentScene == 0 && (mFromType == 5 || mFromType == 7)) {
            mCurrentScene = 360;
        }
        // Cached mount, type and display mode are restored only when they are 0 or above, because
        // -1 marks an unset value.
        if (useCache) {
            if (mCurrentCache.getSetupMode() >= 0) {
                mCurrentWall = BasePlayActivityV2.WallMode.values()[mCurrentCache.getSetupMode()];
            }
            if (mCurrentCache.getDeviceType() >= 0) {
                mDeviceType = BasePlayActivityV2.DeviceType.values()[mCurrentCache.getDeviceType()];
            }
            if (mCurrentCache.getDisplayMode() >= 0) {
                mDisplayMode = mCurrentCache.getDisplayMode();
            }
        }
        boolean sceneCached;
        // Uses the cached scene when set. Otherwise it derives one from the device type bits, and
        // only then writes the cache back at the end.
        if (mCurrentCache.getScene() >= 0) {
            mCurrentScene = mCurrentCache.getScene();
            sceneCached = true;
        } else {
            mCurrentScene = getScene(mDeviceInfo);
            sceneCached = false;
        }
        // Model "F5" keeps TYPE_F5 through the scene branches below, which set their own type only
        // for other models.
        if (mDeviceDetailInfo != null && mDeviceDetailInfo.getDeviceInfo() != null
                && mDeviceDetailInfo.getDeviceInfo().getModel() != null
                && mDeviceDetailInfo.getDeviceInfo().getModel().equals("F5")) {
            mDeviceType = BasePlayActivityV2.DeviceType.TYPE_F5;
        }
        DeviceWrapper wrapper = mBaseDevWrapper;
        boolean gatewayNormal;
        // Scene 180 defaults to display mode 1 and, with no cached mount, the left mount. For
        // example, no cache gives left, mode 1 and TYPE_180.
        if (mCurrentScene == 180) {
            if (mCurrentCache.getDisplayMode() == -1 || mCurrentCache.getDisplayMode() == 0) {
                mDisplayMode = 1;
            }
            if (mCurrentCache.getSetupMode() == -1) {
                mCurrentWall = BasePlayActivityV2.WallMode.left;
            } else if (mCurrentCache.getSetupMode() == BasePlayActivityV2.WallMode.down.ordinal()
                    && mCurrentCache.getDisplayMode() == -1) {
                mDisplayMode = 1;
            }
            if (mDeviceType != BasePlayActivityV2.DeviceType.TYPE_F5) {
                mDeviceType = BasePlayActivityV2.DeviceType.TYPE_180;
            }
            gatewayNormal = false;
        } else if (mCurrentScene == 360) {
            if (mCurrentCache.getDisplayMode() == -1 || mCurrentCache.getDisplayMode() == 0) {
                mDisplayMode = 1;
            }
            if (mCurrentCache.getSetupMode() == -1) {
                mCurrentWall = BasePlayActivityV2.WallMode.down;
            }
            if (mDeviceType != BasePlayActivityV2.DeviceType.TYPE_F5) {
                mDeviceType = BasePlayActivityV2.DeviceType.TYPE_360;
            }
            gatewayNormal = false;
        } else if (mCurrentScene == 720) {
            mCurrentWall = BasePlayActivityV2.WallMode.up;
            if (mCurrentCache.getDisplayMode() == -1 || mCurrentCache.getDisplayMode() == 0) {
                mDisplayMode = 1;
            }
            if (mDeviceType != BasePlayActivityV2.DeviceType.TYPE_F5) {
                mDeviceType = BasePlayActivityV2.DeviceType.TYPE_720;
            }
            gatewayNormal = false;
        } else {
            // Any other scene is a flat camera. TYPE_CX is used unless it is dual-light, with no
            // mount and mode 0 when uncached.
            if (mDeviceType == null || mDeviceType != BasePlayActivityV2.DeviceType.TYPE_Double_Light) {
                mDeviceType = BasePlayActivityV2.DeviceType.TYPE_CX;
            }
            if (mCurrentCache.getSetupMode() == -1) {
                mCurrentWall = BasePlayActivityV2.WallMode.none;
            }
            if (mCurrentCache.getDisplayMode() == -1) {
                mDisplayMode = 0;
            }
            // A gateway becomes TYPE_GW. gatewayNormal records whether it was a plain camera,
            // which is true unless it was dual-light.
            if (wrapper.isGateway()) {
                gatewayNormal = mDeviceType == BasePlayActivityV2.DeviceType.TYPE_CX;
                mDeviceType = BasePlayActivityV2.DeviceType.TYPE_GW;
            } else {
                gatewayNormal = false;
            }
        }
        CameraHelper helper = mCameraHelpers.get(mCurrentSelectChannel);
        // Flat cameras, dual-light devices and plain gateway channels use stream 1. Panorama types
        // use stream 0.
        if (!gatewayNormal && mDeviceType != BasePlayActivityV2.DeviceType.TYPE_CX
                && mDeviceType != BasePlayActivityV2.DeviceType.TYPE_Double_Light) {
            helper.setStream(0);
        } else {
            helper.setStream(1);
        }
        // Panorama devices always use stream 0. The scene defaults to 360, mode 1 is used unless a
        // non-zero mode is cached, and any non-panorama type becomes TYPE_360.
        if (wrapper.isPanoramaDev()) {
            helper.setStream(0);
            if (mCurrentScene <= 0) {
                mCurrentScene = 360;
            }
            if (mDisplayMode == -1 || mCurrentCache.getDisplayMode() == -1 || mCurrentCache.getDisplayMode() == 0) {
                mDisplayMode = 1;
            }
            mCurrentCache.setPanorama(true);
            if (mDeviceType != BasePlayActivityV2.DeviceType.TYPE_180
                    && mDeviceType != BasePlayActivityV2.DeviceType.TYPE_360
                    && mDeviceType != BasePlayActivityV2.DeviceType.TYPE_720
                    && mDeviceType != BasePlayActivityV2.DeviceType.TYPE_F5) {
                mDeviceType = BasePlayActivityV2.DeviceType.TYPE_360;
            }
        } else if (wrapper.isStandaloneDev()) {
            helper.setStream(1);
            if (mCurrentScene != 0) {
                mCurrentScene = 0;
                mCurrentCache.setScene(0);
                mCurrentCache.setPanorama(false);
                mCurrentCache.setDisplayMode(-1);
                initDeviceType(true);
            }
        }
        if (sceneCached) {
            updateCache();
        }
    }

    /**
     * 根据设备类型位与设备详情获取场景（0、180、360、720）
     */
    protected int getScene(DeviceInfo info) {
        // Pads the type to at least six binary digits and reads the first two. 32 gives "100000",
        // so scene 360. 16 gives "010000", so 180. 3 gives "000011", so 0. Longer strings, such as
        // -1 giving 32 ones, are read from their leading bits.
        String binary = Integer.toBinaryString(info.getDevicetype());
        while (binary.length() < 6) {
            binary = "0" + binary;
        }
        Log.i(TAG, "getScene: ------>" + binary);
        int scene = 0;
        int firstBit = Integer.parseInt(binary.substring(0, 1));
        int secondBit = Integer.parseInt(binary.substring(1, 2));
        int fishEyeScene = firstBit == 1 ? 360 : 180;
        if (firstBit != 0 || secondBit != 0) {
            scene = fishEyeScene;
        }
        // The detail scene is taken when it is 720, when it matches the bit-derived scene, or when
        // the type is -1. For example, bits giving 180 with a detail scene of 360 return 180.
        if (mDeviceDetailInfo != null && mDeviceDetailInfo.getDeviceInfo() != null) {
            int detailScene = mDeviceDetailInfo.getDeviceInfo().getScene();
            if (detailScene != 720 && detailScene != scene && info.getDevicetype() != -1) {
                return scene;
            }
            return detailScene;
        }
        return scene;
    }

    protected void updateCache() {
        // Any scene above 100 (180, 360 or 720) marks the cache as panorama. Type and mount are
        // written only when they are known.
        mCurrentCache.setPanorama(mCurrentScene > 100);
        mCurrentCache.setScene(mCurrentScene);
        mCurrentCache.setDisplayMode(mDisplayMode);
        if (mDeviceType != null) {
            mCurrentCache.setDeviceType(mDeviceType.ordinal());
        }
        if (mCurrentWall != null) {
            mCurrentCache.setSetupMode(mCurrentWall.ordinal());
        }
    }

    @Override
    protected void togglePlayView(int type) {
        super.togglePlayView(type);

        DeviceWrapper deviceWrapper = mBaseDevWrapper;

        // The battery row shows only for type 0, in portrait live view.
        if (mIsSupportBattery) {
            /* 有低电量显示需求 */
            if (type == 0 && !isLandscapeOrFullDisplay() && !mIsOnPlayback) {
                mBatteryPanel.show();
            } else {
                mBatteryPanel.gone();
            }
        }

        // Without third-party info the cruise button shows for type 0 in live view, or in portrait
        // panorama playback, and hides for any other type.
        if (mIsSupportCruise && mDeviceInfo.getThirdDeviceInfo() == null) {
            if (type == 0) {
                if (!mIsOnPlayback) {
                    mCruiseViewHelper.show();
                } else {
                    if (isLandscapeOrFullDisplay()) {
                        mCruiseViewHelper.gone();
                    } else {
                        if (mCurrentCache.isPanorama()) {
                            mCruiseViewHelper.show();
                        }
                    }
                }
            } else {
                mCruiseViewHelper.gone();
            }
        }

        if (isLandscapeOrFullDisplay() && mDisplayModeWindow != null && mDisplayModeWindow.isShowing()) {
            mDisplayModeWindow.dismiss();
        }

        // For type 0 in portrait, the flow panel is shown when the label has text. Other types
        // hide it. Landscape leaves it untouched here.
        if (deviceWrapper.getLTE().getLeftFlow() >= 0 && !isLandscapeOrFullDisplay()) {
            if (type == 0) {
                if (!TextUtils.isEmpty(mNetworkFlowTv.getText())) {
                    mNetworkFlowPanel.show();
                }
            } else {
                mNetworkFlowPanel.gone();
            }
        }
    }

    /**
     * 显示信号栏
     *
     * @param show true 展示 false 隐藏
     */
    private void changeSignalLayout(boolean show) {
        if (show) {
            // The signal bar is shown only in portrait and only if it is currently gone.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && mSignalLl.getVisibility() == View.GONE) {
                mSignalLl.setVisibility(View.VISIBLE);
            }
        } else {
            if (mSignalLl.getVisibility() == View.VISIBLE) {
                mSignalLl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Save display resolution
     *
     * @param channel current channel
     */
    protected void saveImageSize(int channel) {
        DeviceWrapper wrapper = mBaseDevWrapper;
        // Runs only for panorama scenes on panorama, standalone or "IPCF" serial devices, because
        // only they need a stored source size for fisheye preload.
        if ((mCurrentScene > 100 || mCurrentCache.isPanorama()) && (wrapper.isPanoramaDev() || wrapper.isStandaloneDev() || mDeviceInfo != null && mDeviceInfo.getSerial_id() != null && mDeviceInfo.getSerial_id().startsWith("IPCF"))) {
            final MonitorCamera camera = mMonitorDevice.getCamera(mCurrentSelectChannel);
            ThumbManager.getInstance().getThumb(camera.getConnectKey(), camera.getChannel(), new ThumbManager.OnThumbCallback() {
                @Override
                public void onThumb(ThumbInfo thumbInfo) {
                    Size size = mRenderPipe.getFrameSize(channel);
                    int width = size.getWidth();
                    int height = size.getHeight();
                    // With no stored thumb but a known frame size, a record with an empty path and
                    // that size is uploaded.
                    if (thumbInfo == null && width > 0 && height > 0) {
                        ThumbInfo info = new ThumbInfo();
                        info.setPanoramaPreload(true);
                        info.setPath("");
                        info.setTime(System.currentTimeMillis());
                        info.setKey(mMonitorDevice.getConnectKey());
                        info.setSourceWidth(width);
                        info.setSourceHeight(height);

                        OpenAPIManager.getInstance().getDeviceController().updateThumb(camera.getConnectKey(), camera.getChannel(), info.getPath(), info.getTime(), true, info.getSourceWidth(), info.getSourceHeight(), null, null);
                    } else if (thumbInfo != null) {
                        // An existing thumb whose drawn size differs from its source size takes
                        // the drawn size as its source. For example, width 1920 against source
                        // 1280 makes the source 1920, and the record is uploaded again.
                        if (thumbInfo.getWidth() > 0 && thumbInfo.getWidth() != thumbInfo.getSourceWidth() || thumbInfo.getHeight() > 0 && thumbInfo.getHeight() != thumbInfo.getSourceHeight()) {
                            thumbInfo.setSourceWidth(thumbInfo.getWidth());
                            thumbInfo.setSourceHeight(thumbInfo.getHeight());
                            OpenAPIManager.getInstance().getDeviceController().updateThumb(camera.getConnectKey(), camera.getChannel(), thumbInfo.getPath(), thumbInfo.getTime(), true, thumbInfo.getSourceWidth(), thumbInfo.getSourceHeight(), null, null);
                        }
                    }
                }
            });
        }
    }

    public void timeSync() {
        try {
            // At most one push per activity instance. Exceptions are printed and swallowed.
            if (mTimeSyncCount < 1) {
                mTimeSyncCount++;
                sendUTCTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void sendUTCTime() {
        // Sends whole seconds since the epoch, cast to int.
        mMonitorDevice.getOptions(mCurrentSelectChannel).newSetSession().synchronisedTime((int) (System.currentTimeMillis() / 1000L)).closeAfterFinish().usePassword().commit();
    }

    /**
     * 获取远端数据的回调
     */
    protected void notifyChangeRemoteInfo() {

        // Every remote-data arrival runs these steps in order. The error hint is shown in live
        // view only, and time is synced once.
        String hintContent = handleVideoServiceClose();

        if (!TextUtils.isEmpty(hintContent) && !mIsOnPlayback) {
            showPlayError(hintContent, mCurrentSelectChannel, true, 0);
        }

        timeSync();

        updateCameraInfo();
        initTimeOffset();
        handleRecordDate();
        Log.d("lyw", "notifyChangeRemoteInfo--handleLowpowerBatteryLayout");
        handleBatteryLayout();
        handleLowpowerBatteryLayout(mBaseDevWrapper.getCameraInfo(mCurrentSelectChannel).getChannel(), false);
        handleSignalLayout();

        Options options = mMonitorDevice.getOptions(mCurrentSelectChannel);
        String ircutMode = options.getIRCutMode(false);
        JAGson gson = JAGson.getInstance();
        // An IR-cut mode of ir, smart or light, with light control present and not equal to 2,
        // marks the device as dual-light.
        if (!TextUtils.isEmpty(ircutMode)) {
            if (options.getLightControl() != null && options.getLightControl() != 2) {
                if (ircutMode.equals(DOUBLE_LIGHT_IR) || ircutMode.equals(DOUBLE_LIGHT_SMART) || ircutMode.equals(DOUBLE_LIGHT_LIGHT)) {
                    updateLightInfo(true);
                }
            }
        }
        String ledData = options.getLedData(false);
        // Any parsable LED data lets updateLightInfo check whether this is a single-light device.
        RemoteInfo.LedPwm ledPwmInfo = gson.fromJson(ledData, RemoteInfo.LedPwm.class);
        if (ledPwmInfo != null) {
            updateLightInfo(false);
        }

        // A positive device PTZ speed replaces the helper's speed.
        if (options.getPTZSpeed() != null && options.getPTZSpeed() > 0) {
            mCameraHelpers.get(mCurrentSelectChannel).setPtzSpeed(options.getPTZSpeed());
        }

        // The type may have changed above, so the buttons are rebound last.
        switchDeviceType(mDeviceType);
    }

    private void updateCameraInfo() {
        // Every channel gets the device timezone without DST.
        int timezone = mBaseDevWrapper.getDisplay().getTimezoneOffset();
        for (int i = 0; i < mBaseDevWrapper.getChannelCount(); i++) {
            mMonitorDevice.setTimezone(timezone, i);
        }
    }

    protected void switchDeviceType(BasePlayActivityV2.DeviceType type) {
        // isLand is true only in landscape while the render pipe is in display mode 11.
        switchDeviceType(type, isLandscapeOrFullDisplay() && mRenderPipe.getDisplayMode() == 11);
    }

    protected void switchDeviceType(BasePlayActivityV2.DeviceType type, boolean isLand) {
        //设置功能
        boolean showDeviceSetting = false;
        boolean isCruise = false;
        switch (type) {
            case TYPE_180:
            case TYPE_360:
            case TYPE_720:
            case TYPE_F5:
                // Panorama types re-apply the cached display mode except in the isLand case, mark
                // the cache panorama and rebuild the display lists. All of them except F5 can
                // cruise.
                if (mCurrentCache.getDisplayMode() >= 0 && !isLand) {
                    mRenderPipe.setDisplayMode(mCurrentCache.getDisplayMode());
                }
                showPanoramaFunction();
                if (!mCurrentCache.isPanorama()) {
                    mCurrentCache.setPanorama(true);
                }
                initDisplayMode();
                if (type == BasePlayActivityV2.DeviceType.TYPE_F5) {
                    isCruise = false;
                } else {
                    isCruise = true;
                }
                mCruiseViewHelper.show();

                break;
            case TYPE_CX:
                showDeviceSetting = true;

                break;
            case TYPE_Light:
            case TYPE_Double_Light:
                // Single-light devices are handled like panorama. Dual-light devices instead show
                // device settings.
                if (type == BasePlayActivityV2.DeviceType.TYPE_Light) {
                    showPanoramaFunction();
                    initDisplayMode();
                    if (!mCurrentCache.isPanorama()) {
                        mCurrentCache.setPanorama(true);
                    }
                    isCruise = true;
                } else {
                    showDeviceSetting = true;
                }
                // Light keys 69 and 70 go into the minor and landscape lists. In the talk list,
                // key 70 goes to the end only when PTZ is supported.
                mFunctionViewHelper.bindView(69, mMinorFunctionRealTimePortList, 0, true, mMinorFunctionAdapter);
                mFunctionViewHelper.bindView(70, mMainFunctionRealTimeLandList, mMainFunctionRealTimeLandList.size() - 1, false, mLandFunctionAdapter);
                if (mCurrentCache.isSupportPtz()) {
                    mFunctionViewHelper.bindView(70, mTalkFunctionLandList, mTalkFunctionLandList.size() - 1, false, mLandFunctionAdapter);
                } else {
                    mFunctionViewHelper.bindView(70, mTalkFunctionLandList, mLandFunctionAdapter);
                }
                break;
            case TYPE_GW:
                // Panorama gateway channels use the panorama buttons. Plain ones drop keys 42 and
                // 39, use aspect mode 2 and clear the old texture.
                if (mCurrentCache.isPanorama()) {
                    mRenderPipe.setDisplayMode(mDisplayMode);
                    showPanoramaFunction();
                    initDisplayMode();
                } else {
                    mFunctionViewHelper.unbindView(42, mUsualFunctionRealTimePortList);
                    mFunctionViewHelper.unbindView(39, mUsualFunctionRealTimePortList);
                    setDisplayAspectMode(2);
                    mRenderPipe.setDisplayMode(mDisplayMode);
                    mRenderPipe.cleanTexture();
                }
                //网关设置电量UI显示隐藏
                Log.d("lyw", "single--switchDeviceType--handleLowpowerBatteryLayout");
                // Gateways refresh the battery row on each type switch. The call is the same
                // whether or not the wrapper pre-connected.
                CameraInfo cameraInfo = mBaseDevWrapper.getCameraInfo(mCurrentSelectChannel);
                if (!mBaseDevWrapper.isPreConnect()) {
                    handleBatteryLayout();
                    handleLowpowerBatteryLayout(cameraInfo.getChannel(), false);
                } else {
                    handleBatteryLayout();
                    handleLowpowerBatteryLayout(cameraInfo.getChannel(), false);
                }
                break;
            default:
                break;
        }

        //隐藏显示设备设置
        if (showDeviceSetting) {
            if (mDeviceInfo.getThirdDeviceInfo() == null) {
                mFunctionViewHelper.bindView(6, mUsualFunctionRealTimePortList, mUsualFunctionAdapter);
                mFunctionViewHelper.bindView(6, mUsualFunctionPlaybackPortList, mUsualFunctionAdapter);
            }

        } else {
            mFunctionViewHelper.unbindView(6, mUsualFunctionRealTimePortList);
            mFunctionViewHelper.unbindView(6, mUsualFunctionPlaybackPortList);
        }

        // Keys 9 and 10 exist only for non-panorama devices without third-party info.
        if (!mCurrentCache.isPanorama() && mDeviceInfo.getThirdDeviceInfo() == null) {
            mFunctionViewHelper.bindView(9, mUsualFunctionRealTimePortList, mUsualFunctionAdapter);
            mFunctionViewHelper.bindView(10, mMainFunctionRealTimeLandList, mLandFunctionAdapter);
            mFunctionViewHelper.bindView(10, mTalkFunctionLandList, 1, false, mLandFunctionAdapter);
        } else {
            mFunctionViewHelper.unbindView(9, mUsualFunctionRealTimePortList);
            mFunctionViewHelper.unbindView(10, mMainFunctionRealTimeLandList);
            mFunctionViewHelper.unbindView(10, mTalkFunctionLandList);
        }

        //判断服务器切换按钮
        if (isShowServerSwitch()) {
            if (mRecordType == TYPE_RECORD_CLOUD) {
                mFunctionViewHelper.bindView(87, mUsualFunctionPlaybackPortList, -1, false, mUsualFunctionAdapter);
            }
        } else {
            mFunctionViewHelper.unbindView(87, mUsualFunctionPlaybackPortList);
        }

        // 判断是否支持云台控制
        if (mDeviceInfo.getThirdDeviceInfo() == null) {
            // A positive PTZ speed marks speed and PTZ support. An explicit lack of PTZ clears
            // support, and then only panorama devices keep cruise.
            Options options = mMonitorDevice.getOptions(mCurrentSelectChannel);
            if (options.isGot() && options.getPTZSpeed() != null && options.getPTZSpeed() > 0) {
                mCurrentCache.setSupportPtzSpeed(true);
                mCurrentCache.setSupportPtz(true);
            }
            if (options.isGot() && options.supportPTZ() != null && !options.supportPTZ()) {
                mCurrentCache.setSupportPtz(false);
                if (mCurrentCache.isPanorama()) {
                    isCruise = true;
                } else {
                    isCruise = false;
                }
            }
        } else {
            mCurrentCache.setSupportPtzSpeed(false);
            mCurrentCache.setSupportPtz(false);
        }

        // PTZ support binds key 21 and the PTZ keys, creates the touch listener and allows cruise.
        if (mCurrentCache.isSupportPtz()) {
            if (!mIsOnPlayback) {
                mMinorFunctionPanel.show();
            }
            mFunctionViewHelper.bindView(21, mMinorFunctionRealTimePortList, -1, true, mMinorFunctionAdapter);
            mFunctionViewHelper.bindView(0, mMainFunctionRealTimeLandList, mLandFunctionAdapter);
            mFunctionViewHelper.bindView(22, mMainFunctionRealTimeLandList, mLandFunctionAdapter);
            mFunctionViewHelper.bindView(22, mTalkFunctionLandList, mLandFunctionAdapter);
            if (mDisplayTouchListener == null) {
                mDisplayTouchListener = new JADisplayViewTouchListener();
            }

            isCruise = true;
        } else {
            // Without PTZ, key 0 is bound into the minor list, and the PTZ keys and touch listener
            // are removed.
            mFunctionViewHelper.bindView(0, mMinorFunctionRealTimePortList, -1, true, true, mMinorFunctionAdapter);
            mFunctionViewHelper.unbindView(0, mMainFunctionRealTimeLandList);
            mFunctionViewHelper.unbindView(22, mMainFunctionRealTimeLandList);
            mFunctionViewHelper.unbindView(22, mTalkFunctionLandList);

            if (mDisplayTouchListener != null) {
                mDisplayTouchListener = null;
            }
        }

        mIsSupportCruise = isCruise;
        //显示巡航按钮
        if (isCruise && mDeviceInfo.getThirdDeviceInfo() == null) {
            if (mIsOnPlayback) {
                if (mCurrentCache.isPanorama()) {
                    mCruiseViewHelper.show();
                } else {
                    mCruiseViewHelper.hide();
                }
            } else {
                mCruiseViewHelper.show();
            }
        } else {
            mCruiseViewHelper.gone();
        }

        if (mIsOnPlayback) {
            mMinorFunctionPanel.hide();
        }

        // The minor row stays hidden while the light or PTZ panel is up.
        if (mShowLightPanel || mPTZPanel.isVisible()) {
            mMinorFunctionPanel.gone();
        }

        showMoreMenu(true);

        //判断预览选择底部icon显示
        if (mCurrentScene > 0 && mDisplayMode >= 0 && (mCurrentWall != BasePlayActivityV2.WallMode.left || mCurrentScene == 720)) {
            if (mPopDisplayModeList_360 != null) {
                for (MultiItemData data : mPopDisplayModeList_360) {
                    if (mDisplayMode == data.getValue()) {
                        mFunctionViewHelper.setImageResId(42, false, data.getDisplayImgResId());
                        mFunctionViewHelper.setImageResId(43, false, data.getDisplayLandImgResId());
                        break;
                    }
                }
            }
        } else if (mCurrentScene > 0 && mDisplayMode >= 0 && (mCurrentWall == BasePlayActivityV2.WallMode.left && mCurrentScene != 720)) {
            if (mPopDisplayModeList_180 != null) {
                for (MultiItemData data : mPopDisplayModeList_180) {
                    if (mDisplayMode == data.getValue()) {
                        mFunctionViewHelper.setImageResId(42, false, data.getDisplayImgResId());
                        mFunctionViewHelper.setImageResId(43, false, data.getDisplayLandImgResId());
                        break;
                    }
                }
            }
        }
    }

    /**
     * 显示播放错误提示，首次出错时自动重连一次
     */
    private void showPlayError(String errorText, int channel, boolean noRetry, int state) {
        // States 12 and 0 change nothing.
        if (state != 12 && state != 0) {
            if (!TextUtils.isEmpty(errorText)) {
                CameraHelper helper = mCameraHelpers.get(mCurrentSelectChannel);
                // The first error with retries allowed shows the interruption text, raises the
                // retry count to 1 and reconnects. Later errors, or noRetry, show the error panel.
                if (helper.getRetryCount() <= 0 && !noRetry) {
                    mDisplayFloatReplayLl.setVisibility(View.VISIBLE);
                    mDisplayFloatReplayTv.setText(getSourceString(SrcStringManager.SRC_preview_no_video_network_interruption));
                    helper.setRetryCount(helper.getRetryCount() + 1);
                    mMonitorDevice.getCamera(helper.getChannel()).connect();
                } else {
                    mDisplayFloatPlayErrorTv.setText(errorText);
                    mPlayErrorPanel.show();
                    mDisplayFloatReplayLl.setVisibility(View.GONE);
                    mRenderPipe.dismissLoading(channel);
                    // A shown error also closes the light panel, stops cruise and resets the
                    // function buttons.
                    if (mShowLightPanel) {
                        showLightControl(false, false);
                    }
                    if (helper.isCruising()) {
                        stopCruise();
                    }
                    resetFunctionUI();
                }
            } else {
                // An empty error text clears the replay hint and the error panel.
                mDisplayFloatReplayLl.setVisibility(View.GONE);
                mPlayErrorPanel.gone();
            }
        }
    }

    protected void showMoreMenu(boolean show) {
        if (mSettingPanel == null) {
            return;
        }
        // Landscape always hides the settings panel and dismisses the menu.
        if (isLandscapeOrFullDisplay()) {
            if (mMenuWindow != null && mMenuWindow.isShowing()) {
                mMenuWindow.dismiss();
            }
            mSettingPanel.gone();
            return;
        }
        DeviceWrapper wrapper = mBaseDevWrapper;
        // Only touch NVR, panorama and standalone devices get the menu.
        boolean supportMenu = wrapper.isTouchNVR() || wrapper.isPanoramaDev() || wrapper.isStandaloneDev();
        if (show && supportMenu) {
            mSettingPanel.show();
            // Shared devices show settings only with the setting permission, and lose key 63
            // without the playback permission.
            if (mDeviceInfo != null && mDeviceInfo.getShare_status() != 0 && mByShare) {
                if (mDeviceShareManager == null) {
                    mDeviceShareManager = new DeviceSharePermissionManager();
                }
                mDeviceShareManager.setPermission(mDeviceInfo.getShare_status());
                if (mDeviceShareManager.isAllow(DeviceSharePermissionManager.SHARE_SETTING)) {
                    mSettingPanel.show();
                } else {
                    mSettingPanel.gone();
                }
                if (!mDeviceShareManager.isAllow(DeviceSharePermissionManager.SHARE_PLAYBACK)) {
                    mFunctionViewHelper.unbindView(63, mUsualFunctionRealTimePortList);
                }
            }
            return;
        }
        mSettingPanel.gone();
    }

    protected void showPanoramaFunction() {
        // Landscape binds key 43 at index 2 in the live and talk rows and key 28 in the playback
        // row when there is no third-party info. Key 43 goes at index 1 in the left playback row
        // either way.
        if (isLandscapeOrFullDisplay()) {
            if (mDeviceInfo.getThirdDeviceInfo() == null) {
                mFunctionViewHelper.bindView(43, mMainFunctionRealTimeLandList, 2, false, mLandFunctionAdapter);
                mFunctionViewHelper.bindView(43, mTalkFunctionLandList, 2, false, mLandFunctionAdapter);
                mFunctionViewHelper.bindView(28, mMainFunctionPlaybackLandList, 2, true, mLandFunctionAdapter);
            }
            mFunctionViewHelper.bindView(43, mMainFunctionLeftPlaybackLandList, 1, true, mLandPlaybackLeftFunctionAdapter);
        } else {
            // F5 has no mount toggle. Other types bind key 39 and show it pressed unless the mount
            // is down.
            if (mDeviceType == BasePlayActivityV2.DeviceType.TYPE_F5) {
                mFunctionViewHelper.unbindView(39, mUsualFunctionRealTimePortList);
            } else {
                if (mDeviceInfo.getThirdDeviceInfo() == null) {
                    mFunctionViewHelper.bindView(39, mUsualFunctionRealTimePortList, mUsualFunctionAdapter);
                }
                if (mCurrentWall != null) {
                    mFunctionViewHelper.setPressStatus(39, mCurrentWall != BasePlayActivityV2.WallMode.down, false);
                }
            }
            if (mDeviceInfo.getThirdDeviceInfo() == null) {
                mFunctionViewHelper.bindView(42, mUsualFunctionRealTimePortList, mUsualFunctionAdapter);
            }
        }
        // Key 39 is also placed at index 1 of the playback list for types other than F5.
        if (mDeviceType != BasePlayActivityV2.DeviceType.TYPE_F5 && mDeviceInfo.getThirdDeviceInfo() == null) {
            mFunctionViewHelper.bindView(39, mUsualFunctionPlaybackPortList, 1, false, mUsualFunctionAdapter);
        }
    }

    private void initDisplayMode() {
        // Re-reads the configuration first. The ceiling lists are rebuilt each time, while the
        // wall list is built only on the first call.
        initODM();
        if (mPopDisplayModeList_360 == null) {
            mPopDisplayModeList_360 = new ArrayList<>();
        } else {
            mPopDisplayModeList_360.clear();
        }
        for (int i = 0; i < displayModeItemList_Ceil_Port.size(); i++) {
            MultiItemData data = new MultiItemData();
            data.setValue(displayModeItemList_Ceil_Port.get(i).getModeParameter());
            data.setSelectedImgResId(displayModeItemList_Ceil_Port.get(i).getIconPress());
            data.setUnselectedImgResId(displayModeItemList_Ceil_Port.get(i).getIconNormal());
            data.setDisplayImgResId(displayModeItemList_Ceil_Port.get(i).getIconDisplay());
            data.setDisplayLandImgResId(displayModeItemList_Ceil_Port.get(i).getIconDisplayLand());
            mPopDisplayModeList_360.add(data);
        }
        if (mPopDisplayModeList_360_Land == null) {
            mPopDisplayModeList_360_Land = new ArrayList<>();
        } else {
            mPopDisplayModeList_360_Land.clear();
        }
        for (int i = 0; i < displayModeItemList_Ceil_Land.size(); i++) {
            MultiItemData data = new MultiItemData();
            data.setValue(displayModeItemList_Ceil_Land.get(i).getModeParameter());
            data.setSelectedImgResId(displayModeItemList_Ceil_Land.get(i).getIconPress());
            data.setUnselectedImgResId(displayModeItemList_Ceil_Land.get(i).getIconNormal());
            data.setDisplayImgResId(displayModeItemList_Ceil_Land.get(i).getIconDisplay());
            data.setDisplayLandImgResId(displayModeItemList_Ceil_Land.get(i).getIconDisplayLand());
            mPopDisplayModeList_360_Land.add(data);
        }
        if (mPopDisplayModeList_180 == null) {
            mPopDisplayModeList_180 = new ArrayList<>();
            for (int i = 0; i < displayModeItemList_Wall_Port.size(); i++) {
                MultiItemData data = new MultiItemData();
                data.setValue(displayModeItemList_Wall_Port.get(i).getModeParameter());
                data.setSelectedImgResId(displayModeItemList_Wall_Port.get(i).getIconPress());
                data.setUnselectedImgResId(displayModeItemList_Wall_Port.get(i).getIconNormal());
                data.setDisplayImgResId(displayModeItemList_Wall_Port.get(i).getIconDisplay());
                data.setDisplayLandImgResId(displayModeItemList_Wall_Port.get(i).getIconDisplayLand());
                mPopDisplayModeList_180.add(data);
            }
        }
    }

    /**
     * 读取ODM配置中的全景显示模式与巡航设置
     */
    private void initODM() {
        JAPreviewPlayback previewPlayback = JAODMManager.mJAODMManager.getJaPreviewPlayback();
        // The NVR gateway flag depends on the global flag, the touch-NVR kind and a count of
        // exactly 4 channels.
        if (mDeviceInfo != null && APIDataHelper.isNVRODM2Gateway && mBaseDevWrapper.isTouchNVR()) {
            isNVRODM2Gateway = mDeviceInfo.getChannel_count() == 4;
        }
        displayModeItemList_Wall_Port = new ArrayList<>();
        displayModeItemList_Ceil_Port = new ArrayList<>();
        displayModeItemList_Ceil_Land = new ArrayList<>();
        // A wall value of 0 adds every wall entry. Otherwise only the entries whose flag
        // modeManager reports for that value are added.
        int wallDisplayMode = previewPlayback.getDeviceOption().getSingleDevice().getPanorama().get_$180()
                .getInstallMode().getWall().getDisplayMode();
        DeviceDisplayModeManager modeManager = new DeviceDisplayModeManager();
        modeManager.setFlag(wallDisplayMode);
        for (int i = 0; i < DISPLAY_MODE_WALL.length; i++) {
            if (wallDisplayMode == 0 || modeManager.isHasDisplayMode(DISPLAY_MODE_WALL[i])) {
                DisplayItemInfo info = new DisplayItemInfo();
                info.setModeParameter(ODMDisplayActivity.DeviceType_180.MODE_DISPLAY_JA_PARAMETER[i]);
                info.setIconNormal(ODMDisplayActivity.DeviceType_180.ICON_DISPLAY_MODE_NORMAL_180[i]);
                info.setIconPress(ODMDisplayActivity.DeviceType_180.ICON_DISPLAY_MODE_PRESS_180[i]);
                info.setIconDisplay(ODMDisplayActivity.DeviceType_180.ICON_DISPLAY_MODE_DISPLAY_180[i]);
                info.setIconDisplayLand(ODMDisplayActivity.DeviceType_180.ICON_DISPLAY_MODE_DISPLAY_LAND_180[i]);
                displayModeItemList_Wall_Port.add(info);
            }
        }
        int wallDefaultDisplayMode = previewPlayback.getDeviceOption().getSingleDevice().getPanorama().get_$180()
                .getInstallMode().getWall().getDefaultDisplayMode();
        boolean wallPatrolEnable = previewPlayback.getDeviceOption().getSingleDevice().getPanorama().get_$180().getInstallMode()
                .getWall().getPatrol().isEnable();
        boolean wallPatrolDefaultStart = previewPlayback.getDeviceOption().getSingleDevice().getPanorama().get_$180()
                .getInstallMode().getWall().getPatrol().isDefaultStart();
        odmPanoramaInfo_180 = new DevicePanoramaInfo();
        odmPanoramaInfo_180.setInstallMode(new DevicePanoramaInfo.InstallModeBean());
        odmPanoramaInfo_180.getInstallMode().setWall(new DevicePanoramaInfo.InstallModeBean.WallBean());
        odmPanoramaInfo_180.getInstallMode().getWall()
                .setPatrol(new DevicePanoramaInfo.InstallModeBean.WallBean.PatrolBeanX());
        odmPanoramaInfo_180.getInstallMode().getWall().setDefaultDisplayMode(wallDefaultDisplayMode);
        odmPanoramaInfo_180.getInstallMode().getWall().getPatrol().setDefaultStart(wallPatrolDefaultStart);
        odmPanoramaInfo_180.getInstallMode().getWall().getPatrol().setEnable(wallPatrolEnable);
        // Ceiling entries for the 180 section are used only when that install mode is enabled. The
        // portrait and landscape lists share the same objects.
        if (previewPlayback.getDeviceOption().getSingleDevice().getPanorama().get_$180().getInstallMode().getCeil()
                .isEnable()) {
            int ceilDisplayMode = previewPlayback.getDeviceOption().getSingleDevice().getPanorama().get_$180()
                    .getInstallMode().getCeil().getDisplayMode();
            modeManager.setFlag(ceilDisplayMode);
            for (int i = 0; i < DISPLAY_MODE_CEIL.length; i++) {
                if (ceilDisplayMode == 0 || modeManager.isHasDisplayMode(DISPLAY_MODE_CEIL[i])) {
                    DisplayItemInfo info = new DisplayItemInfo();
                    info.setModeParameter(ODMDisplayActivity.DeviceType_360.MODE_DISPLAY_JA_PARAMETER_360[i]);
                    info.setIconNormal(ODMDisplayActivity.DeviceType_360.ICON_DISPLAY_MODE_NORMAL_360[i]);
                    info.setIconPress(ODMDisplayActivity.DeviceType_360.ICON_DISPLAY_MODE_PRESS_360[i]);
                    info.setIconDisplay(ODMDisplayActivity.DeviceType_360.ICON_DISPLAY_MODE_DISPLAY_360[i]);
                    info.setIconDisplayLand(ODMDisplayActivity.DeviceType_360.ICON_DISPLAY_MODE_DISPLAY_LAND_360[i]);
                    displayModeItemList_Ceil_Port.add(info);
                    displayModeItemList_Ceil_Land.add(info);
                }
            }
            // 横屏额外提供VR模式
            DisplayItemInfo vrInfo = new DisplayItemInfo();
            // Mode 6 gets a separate entry that only the landscape ceiling list receives.
            vrInfo.setModeParameter(6);
            vrInfo.setIconNormal(R.mipmap.icon_landscape_vr);
            vrInfo.setIconPress(R.mipmap.icon_landscape_vr_pre);
            vrInfo.setIconDisplay(R.mipmap.icon_landscape_vr);
            vrInfo.setIconDisplayLand(R.mipmap.icon_landscape_vr);
            displayModeItemList_Ceil_Land.add(vrInfo);
            Log.i("xxx", "initODMJson: ----->" + displayModeItemList_Ceil_Land.size());
            int ceilDefaultDisplayMode = previewPlayback.getDeviceOption().getSingleDevice().getPanorama().get_$180()
                    .getInstallMode().getCeil().getDefaultDisplayMode();
            boolean ceilPatrolEnable = previewPlayback.getDeviceOption().getSingleDevice().getPanorama().get_$180()
                    .getInstallMode().getCeil().getPatrol().isEnable();
            boolean ceilPatrolDefaultStart = previewPlayback.getDeviceOption().getSingleDevice().getPanorama().get_$180()
                    .getInstallMode().getCeil().getPatrol().isDefaultStart();
            odmPanoramaInfo_180.getInstallMode().setCeil(new DevicePanoramaInfo.InstallModeBean.CeilBean());
            odmPanoramaInfo_180.getInstallMode().getCeil()
                    .setPatrol(new DevicePanoramaInfo.InstallModeBean.CeilBean.PatrolBean());
            odmPanoramaInfo_180.getInstallMode().getCeil().setDefaultDisplayMode(ceilDefaultDisplayMode);
            odmPanoramaInfo_180.getInstallMode().getCeil().getPatrol().setDefaultStart(ceilPatrolDefaultStart);
            odmPanoramaInfo_180.getInstallMode().getCeil().getPatrol().setEnable(ceilPatrolEnable);
        }
        // The 360 ceiling defaults are always read. The 360 wall part is added only when it is
        // enabled.
        int ceilDefaultDisplayMode360 = previewPlayback.getDeviceOption().getSingleDevice().getPanorama().get_$360()
                .getInstallMode().getCeil().getDefaultDisplayMode();
        boolean ceilPatrolEnable360 = previewPlayback.getDeviceOption().getSingleDevice().getPanorama().get_$360()
                .getInstallMode().getCeil().getPatrol().isEnable();
        boolean ceilPatrolDefaultStart360 = previewPlayback.getDeviceOption().getSingleDevice().getPanorama().get_$360()
                .getInstallMode().getCeil().getPatrol().isDefaultStart();
        odmPanoramaInfo_360 = new DevicePanoramaInfo();
        odmPanoramaInfo_360.setInstallMode(new DevicePanoramaInfo.InstallModeBean());
        odmPanoramaInfo_360.getInstallMode().setCeil(new DevicePanoramaInfo.InstallModeBean.CeilBean());
        odmPanoramaInfo_360.getInstallMode().getCeil()
                .setPatrol(new DevicePanoramaInfo.InstallModeBean.CeilBean.PatrolBean());
        odmPanoramaInfo_360.getInstallMode().getCeil().setDefaultDisplayMode(ceilDefaultDisplayMode360);
        odmPanoramaInfo_360.getInstallMode().getCeil().getPatrol().setDefaultStart(ceilPatrolDefaultStart360);
        odmPanoramaInfo_360.getInstallMode().getCeil().getPatrol().setEnable(ceilPatrolEnable360);
        if (previewPlayback.getDeviceOption().getSingleDevice().getPanorama().get_$360().getInstallMode().getWall()
                .isEnable()) {
            int wallDefaultDisplayMode360 = previewPlayback.getDeviceOption().getSingleDevice().getPanorama().get_$360()
                    .getInstallMode().getWall().getDefaultDisplayMode();
            boolean wallPatrolEnable360 = previewPlayback.getDeviceOption().getSingleDevice().getPanorama().get_$360()
                    .getInstallMode().getWall().getPatrol().isEnable();
            boolean wallPatrolDefaultStart360 = previewPlayback.getDeviceOption().getSingleDevice().getPanorama().get_$360()
                    .getInstallMode().getWall().getPatrol().isDefaultStart();
            odmPanoramaInfo_360.getInstallMode().setWall(new DevicePanoramaInfo.InstallModeBean.WallBean());
            odmPanoramaInfo_360.getInstallMode().getWall()
                    .setPatrol(new DevicePanoramaInfo.InstallModeBean.WallBean.PatrolBeanX());
            odmPanoramaInfo_360.getInstallMode().getWall().setDefaultDisplayMode(wallDefaultDisplayMode360);
            odmPanoramaInfo_360.getInstallMode().getWall().getPatrol().setDefaultStart(wallPatrolDefaultStart360);
            odmPanoramaInfo_360.getInstallMode().getWall().getPatrol().setEnable(wallPatrolEnable360);
        }
    }

    private void initTimeOffset() {
        try {
            // Waits for loaded options, then copies the display offsets, applies the timezone plus
            // DST and sets the date format. Any exception is printed.
            if (mMonitorDevice.getOptions(mCurrentSelectChannel).isGot()) {
                initDaylightTime();
                CameraHelper helper = mCameraHelpers.get(mCurrentSelectChannel);
                mMonitorDevice.setTimezone(helper.getTimezone() + offsetDSTTime(helper.getDaylightOfTime()), helper.getChannel());
                getOSDFormat();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initDaylightTime() {
        // The display section of the wrapper is the source for both helper offsets.
        DeviceWrapper wrapper = mBaseDevWrapper;
        CameraHelper helper = mCameraHelpers.get(mCurrentSelectChannel);
        helper.setDaylightOfTime(wrapper.getDisplay().getDSTOffset());
        helper.setTimezone(wrapper.getDisplay().getTimezoneOffset());
    }

    private void getOSDFormat() {
        Options options = mMonitorDevice.getOptions(mCurrentSelectChannel);
        if (!options.isGot()) {
            return;
        }
        String osdFormat = options.getOSDFormat(false);
        if (TextUtils.isEmpty(osdFormat)) {
            return;
        }
        int format;
        // "MMDDYYYY" maps to 1, "DDMMYYYY" to 2 and any other format to 0.
        if (osdFormat.equals("MMDDYYYY")) {
            format = 1;
        } else if (osdFormat.equals("DDMMYYYY")) {
            format = 2;
        } else {
            format = 0;
        }
        CameraInfo cameraInfo = mBaseDevWrapper.getCameraInfo(mCurrentSelectChannel);
        mMonitorDevice.setOSDFormat(format, cameraInfo.getChannel());
    }

    protected int offsetDSTTime(int minutes) {
        // Minutes are turned into whole hours times 100 with integer division. 60 gives 100, 90
        // gives 100, 30 gives 0 and -90 gives -100.
        return minutes / 60 * 100;
    }

    private void showDisplayModeWindow(View view) {
        if (mDisplayModeWindow == null) {
            mDisplayModeWindow = new MultiItemWrapperWindow(this, 113);
            mDisplayModeWindow.setMultiItemClickListener(this);
            mDisplayModeWindow.setImageType();
        }
        Log.i(TAG, "onClickShowDisplayMode: ------->" + mDeviceType + " mCurrrentWall is " + mCurrentWall + " mCurrentScene is " + mCurrentScene + " mDisplayMode is " + mDisplayMode);
        // Uses the 180 list for a left mount outside scene 720, and the 360 list otherwise.
        List<MultiItemData> dataList = mCurrentWall == BasePlayActivityV2.WallMode.left && mCurrentScene != 720 ? mPopDisplayModeList_180 : mPopDisplayModeList_360;

        //判断选中的位置
        for (int i = 0; i < dataList.size(); i++) {
            // Selects the entry matching the current mode. Without a match the popup keeps its
            // previous position.
            if (dataList.get(i).getValue() == mDisplayMode) {
                mDisplayModeWindow.setPosition(i);
                break;
            }
        }
        mDisplayModeWindow.setData(dataList);

        // Portrait, or playback, uses the portrait layout. Landscape playback shows the popup to
        // the left with a background that depends on panorama.
        if (!isLandscapeOrFullDisplay() || mIsOnPlayback) {
            mDisplayModeWindow.setLandMode(false, dataList.size());
            if (!isLandscapeOrFullDisplay() || !mIsOnPlayback) {
                mDisplayModeWindow.setBackground(getResources().getDrawable(R.drawable.main_shape_multi_popup_window_bg));
                mDisplayModeWindow.setViewPadding(0, 0, 0, 0);
                mDisplayModeWindow.addWidth(0);
                mDisplayModeWindow.show(view, 0, -view.getHeight() / 2);
            } else {
                if (mCurrentCache.isPanorama()) {
                    mDisplayModeWindow.setBackground(getResources().getDrawable(R.mipmap.icon_playback_qj_left));
                    mDisplayModeWindow.setViewPadding((int) com.bravora.commonutils.utils.DisplayUtil.dip2px(this, 11), 0, 0, 0);
                    mDisplayModeWindow.showLeft(view, (int) com.bravora.commonutils.utils.DisplayUtil.dip2px(this, 3), -(int) com.bravora.commonutils.utils.DisplayUtil.dip2px(this, 40), true, mCurrentWall == BasePlayActivityV2.WallMode.left);
                } else {
                    mDisplayModeWindow.setViewPadding(0, 0, (int) com.bravora.commonutils.utils.DisplayUtil.dip2px(this, 11), 0);
                    mDisplayModeWindow.setBackground(getResources().getDrawable(R.mipmap.icon_playback_qj));
                    mDisplayModeWindow.showLeft(view, (int) com.bravora.commonutils.utils.DisplayUtil.dip2px(this, 3), -(int) com.bravora.commonutils.utils.DisplayUtil.dip2px(this, 40), false, mCurrentWall == BasePlayActivityV2.WallMode.left);
                }
            }
        } else {
            // Landscape live view uses the landscape layout at the anchor view.
            mDisplayModeWindow.setLandMode(true, dataList.size());
            mDisplayModeWindow.setBackground(getResources().getDrawable(R.drawable.main_shape_multi_popup_window_bg));
            mDisplayModeWindow.setViewPadding(0, 0, 0, 0);
            mDisplayModeWindow.addWidth(0);
            mDisplayModeWindow.show(view, 0, 0);
        }
    }

    /**
     * 展示灯光控制台
     *
     * @param show          true 展示 false 隐藏
     * @param isDoubleLight true 双光 false 非双光
     */
    private void showLightControl(boolean show, boolean isDoubleLight) {
        // Starts from hidden. The panel opens only when the user asked for it and the view is
        // live, after the PTZ panel has gone.
        mShowLightPanel = false;
        if (show && mOpenLightByUser && !mIsOnPlayback) {
            mPTZPanel.goneOnUIAndPost(new Runnable() {
                @Override
                public void run() {
                    if (isLandscapeOrFullDisplay()) {
                        mLightControlLandLl.setVisibility(View.VISIBLE);
                        mLightControlLl.setVisibility(View.GONE);
                        mLightControlTitleLandTv.setText(getSourceString(SrcStringManager.SRC_play_lamp_control));
                    } else {
                        mLightControlLl.setVisibility(View.VISIBLE);
                        mLightControlLandLl.setVisibility(View.GONE);

                        mMinorFunctionPanel.gone();
                        mDisplayFunctionMediaFl.setVisibility(View.GONE);
                        mLightControlTitleTv.setText(getSourceString(SrcStringManager.SRC_play_lamp_control));
                    }
                }
            });
            mShowLightPanel = true;
        } else {
            // Hiding does nothing while the PTZ panel is visible. In portrait the minor row and
            // media area come back.
            if (!mPTZPanel.isVisible()) {
                if (isLandscapeOrFullDisplay()) {
                    mLightControlLandLl.setVisibility(View.GONE);
                    mLightControlLl.setVisibility(View.GONE);
                } else {
                    mLightControlLandLl.setVisibility(View.GONE);
                    mLightControlLl.setVisibility(View.GONE);
                    if (!mIsOnPlayback) {
                        mMinorFunctionPanel.show();
                    }

                    mDisplayFunctionMediaFl.setVisibility(View.VISIBLE);
                }
            }
        }
        dismissLoadingView();

        // The user-request flag is used up on every call, so callback-driven refreshes do not
        // reopen the panel.
        mOpenLightByUser = false;
        if (!show) {
            return;
        }

        mIsDoubleLight = isDoubleLight;
        TextView titleTV = mLightControlTitleTv;
        FrameLayout bottomFL = mLightBottomFl;
        SeekBar progressBar = mLightProgressBar;
        List<TextView> textList = mListTv;
        TextView brightTV = mLightControlBrightTv;
        TextView progressTV = mProgressTv;
        if (isLandscapeOrFullDisplay()) {
            titleTV = mLightControlTitleLandTv;
            bottomFL = mLightBottomLandFl;
            progressBar = mLightProgressBarLand;
            textList = mListLandTv;
            brightTV = mLightControlBrightLandTv;
            progressTV = mProgressLandTv;
        }
        Options options = mMonitorDevice.getOptions(mCurrentSelectChannel);
        titleTV.setText(SrcStringManager.SRC_play_lamp_control);
        // Dual-light hides brightness and the fourth button. Without full-color support only the
        // full-color button stays visible.
        if (isDoubleLight) {
            bottomFL.setVisibility(View.GONE);
            progressBar.setVisibility(View.INVISIBLE);
            textList.get(3).setVisibility(View.GONE);
            textList.get(0).setText(SrcStringManager.SRC_infrared);
            if (JAODMManager.mJAODMManager.getJaGeneral().isSupportFullColorMode()) {
                textList.get(1).setText(SrcStringManager.SRC_color_full);
            } else {
                textList.get(0).setVisibility(View.GONE);
                textList.get(1).setText(SrcStringManager.SRC_color_full);
                textList.get(1).setVisibility(View.VISIBLE);
                textList.get(2).setVisibility(View.INVISIBLE);
                textList.get(3).setVisibility(View.GONE);
            }
            textList.get(2).setText(SrcStringManager.SRC_smart);

            if (!options.isGot() || TextUtils.isEmpty(options.getIRCutMode(true))) {
                return;
            }
            //高亮当前工作模式
            String type = SettingUtil.getIRCutFilterValue(this, options.getIRCutMode(true));
            for (int i = 0; i < textList.size(); i++) {
                if (type.equals(textList.get(i).getText().toString())) {
                    textList.get(i).setTextColor(getResources().getColor(R.color.src_c1));
                    textList.get(i).setBackground(getResources().getDrawable(R.drawable.main_shape_light_control_btn_clicked_bg));
                } else {
                    textList.get(i).setTextColor(getResources().getColor(R.color.src_text_c2));
                    textList.get(i).setBackground(getResources().getDrawable(R.drawable.main_shape_light_control_btn_normal_v2_bg));
                }
            }

        } else {
            if (!options.isGot()) {
                return;
            }
            JAGson gson = JAGson.getInstance();
            String ledData = options.getLedData(true);
            RemoteInfo.LedPwm ledPwmInfo = gson.fromJson(ledData, RemoteInfo.LedPwm.class);
            // Without LED data or channel info, a failure toast is shown and the panel stays
            // empty.
            if (ledPwmInfo == null || ledPwmInfo.getChannelInfo() == null) {//Canot get LedPwm Data
                Toast.makeText(this, getSourceString(SrcStringManager.SRC_play_lamp_forFailure), Toast.LENGTH_SHORT).show();
                return;
            }
            progressBar.setOnSeekBarChangeListener(this);
            textList.get(0).setText(SrcStringManager.SRC_play_open);
            textList.get(1).setText(SrcStringManager.SRC_play_close);
            textList.get(2).setText(SrcStringManager.SRC_auto);
            brightTV.setText(SrcStringManager.SRC_play_lamp_brightness);
            // Zero LED channels lock and dim the brightness controls.
            if (ledPwmInfo.getChannelCount() == 0) {
                seekBarEnable(progressBar, brightTV, false);
                brightTV.setTextColor(getResources().getColor(R.color.common_utils_white_50_transparent));
                progressTV.setTextColor(getResources().getColor(R.color.common_utils_white_50_transparent));
            } else {
                seekBarEnable(progressBar, brightTV, true);
                brightTV.setTextColor(getResources().getColor(R.color.src_text_c2));
                progressTV.setTextColor(getResources().getColor(R.color.src_text_c2));
            }

            // Project 0 hides the intelligent button.
            if (ledPwmInfo.getProject() == 0) {
                textList.get(3).setVisibility(View.GONE);
            } else {
                textList.get(3).setVisibility(View.VISIBLE);
                textList.get(3).setText(getSourceString(SrcStringManager.SRC_smart));
            }

            int newSwitch = ledPwmInfo.getNewSwitch();
            int position = 2;
            String product = ledPwmInfo.getProduct();

            // With no product, auto is hidden and the choice is on or off. Otherwise standard
            // gives 0 or 1 by newSwitch, auto gives 2, intelligent gives 3 and any other product
            // gives 0.
            if (TextUtils.isEmpty(product)) {
                textList.get(2).setVisibility(View.INVISIBLE);
                position = newSwitch == 0 ? 1 : 0;
            } else {
                switch (product) {
                    case LIGHT_STANDARD://亮度调节普通灯
                        position = newSwitch == 0 ? 1 : 0;
                        break;
                    case LIGHT_AUTO://自动光
                        position = 2;
                        break;
                    case LIGHT_INTELLIGENT://智能灯
                        position = 3;
                        break;
                    default:
                        position = 0;
                        break;
                }
            }

            if (position == 1) {
                seekBarEnable(progressBar, brightTV, false);
            }
            for (int i = 0; i < textList.size(); i++) {
                if (position == i) {
                    textList.get(i).setTextColor(getResources().getColor(R.color.src_c1));
                    textList.get(i).setBackground(getResources().getDrawable(R.drawable.main_shape_light_control_btn_clicked_bg));
                } else {
                    textList.get(i).setTextColor(getResources().getColor(R.color.src_text_c2));
                    textList.get(i).setBackground(getResources().getDrawable(R.drawable.main_shape_light_control_btn_normal_v2_bg));
                }
            }

            // Each LED channel overwrites the progress, so the last channel's value is the one
            // shown.
            for (RemoteInfo.LedChannelInfo item : ledPwmInfo.getChannelInfo()) {
                progressTV.setText(String.valueOf(item.getNum()));
                progressBar.setProgress(item.getNum());
            }
        }
    }

    /**
     * 非双光灯控制
     *
     * @param position  选中位置
     * @param product   控制模式
     * @param newSwitch 1 开启新开关
     * @param infrared  1 开启红外灯
     */
    private void handleLightMode(int position, String product, int newSwitch, int infrared) {
        // Highlights the chosen position before the options check. A successful session reopens
        // the panel on the handler.
        for (int i = 0; i < mListTv.size(); i++) {
            if (i == position) {
                mListTv.get(i).setBackground(getResources().getDrawable(R.drawable.main_shape_light_control_btn_clicked_bg));
            } else {
                mListTv.get(i).setBackground(getResources().getDrawable(R.drawable.main_shape_light_control_btn_normal_v2_bg));
            }
        }

        Options options = mMonitorDevice.getOptions(mCurrentSelectChannel);
        if (!options.isGot()) {
            return;
        }
        setLightData(options.newSetSession().setLedProduct(product).enableInfraredLamp(infrared == 1).enableNewSwitch(newSwitch == 1), new OptionSessionCallback() {
            @Override
            public void onSessionListener(MonitorDevice monitorDevice, int result, int arg1, int arg2) {
                if (result == 0) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showLightControl(true, false);
                        }
                    });
                }
            }
        });
    }

    /**
     * 双光灯控制
     *
     * @param type 工作模式
     */
    private void handleDoubleLightMode(String type) {

        Options options = mMonitorDevice.getOptions(mCurrentSelectChannel);
        // Sends only when the device already reports an IR-cut mode. It commits, saves and shows
        // loading until success reopens the dual-light panel.
        if (!options.isGot() || TextUtils.isEmpty(options.getIRCutMode(false))) {
            return;
        }
        SetOptionSession session = options.newSetSession().setIRCutMode(type).usePassword().closeAfterFinish().addListener(new OptionSessionCallback() {
            @Override
            public void onSessionListener(MonitorDevice monitorDevice, int result, int arg1, int arg2) {
                if (result == 0) {
                    mIsSetDoubleLight = false;
                    dismissLoadingView();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showLightControl(true, true);
                        }
                    });
                }
            }
        });
        session.commit();
        session.save();
        showLoadingView();
    }

    /**
     * 获取双光灯模式
     */
    private void getDoubleLightMode() {
        // Loading stays shown until the result arrives. Success is routed through
        // onRemoteDataArrived, so updateLightInfo can open the panel.
        showLoadingView();

        OptionSessionCallback callback = new OptionSessionCallback() {
            @Override
            public void onSessionListener(MonitorDevice monitorDevice, int result, int arg1, int arg2) {

                if (result != 0) {
                    JAToast.show(SingleDisplayActivityV2.this, getSourceString(SrcStringManager.SRC_preview_light_control_fail));
                } else {
                    SingleDisplayActivityV2.this.onRemoteDataArrived(monitorDevice.getConnectKey(), mCurrentSelectChannel);
                }
            }
        };
        mMonitorDevice.getOptions(mCurrentSelectChannel).newGetSession().appendDeviceInfo().appendModeSetting().appendCapabilitySet().usePassword().closeAfterFinish().addListener(callback).commit();
    }

    private void setLightData(SetOptionSession session, OptionSessionCallback callback) {
        // A null session is ignored. Otherwise the count is logged, the caller's callback is
        // called only if it is set, and the session is committed and then saved.
        if (session == null) {
            return;
        }
        recordLogLightControlTimes();

        session.closeAfterFinish().usePassword().addListener(new OptionSessionCallback() {
            @Override
            public void onSessionListener(MonitorDevice device, int result, int arg1, int arg2) {
                if (callback != null) {
                    callback.onSessionListener(device, result, arg1, arg2);
                }
            }
        }).commit();
        session.save();
    }

    private void updateLightInfo(boolean isDoubleVal) {
        // Dual-light data sets TYPE_Double_Light and caches it, and opens the panel only for a
        // user request.
        dismissLoadingView();
        if (isDoubleVal) {
            if (mOpenLightByUser) {
                showLightControl(true, true);
            }
            mDeviceType = BasePlayActivityV2.DeviceType.TYPE_Double_Light;
            updateCache();
        } else {
            Options options = mMonitorDevice.getOptions(mCurrentSelectChannel);
            String product = options.getLedProduct();
            int led_channel_count = options.getLedChannelCount();
            //L1设备没有product 但是有LED_CHANNEL_COUNT 值
            if ((product != null && led_channel_count > -1) || (product == null && led_channel_count > 0)) {
                if (mOpenLightByUser) {
                    showLightControl(true, false);
                }
                mDeviceType = BasePlayActivityV2.DeviceType.TYPE_Light;
                updateCache();
            }
        }
    }

    private void handleLightProgress(boolean isFinish, int product, int group, int value) {
        Options options = mMonitorDevice.getOptions(mCurrentSelectChannel);
        if (!options.isGot()) {
            return;
        }
        // Each drag step builds a session for LED group 1 and updates both labels. Only the final
        // value is committed.
        SetOptionSession session = options.newSetSession().setLedChannelValue(group, value);
        mProgressTv.setText(String.valueOf(value));
        mProgressLandTv.setText(String.valueOf(value));
        if (isFinish) {
            setLightData(session, null);
        }
    }

    /**
     * 设置电池容量ui
     */
    private void handleBatteryLayout() {
        // Status 0 on the channel means no battery. Charges outside 0 to 100 show no text, so 150
        // shows an empty label. Any exception leaves the battery row unchanged.
        CameraInfo cameraInfo = mBaseDevWrapper.getCameraInfo(mCurrentSelectChannel);
        try {
            Options options = mMonitorDevice.getOptions(mCurrentSelectChannel);
            if (!options.isGot()) {
                return;
            }

            if (options.getChannelStatus(cameraInfo.getChannel()) == 0) {//没有电池
                mIsSupportBattery = false;
                return;
            }
            int channelBatteryValue = options.getChannelBattery(cameraInfo.getChannel());
            String content = channelBatteryValue + "%";
            if (channelBatteryValue < 0 || channelBatteryValue > 100) {
                content = "";
            }
            handleBatteryLayout(options.getChannelBatteryStatus(cameraInfo.getChannel()).toLowerCase(),
                    options.isChannelOnCharging(cameraInfo.getChannel()), channelBatteryValue, content);
        } catch (Exception e) {
            return;
        }
    }

    /**
     * 低信号时显示信号提示栏
     */
    private void handleSignalLayout() {
        // Only standalone and panorama devices are checked. A signal from 1 to 29 shows the bar,
        // 30 or more hides a shown bar, and 0 or below changes nothing.
        DeviceWrapper deviceWrapper = mBaseDevWrapper;
        Options options = mMonitorDevice.getOptions(mCurrentSelectChannel);
        if (deviceWrapper.isStandaloneDev() || deviceWrapper.isPanoramaDev()) {
            if (!options.isGot()) {
                return;
            }
            try {
                int signalValue = options.getChannelSignal(0);
                if (signalValue > 0 && signalValue < 30) { //低信号
                    mHandleSignal = true;
                    changeSignalLayout(true);
                } else if (signalValue >= 30 && mHandleSignal) { //高信号
                    mHandleSignal = false;
                    changeSignalLayout(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 处理电池容量UI
     *
     * @param batteryStatus 电池状态 ok low_power none
     * @param isCharging    是否在充电
     * @param value         电池电量
     * @param content       电池容量ui显示
     */
    private void handleBatteryLayout(String batteryStatus, boolean isCharging, int value, String content) {
        // Marked supported first. Status "none" then clears this and hides the row.
        mIsSupportBattery = true;
        if ("ok".equals(batteryStatus)) {//正常电池
            // While charging the charging icon is shown whatever the charge.
            if(isCharging){//在充电时显示
                updateBatteryInfo(ICON_BATTERY_LINE[1], content);
            } else {
                // 5 or less uses index 0. Higher charges use 10-point bands up to index 9, except
                // 36 to 55 which share index 4. For example, 60 gives index 5 and 96 gives index
                // 9.
                if (value <= 5) {//低电量显示
                    updateBatteryInfo(ICON_BATTERY_STATES[0], content);
                } else if (value > 5 && value <= 15) {
                    updateBatteryInfo(ICON_BATTERY_STATES[1], content);
                } else if (value > 15 && value <= 25) {
                    updateBatteryInfo(ICON_BATTERY_STATES[2], content);
                } else if (value > 25 && value <= 35) {
                    updateBatteryInfo(ICON_BATTERY_STATES[3], content);
                } else if (value > 35 && value <= 55) {
                    updateBatteryInfo(ICON_BATTERY_STATES[4], content);
                } else if (value > 55 && value <= 65) {
                    updateBatteryInfo(ICON_BATTERY_STATES[5], content);
                } else if (value > 65 && value <= 75) {
                    updateBatteryInfo(ICON_BATTERY_STATES[6], content);
                } else if (value > 75 && value <= 85) {
                    updateBatteryInfo(ICON_BATTERY_STATES[7], content);
                } else if (value > 85 && value <= 95) {
                    updateBatteryInfo(ICON_BATTERY_STATES[8], content);
                } else{
                    updateBatteryInfo(ICON_BATTERY_STATES[9], content);
                }
            }
        } else if ("low_power".equals(batteryStatus)) {
            updateBatteryInfo(ICON_BATTERY_STATES[0], content);
        } else if ("none".equals(batteryStatus)) {//没有电池
            mIsSupportBattery = false;
            mBatteryPanel.hide();
        } else {
            // An unrecognised status shows the unplugged icon with no text.
            updateBatteryInfo(ICON_BATTERY_LINE[0], "");
        }
    }

    private void updateBatteryInfo(int resource, String content) {
        // The row shows only in portrait live view. The icon, text and cache flag are set on the
        // handler.
        if (!mIsOnPlayback && !isLandscapeOrFullDisplay()) {
            mBatteryPanel.show();
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mBatteryIv.setImageResource(resource);
                mCurrentCache.setCloseDevice(true);
                mBatteryTv.setText(content);
            }
        });
    }

    private void handleSignalStrengthLayout(int signal) {
        // A signal of 0 or below is ignored. Otherwise the FPS updater is cancelled first so it
        // cannot overwrite the network label.
        if (signal > 0) {
            if (mFPSRunnable != null) {
                mHandler.removeCallbacks(mFPSRunnable);
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Above 70 is strong. 51 to 70 and 31 to 50 are centre with two icons. 30 or
                    // below is weak.
                    if (signal > 70) {
                        mDisplayFloatNetworkTv.setText(SrcStringManager.SRC_strong);
                        mDisplayFloatNetworkIv.setImageResource(R.mipmap.icon_signal_high);
                    } else if (signal > 30) {
                        mDisplayFloatNetworkTv.setText(SrcStringManager.SRC_centre);
                        mDisplayFloatNetworkIv.setImageResource(signal > 50 ? R.mipmap.icon_signal_middle_2 : R.mipmap.icon_signal_middle_1);
                    } else {
                        mDisplayFloatNetworkTv.setText(SrcStringManager.SRC_weak);
                        mDisplayFloatNetworkIv.setImageResource(R.mipmap.icon_signal_low);
                    }
                }
            });
        }
    }

    /**
     * Listens for "update_4g_traffic" broadcasts about this device and refreshes the
     * remaining-flow label.
     */
    private class FourGTrafficReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("update_4g_traffic".equals(action)) {
                String deviceKey = intent.getStringExtra("ja_key_connect_message");
                // Matches the broadcast key against this device's id.
                if (!TextUtils.isEmpty(deviceKey) && deviceKey.equals(mDeviceInfo.getEseeid())) {
                    SimCardInfo simCardInfo = (SimCardInfo) intent.getSerializableExtra("ja_key_4g_sim");
                    if (simCardInfo != null && simCardInfo.getData() != null) {
                        // The remainder is read from the wrapper, not from the SIM info, with the
                        // same 100-or-less cutoff as initView.
                        float remainder = mBaseDevWrapper.getLTE().getLeftFlow();
                        if (remainder <= 100) {
                            mNetworkFlowTv.setVisibility(View.GONE);
                        } else {
                            mNetworkFlowTv.setVisibility(View.VISIBLE);
                            mNetworkFlowTv.setText(String.format(getSourceString(SrcStringManager.SRC_devicesetting_remaining), StringUtil.formatFlow(remainder)));
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns one-finger drags into PTZ moves and pinches into PTZ zoom. Each command is followed by
     * a delayed stop through simpleHandler.
     */
    private class JADisplayViewTouchListener implements View.OnTouchListener {
        /**
         * whichCatch starts at CATCH_NONE and locks onto the first axis to pass the drag
         * threshold.
         */
        private final int CATCH_NONE = 0;
        private final int SCROLL_X = 1;
        private final int SCROLL_Y = 2;
        private final int SCALE = 1;

        private int whichCatch;
        private float scaleOffset;
        private float lastScaleX = -1;
        private float lastOffsetY;
        private float lastOffsetX = 0;

        private float factorOffset;
        private float factorScrollOffset;
        private int scaleCount;

        private Handler simpleHandler;
        GestureDetector scrollGesture;
        ScaleGestureDetector scaleGesture;

        public JADisplayViewTouchListener() {
            lastOffsetX = 0;
            // A pinch step is 10 dp of span change and a drag step is 15 dp.
            factorOffset = com.bravora.commonutils.utils.DisplayUtil.dip2px(SingleDisplayActivityV2.this, 10);
            factorScrollOffset = com.bravora.commonutils.utils.DisplayUtil.dip2px(SingleDisplayActivityV2.this, 15);
            scrollGesture = new GestureDetector(SingleDisplayActivityV2.this, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    PTZ ptz = mMonitorDevice.getCamera(mCurrentSelectChannel).getPTZ();
                    if (ptz == null) {
                        return false;
                    }
                    // Drags build up opposite to the scroll distances, so moving the finger left
                    // makes the offset negative and sends moveLeft.
                    lastOffsetX -= distanceX;
                    lastOffsetY -= distanceY;
                    if (whichCatch == CATCH_NONE) {
                        if (Math.abs(lastOffsetX) >= factorScrollOffset) whichCatch = SCROLL_X;
                        else if (Math.abs(lastOffsetY) >= factorScrollOffset) {
                            whichCatch = SCROLL_Y;
                        }
                    }
                    // Each 15 dp step on the locked axis sends one move, cancels the pending stop,
                    // queues a new one for 200 ms later and resets the offset.
                    if (whichCatch == SCROLL_X) {
                        if (Math.abs(lastOffsetX) >= factorScrollOffset) {
                            if (lastOffsetX < 0) ptz.moveLeft();
                            else ptz.moveRight();
                            simpleHandler.removeCallbacksAndMessages(null);
                            simpleHandler.sendEmptyMessageDelayed(1, 200);
                            lastOffsetX = 0;
                        }
                    }
                    if (whichCatch == SCROLL_Y) {
                        if (Math.abs(lastOffsetY) >= factorScrollOffset) {
                            if (lastOffsetY < 0) ptz.moveUp();
                            else ptz.moveDown();
                            simpleHandler.removeCallbacksAndMessages(null);
                            simpleHandler.sendEmptyMessageDelayed(1, 200);
                            lastOffsetY = 0;
                        }
                    }
                    return false;
                }
            });
            scaleGesture = new ScaleGestureDetector(SingleDisplayActivityV2.this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScaleBegin(ScaleGestureDetector detector) {
                    // The first call only records the span. Later calls add the span change, and
                    // each 10 dp step shifts scaleCount by one.
                    if (lastScaleX != -1) {
                        scaleOffset += (detector.getCurrentSpanX() - lastScaleX);
                        PTZ ptz = mMonitorDevice.getCamera(mCurrentSelectChannel).getPTZ();
                        if (ptz == null) {
                            return false;
                        }
                        if (Math.abs(scaleOffset) >= factorOffset) {
                            whichCatch = SCALE;
                            if (scaleOffset > 0) scaleCount++;
                            else scaleCount--;
                            // A positive count zooms in and any other zooms out. The stop is
                            // delayed by |scaleCount| times 50 ms, so 150 ms for a count of 3.
                            if (scaleCount > 0) ptz.zoomIn();
                            else ptz.zoomOut();
                            simpleHandler.removeCallbacksAndMessages(null);
                            simpleHandler.sendEmptyMessageDelayed(SCALE, Math.abs(scaleCount) * 50);
                            lastScaleX = detector.getCurrentSpanX();
                            scaleOffset = 0;
                        }
                    } else {
                        lastScaleX = detector.getCurrentSpanX();
                    }
                    return false;
                }
            });
            // 延时停止云台动作
            simpleHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    scaleCount = 0;
                    stopPtzCtrl();
                }
            };
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Playback ignores gestures. Returning false lets the event reach other handlers.
            if (mIsOnPlayback) {
                return false;
            }
            if (event.getPointerCount() == 1) {
                scrollGesture.onTouchEvent(event);
            }
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                // Lifting the finger clears the accumulated offsets and unlocks the axis.
                case MotionEvent.ACTION_UP:
                    lastScaleX = -1;
                    lastOffsetX = 0;
                    lastOffsetY = 0;
                    scaleOffset = 0;
                    whichCatch = CATCH_NONE;
                    break;
                default:
                    break;
            }
            return false;
        }

        public void release() {
            simpleHandler.removeCallbacksAndMessages(null);
        }
    }

    private void initAnim() {
        // The update listener restarts cruise when the value reaches 5 and the channel is
        // cruising. startCruise, onResume and the orientation handlers start the animator.
        mCruiseAnim = ValueAnimator.ofInt(5);
        mCruiseAnim.setDuration(5000);
        mCruiseAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                CameraHelper helper = mCameraHelpers.get(mCurrentSelectChannel);

                Log.d("mCruiseAnim", "value:" + value + " " + helper.isCruising());
                if (value == 5 && helper.isCruising()) {
                    stopCruise();
                    startCruise();
                }
            }
        });
    }

    /**
     * 开启巡航
     *
     * @return true表示成功
     */
    private boolean startCruise() {
        // Marks cruising and presses the button first. Non-panorama devices send a PTZ cruise and
        // return without starting the animator.
        CameraHelper helper = mCameraHelpers.get(mCurrentSelectChannel);
        boolean startOrStop = true;
        helper.setCruising(true);
        mCruiseViewHelper.setPressed(true);
        if (!mCurrentCache.isPanorama()) {
            PTZ ptz = mMonitorDevice.getCamera(mCurrentSelectChannel).getPTZ();
            if (ptz != null) {
                ptz.cruise();
            }
            return true;
        } else {
            // Panorama cruise follows the display mode. A render mode of 11 overrides it.
            int mode = mDisplayMode;
            if (mRenderPipe.getDisplayMode() == 11) {
                mode = 11;
            }
            switch (mode) {
                case 1:
                    float[] duration1 = mRenderPipe.getObjectPosition(0, false, 0);
                    float[] rotate = mRenderPipe.getObjectPosition(2, false, 0);

                    // Down mount: zoom depth is set to 3.0 and the view tilts to 45 degrees with a
                    // further 90-degree turn, all through render animations.
                    if (mCurrentWall == BasePlayActivityV2.WallMode.down) {
                        if (duration1[2] != 3.0f) {
                            duration1[2] = 3.0f;
                            mRenderPipe.startAnimation(duration1, 100, 80000, false, 0, false, 0, false, 360);
                        }

                        if (rotate[0] == 45.0f && rotate[1] == 0f) {
                            mRenderPipe.startAnimation(rotate, 100, 80000, false, 2, false, 0, false, 360);
                        } else {
                            rotate[0] = 45.0f;
                            rotate[1] = 0f;
                            rotate[2] += 90f;
                            mRenderPipe.startAnimation(rotate, 100, 80000, false, 2, false, 0, false, 360);
                        }
                    } else {
                        // Other mounts: zoom depth 1.75. The sweep starts at once if the view is
                        // already level, or after levelling it.
                        if (duration1[2] != 1.75f) {
                            duration1[2] = 1.75f;
                            mRenderPipe.startAnimation(duration1, 100, 80000, false, 0, false, 0, false, 180);
                        }
                        mCurrentCruiseY = rotate[1];
                        if (rotate[0] == 0 && rotate[2] == 0) {
                            startCruise2(180);
                        } else {
                            rotate[0] = 0;
                            rotate[2] = 0;
                            mRenderPipe.startAnimation(rotate, 100, 80000, false, 2, false, 0, false, 180);
                        }
                    }
                    break;
                case 11:
                case 3:
                    // Modes 11 and 3 cannot cruise. State is undone and false is returned, but the
                    // animator is still started below.
                    Toast.makeText(this, getSourceString(SrcStringManager.SRC_preview_does_not_support_cruise), Toast.LENGTH_SHORT).show();
                    helper.setCruising(false);
                    mCruiseViewHelper.setPressed(false);
                    startOrStop = false;
                    break;
                case 2:
                    // Modes 2, 4 and 5 repeat small step animations, on one, two or four objects
                    // respectively.
                    float[] duration2D = {0.003f, 0, 0};
                    mRenderPipe.startAnimation(duration2D, 10, 1000, true, 0, true, 0, false, 2);
                    break;
                case 4:
                    for (int x = 0; x < 2; x++) {
                        float[] duration4D = {-0.003f, 0, 0};
                        mRenderPipe.startAnimation(duration4D, 10, 10, true, 0, true, x, false, 4);
                    }
                    break;
                case 5:
                    for (int x = 0; x < 4; x++) {
                        float[] duration5D = {0, 0, 0.05f};
                        mRenderPipe.startAnimation(duration5D, 1, 10, true, 2, false, x, false, 5);
                    }
                    break;
            }
        }

        if (!mCruiseAnim.isRunning()) {
            mCruiseAnim.start();
        }
        return startOrStop;
    }

    /**
     * 开启第二种巡航
     *
     * @param type 巡航角度值
     */
    private void startCruise2(int type) {
        // A down mount at 360 turns a full 360 degrees in one 10000 ms animation.
        if (type == 360) {
            if (mCurrentWall == BasePlayActivityV2.WallMode.down) {
                mCurrentPosition = mRenderPipe.getObjectPosition(2, false, 0);
                mCurrentPosition[0] = 45.0f;
                mCurrentPosition[1] = 0f;
                mCurrentPosition[2] += 360f;
                mRenderPipe.startAnimation(mCurrentPosition, 10000, 0, false, 2, false, 0, false, type);
            } else {
                // Other 360 mounts sweep between -45 and 45. 180 sweeps between -36 and 36, one
                // unit per step, so 36 reverses to 35.
                if (mCurrentCruiseY < -45) {
                    mIsRight = true;
                }

                if (mCurrentCruiseY > 45) {
                    mIsRight = false;
                }

                mCurrentCruiseY = mIsRight ? mCurrentCruiseY + 1 : mCurrentCruiseY - 1;
                float[] duration3D = {0, mCurrentCruiseY, 0};
                mRenderPipe.startAnimation(duration3D, 15, 500, false, 2, false, 0, true, type);
            }
        } else if (type == 180) {
            if (mCurrentCruiseY <= -36) {
                mIsRight = true;
            }

            if (mCurrentCruiseY >= 36) {
                mIsRight = false;
            }

            mCurrentCruiseY = mIsRight ? mCurrentCruiseY + 1 : mCurrentCruiseY - 1;
            float[] duration3D = {0, mCurrentCruiseY, 0};
            Log.d(TAG, "startCruise2: mCurrentCruiseY = " + mCurrentCruiseY);
            mRenderPipe.startAnimation(duration3D, 15, 500, false, 2, false, 0, true, type);
        }
    }

    /**
     * 关闭巡航
     */
    private void stopCruise() {
        // Render animations are always stopped. A PTZ stop is sent only for non-panorama devices.
        mRenderPipe.stopAnimation();

        mCameraHelpers.get(mCurrentSelectChannel).setCruising(false);
        mCruiseAnim.end();

        if (!mCurrentCache.isPanorama()) {
            PTZ ptz = mMonitorDevice.getCamera(mCurrentSelectChannel).getPTZ();
            if (ptz != null) {
                ptz.stop();
            }
        }

        mCruiseViewHelper.setPressed(false);
    }

    public void deviceInitOnOOB(int scene, int disPlayMode, boolean unknownDeviceType) {
        BasePlayActivityV2.DeviceType deviceType = null;
        // Unknown type: setup runs again. Mode 1 picks 180 with the left mount and mode 0 picks
        // 360 with the down mount.
        if (unknownDeviceType) {
            mInitOOB = false;
            if (disPlayMode == 1) {
                mCurrentWall = BasePlayActivityV2.WallMode.left;
                mCurrentScene = 180;
            } else if (disPlayMode == 0) {
                mCurrentScene = 360;
                mCurrentWall = BasePlayActivityV2.WallMode.down;
            }
        } else {
            // 180, 360 and 720 map to their types. Any other scene becomes 180 and forces wall
            // mode in JAConnector.
            if (scene == 180) {
                mCurrentScene = 180;
                deviceType = BasePlayActivityV2.DeviceType.TYPE_180;
            } else if (scene == 360) {
                mCurrentScene = 360;
                deviceType = BasePlayActivityV2.DeviceType.TYPE_360;
            } else if (scene == 720) {
                mCurrentScene = 720;
                deviceType = BasePlayActivityV2.DeviceType.TYPE_720;
            } else {
                mCurrentScene = 180;
                deviceType = BasePlayActivityV2.DeviceType.TYPE_180;
                JAConnector.getInstance().IsForceWallMode(true);
            }

            if (disPlayMode == FORCE_IGNORE_DISPLAY_MODE && mCurrentScene != 0) {//强制设置360
                mCurrentScene = 360;
                deviceType = BasePlayActivityV2.DeviceType.TYPE_360;
                mDisplayMode = 1;
            }

            // With no cached mount, the mount flips between left and down. A cached 0 means left,
            // and any other cached value means down.
            if (mCurrentScene > 0 && mCurrentCache.getSetupMode() == -1) {
                if (mCurrentWall == BasePlayActivityV2.WallMode.left) {
                    mCurrentWall = BasePlayActivityV2.WallMode.down;
                } else {
                    mCurrentWall = BasePlayActivityV2.WallMode.left;
                }
            }
            if (mCurrentScene > 0 && mCurrentCache.getSetupMode() != -1) {
                if (mCurrentCache.getSetupMode() == 0) {
                    mCurrentWall = BasePlayActivityV2.WallMode.left;//180
                } else {
                    mCurrentWall = BasePlayActivityV2.WallMode.down;//360
                }
            }
        }

        mRenderPipe.resetPosition(false, mCurrentSelectChannel);

        // Runs once until an unknown-type frame clears mInitOOB. Gateways in panorama scenes, or
        // scene 0 with forced mode, set the stream type.
        if (!mInitOOB) {
            mInitOOB = true;
            if (mCurrentScene > 0 && mBaseDevWrapper.isGateway()) {
                mLivePlayer.getProperty().put("PROP_STREAM_TYPE", mCurrentSelectChannel).commit();
            } else if (mCurrentScene == 0 && disPlayMode == FORCE_IGNORE_DISPLAY_MODE) {
                mLivePlayer.getProperty().put("PROP_STREAM_TYPE", mCurrentSelectChannel).commit();
                if (mBaseDevWrapper.isGateway()) {
                    mRenderPipe.enableKeepAspect(true, 0);
                }
            }

            // The new type replaces the current one only when the current one is not special and
            // the new one is.
            if (deviceType != null) {
                List<BasePlayActivityV2.DeviceType> specialTypes = Arrays.asList(BasePlayActivityV2.DeviceType.TYPE_180, BasePlayActivityV2.DeviceType.TYPE_360, BasePlayActivityV2.DeviceType.TYPE_720, BasePlayActivityV2.DeviceType.TYPE_Light, BasePlayActivityV2.DeviceType.TYPE_F5);
                if (!specialTypes.contains(mDeviceType) && specialTypes.contains(deviceType)) {
                    mDeviceType = deviceType;
                }
            }

            mRenderPipe.resetPosition(false, mCurrentSelectChannel);

            // Unknown devices become F5 and re-derive without the cache. Others re-derive with it.
            if (unknownDeviceType) {
                mDeviceType = BasePlayActivityV2.DeviceType.TYPE_F5;
                updateCache();
                initDeviceType(false);
            } else {
                updateCache();
                initDeviceType(true);
            }
            switchDeviceType(mDeviceType);

        }
        // Aspect mode 1 is always applied, whether or not the setup block ran.
        setDisplayAspectMode(1);
    }


    private void resetFishEye() {
        Options options = mMonitorDevice.getOptions(mCurrentSelectChannel);
        if (!options.isGot()) {
            return;
        }

        // Channel info is parsed as JSON. A serial starting with "F" at the selected index marks a
        // fisheye. An out-of-range index is caught.
        String value = options.getChannelInfo(false);
        List<RemoteInfo.ChannelInfoClass> classList = JAGson.getInstance().fromJson(value, new TypeToken<List<RemoteInfo.ChannelInfoClass>>() {
        }.getType());

        if (classList == null || classList.isEmpty()) {
            return;
        }
        boolean isFishEye = false;
        try {
            if (classList.get(mCurrentSelectChannel).getSerialNum() != null && classList.get(mCurrentSelectChannel).getSerialNum().startsWith("F")) {
                isFishEye = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Applies only in gateway fisheye playback. The thumb is fetched once and then reused from
        // mGatewayThumbInfo.
        if (mIsOnPlayback) {
            if (mBaseDevWrapper.isGateway() && isFishEye) {

                MonitorCamera monitorCamera = mMonitorDevice.getCamera(mCurrentSelectChannel);
                if (mGatewayThumbInfo == null) {
                    ThumbManager.getInstance().getThumb(monitorCamera.getConnectKey(), monitorCamera.getChannel(), new ThumbManager.OnThumbCallback() {
                        @Override
                        public void onThumb(ThumbInfo thumbInfo) {
                            setFishEyeParams(thumbInfo);
                            mGatewayThumbInfo = thumbInfo;
                        }
                    });
                } else {
                    setFishEyeParams(mGatewayThumbInfo);
                }
            }
        }

    }

    /**
     * 设置鱼眼摄像头参数
     *
     * @param thumbInfo 渲染时的图片信息
     */
    private void setFishEyeParams(ThumbInfo thumbInfo) {
        // Uses the source size, not the drawn size, and clears the render pipe's parameter flag
        // after each entry.
        if (thumbInfo != null) {
            mGatewayThumbInfo = thumbInfo;
            List<FishParam> fishParams = thumbInfo.getFishParams();
            if (fishParams != null && fishParams.size() > 0) {
                boolean isDouble = fishParams.size() == 2;
                for (FishParam param : fishParams) {
                    int len = param.getAngleData() != null ? param.getAngleData().length : 0;
                    mRenderPipe.setFishEyeParams(thumbInfo.getSourceWidth(), thumbInfo.getSourceHeight(), param.getCenterX(), param.getCenterY(), param.getRadius(), param.getAngleX(), param.getAngleY(), param.getAngleZ(), param.getIndex(), param.getAngleData(), len, isDouble);
                    mRenderPipe.cleanFishEyeParamFlag();
                }
            }
        }
    }

    @Override
    protected void onOOBFrameResultCall(int installMode, int scene, long nPTS) {
        super.onOOBFrameResultCall(installMode, scene, nPTS);


        // Serials starting with "JAZ" or "JAS" skip this setup.
        if (mDeviceInfo != null && mDeviceInfo.getSerial_id() != null
                && (mDeviceInfo.getSerial_id().startsWith("JAZ")
                || mDeviceInfo.getSerial_id().startsWith("JAS"))) {
            return;
        }

        Log.d("onOOBFrameResultCall", "installMode:" + installMode + " scene:" + scene + " time:" + nPTS);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A PTS of 0 re-initialises on a channel or scene change for gateways, or for
                // panorama and standalone devices without a cached scene. F5 is skipped. A
                // non-zero PTS takes the unknown-type path.
                if (nPTS == 0) {
                    if (mDeviceType == BasePlayActivityV2.DeviceType.TYPE_F5) {
                        return;
                    }

                    if (mLastChannel != mCurrentSelectChannel || mCurrentScene != scene) {
                        DeviceWrapper wrapper = mBaseDevWrapper;
                        if (wrapper.isGateway() || ((wrapper.isPanoramaDev() || wrapper.isStandaloneDev()) && mCurrentCache.getScene() == -1)) {
                            deviceInitOnOOB(scene, installMode, false);
                        }
                    }
                } else {
                    deviceInitOnOOB(scene, installMode, true);
                }
            }
        });
    }

    @Override
    public void onSingleClicked(int x, int y, int cx, int cy) {
        // In landscape a tap closes an open light panel and is not passed on.
        if (isLandscapeOrFullDisplay()) {
            if (mLightControlLandLl.getVisibility() == View.VISIBLE) {
                showLightControl(false, false);
                return;
            }
        }

        super.onSingleClicked(x, y, cx, cy);
    }

    protected void onClickBackup(View view) {
        CameraInfo cameraInfo = mBaseDevWrapper.getCameraInfo(mCurrentSelectChannel);
        Options options = mMonitorDevice.getOptions(mCurrentSelectChannel);
        // Options not loaded count as enabled. Waiting is shown only while the channel is closed
        // and the features are on.
        boolean featureEnabled = (!options.isGot()) || (options.isLiveFeatureEnabled(false) && options.isPlaybackFeatureEnabled(false));
        if (!mOpenChannel && featureEnabled) {
            showToast(getSourceString(SrcStringManager.SRC_preview_wait_tips));
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("_camera_info_list", (Serializable) mDeviceInfo.getCameralist());
            bundle.putSerializable("search_channel", cameraInfo.getChannel());
            Router.build("com.bravora.modulemain.activity.VideoBackupExploreActivity").with(bundle).go(this);
        }
    }

    protected void onClickSettings(View view) {
        CameraHelper cameraHelper = mCameraHelpers.get(mCurrentSelectChannel);
        // Settings are blocked while recording. Gateways open the channel settings, port "80"
        // shows the unsupported dialog, and anything else opens the single-device settings.
        if (cameraHelper.isRecording()) {
            AlertToast.makeText(this, getSourceString(SrcStringManager.SRC_play_screenRecording), Toast.LENGTH_SHORT).show();
            return;
        }
        CameraInfo cameraInfo = mBaseDevWrapper.getCameraInfo(mCurrentSelectChannel);
        Bundle bundle = new Bundle();
        bundle.putBoolean("from_video_display", true);
        if (mBaseDevWrapper.isGateway()) {
            bundle.putSerializable("device_info", mDeviceInfo);
            bundle.putInt("device_channel", cameraInfo.getChannel());
            Router.build("com.bravora.modulemain.activity.setting.GatewayChannelSettingActivityV2").with(bundle).go(this);
        } else if (mDeviceInfo != null && mDeviceInfo.getPort() != null && mDeviceInfo.getPort().equals("80")) {
            showNotSupportDialog();
        } else {
            bundle.putString("uid_key", mDeviceInfo.getEseeid());
            Router.build("com.bravora.modulemain.activity.setting.SingleSettingActivityV2").with(bundle).go(this);
        }
    }

    private void showNotSupportDialog() {
        // The first call shows the dialog and then fills its texts. Later calls only show it when
        // hidden.
        if (mNotSupportDialog == null) {
            mNotSupportDialog = new AlertDialog(this);
            mNotSupportDialog.show();
            mNotSupportDialog.contentTv.setText(getSourceString(SrcStringManager.SRC_addDevice_port_not_support));
            mNotSupportDialog.confirmBtn.setText(getSourceString(SrcStringManager.SRC_confirm));
            mNotSupportDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mNotSupportDialog.cancelBtn.setVisibility(View.GONE);
        }
        if (!mNotSupportDialog.isShowing()) {
            mNotSupportDialog.show();
        }
    }

    @OnClick(com.bravora.modulemain.R.id.signal_cancel_tv)
    public void clickSignalCancel(View view) {
        // Clearing the flag keeps change2PortUI from showing the bar again.
        mHandleSignal = false;
        changeSignalLayout(false);
    }

    @Override
    protected boolean getDeviceInfoWithPlayback() {
        // Playback device info needs loaded options and is never used in the NVR gateway case.
        return !isNVRODM2Gateway && mMonitorDevice.getOptions(mCurrentSelectChannel).isGot();
    }

    @Override
    protected void playVideo(String fileDir) throws IllegalArgumentException, IllegalStateException, IOException {
        // Hides any stale error before playing the file.
        mPlayErrorPanel.gone();
        super.playVideo(fileDir);
    }

    /**
     * 切换通道回放的监听
     *
     * @param channel 目标通道
     */
    private void switchPlaybackChannel(int channel) {
        // Remembers the previous channel, switches the channel, reloads the cache, rebinds as a
        // gateway and retitles.
        mLastChannel = mCurrentSelectChannel;
        defaultChannelChanged(channel);
        initDeviceCache();
        switchDeviceType(BasePlayActivityV2.DeviceType.TYPE_GW);
        CameraInfo cameraInfo = mBaseDevWrapper.getCameraInfo(mCurrentSelectChannel);
        setBaseTitle(cameraInfo.getName());
        // In live view the helper found by the selected camera's channel closes its stream and the
        // device reopens. In playback the thumbnails, time bar and records are cleared.
        if (!mIsOnPlayback) {
            CameraHelper cameraHelper = mCameraHelpers.get(cameraInfo.getChannel());
            mMonitorDevice.getCamera(cameraHelper.getChannel()).closeStream(cameraHelper.getStream());
            openDevice(true);
        } else {
            if (mThumbnailAdapter != null) {
                mThumbnailAdapter.setData(null);
            }

            resetFunctionUI();
            stopPlayback(false);
            mDisplayFunctionPlaybackTimeBarV.clearBlock();
            mRecordCollection.clear();

            // TYPE_RECORD_TF_CARD needs a TF card for the time search. Other types request the record
            // list.
            if (mRecordType == TYPE_RECORD_TF_CARD) {
                if (hasOrNoTFCart()) {
                    searchRecordTimes(System.currentTimeMillis() + TimeZone.getDefault().getOffset(System.currentTimeMillis()));
                } else {
                    handleTfCardUI(3);
                }
            } else {
                getRecordList(true, true);
            }
        }
    }

    /**
     * Empty override, so split requests have no effect in this activity.
     */
    @Override
    protected void setSplit(int split, boolean animate) {
    }

}
