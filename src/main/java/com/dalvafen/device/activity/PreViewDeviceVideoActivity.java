/*
 * Shows a live preview from a device that is being added, then lets the user choose remote or
 * local adding for it. initData builds a temporary device from the intent's DeviceSetupInfo and
 * the phone's current Wi-Fi, registers a device event callback and Wi-Fi receivers, and creates
 * the main-thread handler. initView creates the live player on the surface view, and the first
 * connect happens only once that surface reports creation. Device status events are posted to the
 * handler. There they retry once, update the tip text, enable the add buttons, request the stream,
 * or ask for a password. onStop, onResume and onDestroy stop, restart or release the player and
 * connection, and the handler, dialogs and receivers are torn down in onDestroy.
 */
package com.dalvafen.device.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.jagles.player.JALivePlayer;
import com.app.jagles.util.LanguageUtil;
import com.app.jagles.view.JAGLSurfaceView;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.player.RenderPipe;
import com.dalvafen.bussiness.player.listener.SurfaceCallback;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.R;
import com.dalvafen.device.R2;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.activity.common.ConfirmScanDeviceV4Activity;
import com.dalvafen.device.activity.server.AddLocalIPDeviceActivity;
import com.dalvafen.device.dialog.DevicePwdDialog;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.receiver.wifi.WifiConnectReceive;
import com.dalvafen.device.receiver.wifi.WifiEventReceiver;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.device.CameraInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.device.DeviceListInfo;
import com.dalvafen.http.pojo.device.IPDeviceInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.utils.GPSUtil;
import com.bravora.commonutils.utils.LocaleUtil;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.weight.JAProcessView;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The route string equals the fully qualified class name, so other screens can open this activity
 * through Router by that string.
 */
@Route("com.dalvafen.device.activity.PreViewDeviceVideoActivity")
public class PreViewDeviceVideoActivity extends BaseActivity implements DevicePwdDialog.OnClickBtnListener {

    private static final String TAG = "PreViewDeviceVideoActivity";

    /**
     * Intent key for the DeviceSetupInfo extra; onAddTypeClicked and turnToResetDevice pass the
     * same literal key when handing the setup info on to later screens.
     */
    public final static String BUNDLE_DEVICE_SETUP_INFO = "bundle_device_setup_info";
    /**
     * Its TextView children get the four description strings by position in initView.
     */
    @BindView(R2.id.desc_container)
    LinearLayout mDescriptionLl;
    @BindView(R2.id.gdv_video)
    JAGLSurfaceView mVideoGvd;
    @BindView(R2.id.view_default_bg)
    View mDefaultBg;
    @BindView(R2.id.tv_connect_tip)
    TextView mConnectTipTv;
    @BindView(R2.id.add_type_remote_tv)
    TextView mAddTypeRemoteTv;
    @BindView(R2.id.add_type_local_tv)
    TextView mAddTypeLocalTv;
    @BindView(R2.id.pv_process)
    JAProcessView mProcessPv;
    @BindView(R2.id.tv_device_wifi)
    TextView mDeviceWifiTv;
    /**
     * Read from the intent in initData and changed in place: the password is cleared on login
     * failure and may be replaced from the dialog, and the device type may be rewritten in
     * setRenderParam; it is nulled in onDestroy so late callbacks return early.
     */
    private DeviceSetupInfo mSetupInfo;
    /**
     * Taken from mDeviceWrapper, and taken again after OnClickConfirm updates the wrapper with a
     * new password.
     */
    private MonitorDevice mDevice;
    private DeviceWrapper mDeviceWrapper;
    private JALivePlayer mJaLivePlayer;
    private RenderPipe mRenderPipe;
    /**
     * Registered on mDevice in initData and unregistered in onDestroy before the reference is
     * dropped.
     */
    private DeviceEventCallback mEventCallback;
    /**
     * Receives the Wi-Fi broadcasts and forwards them to mWiFiStateReceiver through setListener;
     * only this one is registered with the system.
     */
    private WifiEventReceiver mWifiEventReceiver;
    private WiFiStateReceiver mWiFiStateReceiver;

    /**
     * Created in initData on the thread running onCreate and nulled in onDestroy, so every post
     * site checks for null and skips work after destruction.
     */
    private Handler mHandler;
    /**
     * Holds a reset-screen launch requested while the activity was not focused; onResume runs it
     * once and clears it.
     */
    private DelayTask mDelayTask;

    private DevicePwdDialog mPwdDialog;
    private CommonTipDialog mTipDialog;
    private CommonTipDialog mGpsDialog;

    /**
     * Set on the first surface-created callback only; it blocks repeat connects from later surface
     * callbacks and lets onResume reconnect only after a surface exists.
     */
    private boolean mSurfaceCreated;
    /**
     * True between onResume and onPause; turnToResetDevice navigates at once only when this is
     * true.
     */
    private boolean mFocused;
    /**
     * Set in onStop so status events are ignored while stopped, and cleared in onResume when the
     * connection is resumed.
     */
    private boolean mStoped;
    /**
     * Tracks the first login failure: the first one opens the password dialog, and the next one
     * opens the reset tip dialog instead. A successful reset result or the forgot-password button
     * clears it.
     */
    private boolean mPwdErr;
    /**
     * Marks that a location permission request came from the remote-add button, so
     * onRequestPermissionsResult knows to continue to the Wi-Fi screen when the permission is
     * granted.
     */
    private boolean mIsRequestingLocation;

    /**
     * Request codes sent with the reset route and the local-IP screen; onActivityResult tells the
     * two results apart by them.
     */
    private static final int REQUEST_RESET_CODE = 345;
    private static final int REQUEST_ADD_LOCAL_IP = 346;

    /**
     * Set when surface creation finds the device already connected and disconnects it; the status
     * 9 branch of the callback then reconnects exactly once and clears it.
     */
    private volatile boolean mDisconnectByHand;
    private int mSameTempIPDeviceCount = -1;

    /**
     * initData must run before initView, because initView reads mSetupInfo and mDevice, which
     * initData sets.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_activity_preview_device_video);
        ButterKnife.bind(PreViewDeviceVideoActivity.this);
        initData();
        if (mDevice == null) {
            finish();
            return;
        }
        initView();
    }

    /**
     * Fills in the labels, sets the add buttons' starting state, creates and starts the player,
     * and installs the surface callback that makes the first connect.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        bindBack();
        setBaseTitle(getSourceString(SrcStringManager.SRC_addDevice));
        // The phone-Wi-Fi label appears only when a device id is known. It shows the prefix string
        // plus the current SSID; if no SSID is available, it shows "IPC" followed by the device
        // id.
        if (!TextUtils.isEmpty(mSetupInfo.getDeviceId())) {
            mDeviceWifiTv.setVisibility(View.VISIBLE);
            Object[] connectInfo = NetworkUtil.getCurrentConnectWifi(this);
            if (connectInfo != null && connectInfo[0] != null) {
                mDeviceWifiTv.setText(String.format(getSourceString(SrcStringManager.SRC_adddevice_phone_connect_device_wifi) + "%1$s", (String) connectInfo[0]));
            } else {
                mDeviceWifiTv.setText(String.format(getSourceString(SrcStringManager.SRC_adddevice_phone_connect_device_wifi) + "IPC%1$s", mSetupInfo.getDeviceId()));
            }
        }
        // Strings are given to TextView children by position; children past the fourth, or
        // non-TextView children, keep their layout content.
        int[] srcIds = new int[]{SrcStringManager.SRC_adddevice_remote_use,
                SrcStringManager.SRC_adddevice_deecription_remote_use,
                SrcStringManager.SRC_adddevice_local_use,
                SrcStringManager.SRC_adddevice_deecription_local_use,
        };
        for (int index = 0; index < mDescriptionLl.getChildCount(); index++) {
            View descChild = mDescriptionLl.getChildAt(index);
            if (descChild instanceof TextView && srcIds.length > index) {
                ((TextView) descChild).setText(srcIds[index]);
            }
        }
        mAddTypeLocalTv.setText(SrcStringManager.SRC_adddevice_local_use_alone);
        mAddTypeLocalTv.getPaint().setUnderlineText(true);
        mAddTypeLocalTv.getPaint().setAntiAlias(true);
        mAddTypeRemoteTv.setText(SrcStringManager.SRC_adddevice_remote_use_alone);

        // Local adding starts disabled unless the code extra reports the onenet ability; status 6
        // in the event callback enables both buttons again.
        if (mSetupInfo.getCodeExtra() == null || !mSetupInfo.getCodeExtra().hasAbilityOnenet()) {
            mAddTypeLocalTv.setEnabled(false);
            mAddTypeLocalTv.setAlpha(0.5f);
        }


        // The player is keyed by the surface view's hash code and started before the surface
        // exists; the device connection itself waits for onSurfaceCreated.
        mJaLivePlayer = (JALivePlayer) mDevice.createLivePlayer(mVideoGvd.hashCode());
        mRenderPipe = mJaLivePlayer.bindSurfaceView(mVideoGvd);
        mJaLivePlayer.start();

        mRenderPipe.enableScroll(false);

        mRenderPipe.setSurfaceCallback(new SurfaceCallback() {
            @Override
            public void onSurfaceCreated(int width, int height) {
                // Surface callbacks can repeat (for example after returning from the background);
                // only the first one connects, and later reconnects go through onResume.
                if (mSurfaceCreated) {
                    return;
                }
                mSurfaceCreated = true;
                // The background and "connecting" tip are set through the handler; if the handler
                // is null (early return in initData or after destroy), they are skipped but the
                // connect below still runs.
                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mDefaultBg.setVisibility(View.VISIBLE);
                            String text;
                            if (LanguageUtil.isZh(PreViewDeviceVideoActivity.this)) {
                                text = "正在链接...";
                            } else {
                                text = "connecting...";
                            }
                            mConnectTipTv.setText(text);
                            mConnectTipTv.setVisibility(View.VISIBLE);
                        }
                    });
                }
                // Consumes every touch so the preview takes no gestures, matching
                // enableScroll(false) above.
                mVideoGvd.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                mRenderPipe.enableKeepAspect(true, 0);
                mRenderPipe.disableOSDTexture();
                mRenderPipe.showLoading(0);
                // A device that is already connected is first disconnected and flagged; the status
                // 9 event that follows triggers the reconnect, so connect is never called twice at
                // once.
                if (mDevice.isConnected(0)) {
                    mDevice.disconnect(0);
                    mDisconnectByHand = true;
                } else {
                    connectDevice();
                }
            }
        });

        // Labels for the step indicator shown across the add-device flow.
        int[] srcIDs = new int[]{SrcStringManager.SRC_adddevice_scan_code_nav,
                SrcStringManager.SRC_adddevice_even_hotspot_nav,
                SrcStringManager.SRC_adddevice_select_add_nav,
                SrcStringManager.SRC_completion};
        String[] texts = new String[srcIDs.length];
        for (int index = 0; index < srcIDs.length; index++) {
            texts[index] = getSourceString(srcIDs[index]);
        }
        mProcessPv.setTexts(texts);
    }

    /**
     * Picks the display mode once the device is connected. Example: type 46 with id "F12" gives
     * mode 1. Type 46 with id "A12" resets the setup's device type to 0 and gives mode 0. Any
     * other type gives mode 0 unchanged.
     */
    private void setRenderParam() {
        int displayMode = 0;
        if (mSetupInfo.getDeviceType() == 46) {
            if (!TextUtils.isEmpty(mSetupInfo.getDeviceId()) && mSetupInfo.getDeviceId().startsWith("F")) {
                displayMode = 1;
            } else {
                mSetupInfo.setDeviceType(0);
            }
        }
        mRenderPipe.setDisplayMode(displayMode);
    }

    private void initData() {
        if (null != getIntent()) {
            mSetupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra(BUNDLE_DEVICE_SETUP_INFO);
        }
        // Without setup info or a connect id the activity is finished.
        if (mSetupInfo == null || TextUtils.isEmpty(mSetupInfo.getConnectId())) {
            finish();
            return;
        }
        // Device info is built from the phone's Wi-Fi state before the temporary device is created
        // from it.
        DeviceInfo info = genDeviceInfo();

        // The shared device list manager is initialised here if no instance exists yet, since
        // createTemporaryDevice needs it.
        if (DeviceListManager.getDefault() == null) {
            DeviceListManager.initialize(this);
        }

        mDeviceWrapper = DeviceListManager.getDefault().createTemporaryDevice(info);
        // On a null wrapper, initData returns before the event callback, handler, Wi-Fi receivers
        // and voice prompt are set up.
        if (mDeviceWrapper == null) {
            return;
        }

        mDevice = mDeviceWrapper.getDevice();

        mEventCallback = new DeviceEventCallback() {
            // Counts failure and timeout events in a row; statuses 6, 10 and 15 reset it, so only
            // the first failure after one of those gets a silent retry.
            private int mConnectCount;

            @Override
            public void onConnectChanged(final MonitorDevice device, final int status, final int channel) {
                super.onConnectChanged(device, status, channel);
                // Events arriving while stopped, or after onDestroy cleared mSetupInfo, are
                // dropped before any UI work.
                if (mStoped || mSetupInfo == null) {
                    return;
                }
                // All handling is posted to the main-thread handler; events that arrive before
                // mHandler is created in initData are dropped.
                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // 连接失败或超时时先重连一次
                            if (status == 2 || status == 11) {
                                // Trace: the first status 2 sets the count to 1, which is below 2,
                                // so it reconnects without showing a tip. The second sets it to 2,
                                // so it falls through and showConnectTip shows "connect fail...".
                                mConnectCount++;
                                if (mConnectCount < 2) {
                                    connectDevice();
                                    return;
                                }
                            }
                            showConnectTip(status);
                            switch (status) {
                                case 6:
                                    // Connected: choose the display mode, show loading, request
                                    // the stream, and enable both add buttons.
                                    mConnectCount = 0;
                                    setRenderParam();
                                    mRenderPipe.showLoading(0);
                                    playVideo();
                                    mAddTypeLocalTv.setEnabled(true);
                                    mAddTypeLocalTv.setAlpha(1.0f);
                                    mAddTypeRemoteTv.setEnabled(true);
                                    mAddTypeRemoteTv.setAlpha(1.0f);
                                    break;
                                case 9:
                                    // A disconnect that did not come from surface creation is only
                                    // shown as a tip and is not reconnected.
                                    if (mDisconnectByHand) {
                                        mDisconnectByHand = false;
                                        connectDevice();
                                    }
                                    break;
                                case 10:
                                    //登陆失败
                                    mConnectCount = 0;
                                    mAddTypeRemoteTv.setEnabled(false);
                                    mAddTypeRemoteTv.setAlpha(0.5f);
                                    // The stored password is cleared so the next genDeviceInfo,
                                    // after the dialog, uses the one the user types.
                                    mSetupInfo.setDevicePassword("");
                                    if (!mPwdErr) {
                                        mPwdErr = true;
                                        showPwdDialog();
                                    } else {
                                        mRenderPipe.dismissLoading(channel);
                                        showErrorTipDialog();
                                    }
                                    break;
                                case 15:
                                    //收到了第一帧视频流
                                    mConnectCount = 0;
                                    // The placeholder background and loading indicator stay until
                                    // this event, so the user sees "connecting" until real video
                                    // arrives.
                                    mDefaultBg.setVisibility(View.GONE);
                                    mRenderPipe.dismissLoading(channel);
                                    mRenderPipe.enableKeepAspect(true, channel);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }
            }

            @Override
            public int onRegisterParamGet() {
                return 3;
            }
        };
        // Registered before mHandler exists; the callback's null check on mHandler covers that
        // gap.
        mDevice.registerEventCallback(mEventCallback);
        mHandler = new Handler();

        // The receivers are registered once per activity and unregistered in onDestroy.
        if (mWiFiStateReceiver == null) {
            mWiFiStateReceiver = new WiFiStateReceiver(this);
            mWiFiStateReceiver.init();

            mWifiEventReceiver = new WifiEventReceiver();
            mWifiEventReceiver.setListener(mWiFiStateReceiver);

            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
            registerReceiver(mWifiEventReceiver, filter);
        }

        // A spoken prompt plays only for Chinese or English locales; other languages get no sound.
        Locale locale = LocaleUtil.getInstance().getLocale();
        String language = locale.getLanguage();
        if (language.contains("zh")){
            playSound(R.raw.select_remote_or_local_add_way);
        }else if (language.contains("en")){
            playSound(R.raw.en_select_remote_or_local_add_way);
        }
    }

    /**
     * Commits a stream-state map with channel 0 set to true and stream type 0 to the player's
     * properties in one commit call.
     */
    private void playVideo() {
        if (mJaLivePlayer != null) {
            Map<Integer, Boolean> youngeSee = new ArrayMap<>();
            youngeSee.put(0, true);
            mJaLivePlayer.getProperty().put("PROP_STREAM_STATE", youngeSee).put("PROP_STREAM_TYPE", 0).commit();
        }
    }

    /**
     * When the phone reports a connected Wi-Fi, its first element becomes the eseeid and the port
     * is set to "10000"; otherwise the setup's eseeId is used with no port. Each camera copies
     * eseeid and port only when the port is set. Example: channel count 2 gives cameras for
     * channels 0 and 1; a count of 0 gives an empty list.
     */
    private DeviceInfo genDeviceInfo() {
        DeviceInfo info = new DeviceInfo();
        String[] wifiInfo = NetworkUtil.getCurrentWifiConnectedInfo(this);
        if (wifiInfo != null) {
            info.setEseeid(wifiInfo[0]);
            info.setPort("10000");
        } else {
            info.setEseeid(mSetupInfo.getEseeId());
        }
        info.setTutkid(mSetupInfo.getTutkId());
        info.setSystem(null);
        info.setDevice_user(mSetupInfo.getDeviceUser());
        info.setDevice_password(mSetupInfo.getDevicePassword());
        info.setVerify("");
        List<CameraInfo> cameraList = new ArrayList<>();
        for (int channel = 0; channel < mSetupInfo.getChannelCount(); channel++) {
            CameraInfo cameraInfo = new CameraInfo();
            cameraInfo.setChannel(channel);
            if (!TextUtils.isEmpty(info.getPort())) {
                cameraInfo.setEseeid(info.getEseeid());
                cameraInfo.setPort(info.getPort());
            } else {
                cameraInfo.setEseeid(mSetupInfo.getEseeId());
            }
            cameraInfo.setTutkid(mSetupInfo.getTutkId());
            cameraInfo.setVerify("");
            cameraList.add(cameraInfo);
        }
        info.setCameralist(cameraList);
        info.setChannel_count(mSetupInfo.getChannelCount());
        return info;
    }

    @Override
    protected boolean onBackClicked() {
        if (mHandler != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 180);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // System back goes through the same delayed finish.
        onBackClicked();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mFocused = true;
        // A pending reset launch runs first and returns, so no reconnect is tried on that resume.
        if (mDelayTask != null) {
            mDelayTask.doTask();
            mDelayTask = null;
            return;
        }
        // Reconnect logic runs only after an onStop and once the surface exists; otherwise the
        // first connect still belongs to onSurfaceCreated.
        if (mStoped && mSurfaceCreated) {
            mStoped = false;
            // When DeviceTool.isConnectOnIPC returns false, the Wi-Fi label is hidden and both add
            // buttons are disabled.
            if (!DeviceTool.isConnectOnIPC(this)) {
                mDeviceWifiTv.setVisibility(View.GONE);
                mAddTypeLocalTv.setEnabled(false);
                mAddTypeLocalTv.setAlpha(0.5f);
                mAddTypeRemoteTv.setEnabled(false);
                mAddTypeRemoteTv.setAlpha(0.5f);
            }
            // While the password dialog is open the connection is left alone; OnClickConfirm
            // reconnects with the new password.
            if (mPwdDialog != null && mPwdDialog.isShowing()) {
                return;
            }
            // A live connection only needs the player restarted. Otherwise local adding is
            // disabled until status 6 arrives, and a new connect is made.
            if (mDevice.isConnected(0)) {
                mRenderPipe.showLoading(0);
                if (mJaLivePlayer != null) {
                    mJaLivePlayer.start();
                }
            } else {
                mAddTypeLocalTv.setEnabled(false);
                mAddTypeLocalTv.setAlpha(0.5f);
                connectDevice();
            }
        }
    }

    @Override
    protected void onPause() {
        mFocused = false;

        // Any forced Wi-Fi binding is dropped when the screen leaves the foreground.
        if (NetworkUtil.hasForceWifiConnection()) {
            NetworkUtil.cancelForceWifiConnection(this);
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Set before stopping the player so status events from this point on are ignored.
        mStoped = true;
        if (mJaLivePlayer != null) {
            mJaLivePlayer.stop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Release order: player, then device disconnect and callback removal, then handler
        // callbacks (so posted Runnables never run), dialogs, setup info and the receiver.
        super.onDestroy();
        if (mJaLivePlayer != null) {
            mJaLivePlayer.release();
        }
        if (mDevice != null) {
            if (mDevice.isConnected(0)) {
                mDevice.disconnect(0);
            }
            mDevice.unregisterEventCallback(mEventCallback);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mPwdDialog != null) {
            if (mPwdDialog.isShowing()) {
                mPwdDialog.dismiss();
            }
            mPwdDialog = null;
        }
        if (mTipDialog != null) {
            if (mTipDialog.isShowing()) {
                mTipDialog.dismiss();
            }
            mTipDialog = null;
        }
        // Nulling the setup info makes any device callback still in flight return early.
        mSetupInfo = null;

        if (mWifiEventReceiver != null) {
            unregisterReceiver(mWifiEventReceiver);
            mWifiEventReceiver = null;
            // Both receiver references are dropped together; only the event receiver was
            // registered with the system.
            mWiFiStateReceiver = null;
        }
        if (mGpsDialog != null) {
            if (mGpsDialog.isShowing()) {
                mGpsDialog.dismiss();
            }
            mGpsDialog = null;
        }
        mEventCallback = null;
        mDeviceWrapper = null;
        mDevice = null;
    }

    @OnClick({R2.id.add_type_remote_tv, R2.id.add_type_local_tv})
    public void onAddTypeClicked(View view) {
        // Local click: if the code extra reports the onenet ability, a toast is shown and the user
        // stays here. Otherwise the confirm-scan screen opens with the id-mode and local-add flags
        // set.
        if (mSetupInfo == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.add_type_local_tv) {

            if (mSetupInfo.getCodeExtra()!=null && mSetupInfo.getCodeExtra().hasAbilityOnenet()) {
                JAToast.show(PreViewDeviceVideoActivity.this, SrcStringManager.SRC_adddevice_device_not_support_direct_connect);
                return;
            }

            //局域网添加设备（前提是手机和设备同一个局域网下）
            Intent intent = new Intent(PreViewDeviceVideoActivity.this, ConfirmScanDeviceV4Activity.class);
            intent.putExtra("bundle_device_setup_info", mSetupInfo);
            intent.putExtra("bundle_id_device_mode", true);
            intent.putExtra("bundle_add_device_local", true);
            startActivity(intent);
        } else if (id == R.id.add_type_remote_tv) {
            // Remote click checks in order: GPS switched on, then location permission, then opens
            // the Wi-Fi connect screen with the setup info.
            if (!GPSUtil.isEnabled(PreViewDeviceVideoActivity.this)) {
                showNoGpsPermissionDialog(true);
                return;
            }
            if (!PermissionUtil.isHasLocationPermission(this)) {
                // Flags the request so a granted permission continues straight to the Wi-Fi
                // screen.
                mIsRequestingLocation = true;
                PermissionUtil.requestLocationPermission(PreViewDeviceVideoActivity.this);
                return;
            }

            Intent intent = new Intent(PreViewDeviceVideoActivity.this, ConnectWifiActivityV4.class);
            intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
            startActivity(intent);
        }
    }

    private void getTempDeviceList(@NonNull final String ipAddr) {
        OpenAPIManager.getInstance().getDeviceController().getTempDeviceList(UserCache.getInstance().getAccessToken(), UserCache.getInstance().getUserName(), DeviceListInfo.class, new JAResultListener<Integer, DeviceListInfo>() {
            @Override
            public void onResultBack(Integer o, DeviceListInfo data, IOException e) {
                mSameTempIPDeviceCount = 0;
                if (data != null) {
                    List<DeviceInfo> deviceList = data.getList();
                    if (deviceList != null) {
                        for (DeviceInfo info : deviceList) {
                            if (info.getEseeid().contains(ipAddr)) {
                                // 如果服务器上的临时设备中有自己的ip设备，则走增加本地设备入口
                                mSameTempIPDeviceCount = 1;
                                break;
                            }
                        }
                    }
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mSameTempIPDeviceCount == 0) {
                            jumpToLocalIPActivity(ipAddr);
                        } else {
                            Intent intent = new Intent(PreViewDeviceVideoActivity.this, ConfirmScanDeviceV4Activity.class);
                            intent.putExtra("bundle_device_setup_info", mSetupInfo);
                            intent.putExtra("bundle_id_device_mode", true);
                            intent.putExtra("bundle_add_device_local", true);
                            startActivity(intent);
                        }
                    }
                });
            }
        });
    }

    private void jumpToLocalIPActivity(String ipAddr) {
        IPDeviceInfo ipDeviceInfo = new IPDeviceInfo();
        ipDeviceInfo.setEseeid(ipAddr);
        ipDeviceInfo.setPort("10000");
        ipDeviceInfo.setChannel_count(1);
        ipDeviceInfo.setDevicetype(mSetupInfo.getDeviceType());
        ipDeviceInfo.setUser(mSetupInfo.getDeviceUser());
        ipDeviceInfo.setPwd(mSetupInfo.getDevicePassword());

        Intent intent = new Intent(this, AddLocalIPDeviceActivity.class);
        intent.putExtra("intent_setup_info", ipDeviceInfo);
        startActivityForResult(intent, REQUEST_ADD_LOCAL_IP);
    }

    /**
     * Devices with the onenet ability are never connected from this screen; only the loading
     * indicator is dismissed for them.
     */
    private void connectDevice() {
        if (mSetupInfo.getCodeExtra() != null && mSetupInfo.getCodeExtra().hasAbilityOnenet()) {
            //平台添加设备
            mRenderPipe.dismissLoading(0);
        } else {
            if (mDevice != null) {
                mDevice.connect(0);
            }
        }
    }

    /**
     * The dialog is built once and reused; later calls only show it again if it is hidden.
     */
    private void showPwdDialog() {
        if (mPwdDialog == null) {
            mPwdDialog = new DevicePwdDialog(PreViewDeviceVideoActivity.this);
            mPwdDialog.show();
            mPwdDialog.mTitleTv.setText(SrcStringManager.SRC_adddevice_has_set_password);
            mPwdDialog.mCancelBtn.setText(SrcStringManager.SRC_forgot_password);
            mPwdDialog.mCancelBtn.setVisibility(View.VISIBLE);
            mPwdDialog.mCommitBtn.setBackground(getResources().getDrawable(R.drawable.device_selector_button_right_round_bg));
            mPwdDialog.setOnClickBtnListener(this);
            // Forgot password opens the reset screen and clears mPwdErr, so the next login failure
            // opens the password dialog again rather than the error tip.
            mPwdDialog.mCancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    turnToResetDevice();
                    mPwdErr = false;
                    mPwdDialog.dismiss();
                }
            });
        }
        if (!mPwdDialog.isShowing()) {
            mPwdDialog.show();
        }
    }

    /**
     * Opens the reset screen with a request code, so a RESULT_OK can clear mPwdErr. When the
     * activity is not focused, the launch is stored in mDelayTask and onResume performs it.
     */
    private void turnToResetDevice() {
        if (mSetupInfo == null) {
            return;
        }
        if (mFocused) {
            Router.build("com.dalvafen.device.activity.ResetDeviceActivity").with("bundle_device_setup_info", mSetupInfo).requestCode(REQUEST_RESET_CODE).go(this);
        } else {
            mDelayTask = new DelayTask() {
                @Override
                public void doTask() {
                    Router.build("com.dalvafen.device.activity.ResetDeviceActivity").with("bundle_device_setup_info", mSetupInfo).requestCode(REQUEST_RESET_CODE).go(PreViewDeviceVideoActivity.this);
                }
            };
        }
    }

    /**
     * The account argument is not used. The new password is stored, the wrapper is refreshed from
     * newly built device info, mDevice is taken from it again, and a connect is issued.
     */
    @Override
    public void OnClickConfirm(String account, String password) {
        if (mSetupInfo != null) {
            mSetupInfo.setDevicePassword(password);
            DeviceListManager.getDefault().updateDeviceWrapper(mDeviceWrapper, genDeviceInfo(), null);
            mDevice = mDeviceWrapper.getDevice();
            connectDevice();
        }
    }

    /**
     * Shown on the second login failure. It cannot be dismissed by back or by touching outside;
     * confirm opens the reset screen and cancel calls backToFirstActivity(true).
     */
    private void showErrorTipDialog() {
        if (mTipDialog == null) {
            mTipDialog = new CommonTipDialog(PreViewDeviceVideoActivity.this);
            mTipDialog.show();
            mTipDialog.setCancelable(false);
            mTipDialog.setCanceledOnTouchOutside(false);
            mTipDialog.mContentTv.setText(SrcStringManager.SRC_adddevice_password_reset);
            mTipDialog.mConfirmBtn.setText(SrcStringManager.SRC_addevice_to_reset);
            mTipDialog.mCancelBtn.setText(SrcStringManager.SRC_cloud_error_tips_drop);
            mTipDialog.setContentMargins(51, 55, 51, 38);
            mTipDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {
                    turnToResetDevice();
                }

                @Override
                public void cancel(View v) {
                    backToFirstActivity(true);
                }

                @Override
                public void dismiss(boolean touch) {

                }
            });
        }
        if (!mTipDialog.isShowing()) {
            mTipDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. A successful reset clears the password-error state, and a
        // local-IP result shows a toast.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_RESET_CODE) {
            mPwdErr = false;
        } else if (requestCode == REQUEST_ADD_LOCAL_IP) {
            showToast(SrcStringManager.SRC_addDevice_already_exists);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 102 with at least one result is handled. A denial shows the dialog
        // that leads to the app permission page; a grant continues only if the remote button asked
        // for it.
        if (requestCode == PermissionUtil.REQUEST_CODE_LOCATION && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                showNoGpsPermissionDialog(false);
            } else if (mIsRequestingLocation) {
                mIsRequestingLocation = false;
                Intent intent = new Intent(PreViewDeviceVideoActivity.this, ConnectWifiActivityV4.class);
                intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
                startActivity(intent);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Maps a connection status to tip text in the user's language. Example: 3 shows "logining..."
     * in English. Statuses with no case, such as 9 or 15, leave the text empty and hide the tip.
     */
    private void showConnectTip(int state) {
        String text = "";
        switch (state) {
            case 0:
                if (LanguageUtil.isZh(this)) {
                    text = "正在链接...";
                } else {
                    text = "connecting...";
                }
                break;
            case 2:
                if (LanguageUtil.isZh(this)) {
                    text = "链接失败...";
                } else {
                    text = "connect fail...";
                }
                break;
            case 3:
                if (LanguageUtil.isZh(this)) {
                    text = "链接成功...";
                } else {
                    text = "logining...";
                }
                break;
            case 4:
                if (LanguageUtil.isZh(this)) {
                    text = "正在登陆...";
                } else {
                    text = "logining...";
                }
                break;
            case 6:
                if (LanguageUtil.isZh(this)) {
                    text = "正在加载...";
                } else {
                    text = "loading...";
                }
                break;
            case 8:
                if (LanguageUtil.isZh(this)) {
                    text = "设备已断开...";
                } else {
                    text = "disconntcted...";
                }
                break;
            case 10:
                if (LanguageUtil.isZh(this)) {
                    text = "密码错误...";
                } else {
                    text = "pwd error...";
                }
                break;
            case 11:
                if (LanguageUtil.isZh(this)) {
                    text = "设备超时...";
                } else {
                    text = "timeout...";
                }
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(text)) {
            mConnectTipTv.setVisibility(View.GONE);
        } else {
            mConnectTipTv.setText(text);
            if (mConnectTipTv.getVisibility() == View.GONE) {
                mConnectTipTv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * One dialog is reused for both cases. Its text and click listener are replaced on every call,
     * so confirm follows the latest flag: true opens location settings, false opens the permission
     * page.
     */
    private void showNoGpsPermissionDialog(final boolean gps) {
        if (mGpsDialog == null) {
            mGpsDialog = new CommonTipDialog(this);
            mGpsDialog.show();
            mGpsDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
            mGpsDialog.mConfirmBtn.setText(SrcStringManager.SRC_confirm);
        }
        if (gps) {
            mGpsDialog.mContentTv.setText(SrcStringManager.SRC_access_GPS);
        } else {
            mGpsDialog.mContentTv.setText(SrcStringManager.SRC_access_GPS_need);
        }
        mGpsDialog.setClickListener(new CommonTipDialog.ClickListener() {
            @Override
            public void confirm(View v) {
                if (gps) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                } else {
                    PermissionUtil.gotoPermissionPage(PreViewDeviceVideoActivity.this);
                }
            }

            @Override
            public void cancel(View v) {

            }

            @Override
            public void dismiss(boolean touch) {

            }
        });
        if (!mGpsDialog.isShowing()) {
            mGpsDialog.show();
        }
    }

    /**
     * Receives the forwarded Wi-Fi events. On disconnect it closes the password and error dialogs,
     * hides the Wi-Fi label and disables the remote button. It disables the local button only when
     * the device lacks the onenet ability.
     */
    private class WiFiStateReceiver extends WifiConnectReceive {
        /**
         * @param context 上下文
         */
        public WiFiStateReceiver(Context context) {
            super(context);
        }

        @Override
        public void onWifiDisconnected(Intent intent, NetworkInfo info) {
            super.onWifiDisconnected(intent, info);
            if (mPwdDialog != null && mPwdDialog.isShowing()) {
                mPwdDialog.dismiss();
            }
            if (mTipDialog != null && mTipDialog.isShowing()) {
                mTipDialog.dismiss();
            }
            mDeviceWifiTv.setVisibility(View.GONE);
            if (mSetupInfo.getCodeExtra() == null || !mSetupInfo.getCodeExtra().hasAbilityOnenet()) {
                mAddTypeLocalTv.setEnabled(false);
                mAddTypeLocalTv.setAlpha(0.5f);
            }
            mAddTypeRemoteTv.setEnabled(false);
            mAddTypeRemoteTv.setAlpha(0.5f);
        }
    }

    /**
     * A deferred action that onResume runs once when the activity regains focus.
     */
    public interface DelayTask {
        void doTask();
    }
}
