/*
 * Scans device QR codes for adding a device, on top of the parent scanner activity. While it is
 * resumed it runs a LAN discovery task, and each found device reaches mHandler and is stored in
 * mLanDeviceInfoMaps. When an ID code is decoded, handleIDResult looks that ID up in the map to
 * choose how to fill a DeviceSetupInfo before opening ConfirmScanDeviceV4Activity. On Android 10
 * and later, missing location permission or disabled GPS opens a dialog, and the scanned text is
 * kept in mTempResult. That text is parsed again later through delayReparseResult. The
 * mCanScanCode flag blocks share-code handling while a dialog, album pick or delayed reparse is
 * pending.
 */
package com.dalvafen.device.activity.scan;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.google.zxing.Result;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.R;
import com.dalvafen.device.R2;
import com.dalvafen.device.activity.common.ConfirmScanDeviceV4Activity;
import com.dalvafen.device.activity.discover.AddCommonDeviceActivity;
import com.dalvafen.device.activity.discover.AddCommonDeviceV4Activity;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.dev.DeviceType;
import com.dalvafen.device.pojo.CodeExtra;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.LanDeviceInfo;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.task.wifi.TaskScanLanDevice;
import com.dalvafen.device.utils.DeviceHelper;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.utils.GPSUtil;
import com.bravora.commonutils.utils.LocaleUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.utils.StatusBarCompatUtil;
import com.bravora.commonutils.utils.StatusBarUtils;
import com.bravora.modulesrc.SrcStringManager;

import java.util.HashMap;
import java.util.Map;

@Route("com.dalvafen.device.activity.scan.CodeScanV4Activity")
public class CodeScanV4Activity extends CodeScanV2Activity {
    private static final String TAG = "CodeScanV4Activity";

    /**
     * What values mHandler handles: one LAN device to add to the map, or a request to empty the
     * map.
     */
    private static final int MESSAGE_UPDATE_LAN_DEVICE_LIST = 0x1101;
    private static final int MESSAGE_CLEAR_LAN_DEVICE_LIST = 0x1111;

    /**
     * One LanDeviceInfo can be stored under up to three keys: its device ID, the ID DeviceTool
     * derives from it, and its eseeId. A scanned ID matches whichever of them it equals.
     */
    private Map<String, LanDeviceInfo> mLanDeviceInfoMaps;

    private Handler mHandler;

    private DeviceSetupInfo mSetupInfo;

    private CodeExtra mExtra;

    /**
     * Only the first parsed code can be held back by the start-up delay in parseResult; the flag
     * is cleared on that first call.
     */
    private boolean mFirstScanCode = true;

    private Handler longTimeHandler;

    private static final int MESSAGE_GONE_LONG_TIME_VIEW = 0x11110;

    @BindView(R2.id.common_title_bg_fl)
    FrameLayout mCommonTitleBgFl;


    @BindView(R2.id.scan_long_time_tv)
    RelativeLayout mLongTimeTipsRv;

    /**
     * Shows the long-scan tip, then asks mHandler to hide it again 5000 ms later.
     */
    private Runnable showTipsRunnable = new Runnable() {
        @Override
        public void run() {
            mLongTimeTipsRv.setVisibility(View.VISIBLE);
            Message msg = mHandler.obtainMessage(MESSAGE_GONE_LONG_TIME_VIEW);
            mHandler.sendMessageDelayed(msg, 5000);
        }
    };
    /**
     * Used both as the start-up window after the LAN scan first runs and as the delay before
     * scanning is re-enabled after a decode.
     */
    private static final long FIRST_DELAY_TIME_MS = 1500L;
    /**
     * Scanned text set aside while a location or GPS dialog is open, so it can be parsed again
     * after the user returns; it is null once a scan passes handleIDScan's checks.
     */
    private String mTempResult;

    /**
     * False while a dialog, album pick or delayed reparse is pending; parseResult then drops share
     * codes.
     */
    private boolean mCanScanCode = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate so these values already hold while the parent's onCreate
        // runs.
        mExecScanLanTask = false;
        mCheckConnectWifi = false;
        super.onCreate(savedInstanceState);
        // initData runs before initView and before the camera permission request, so the handlers
        // and the scan task exist before any callback can use them.
        initData();
        initView();
        PermissionUtil.requestCameraPermission(this);
    }

    private void initView() {
        findViewById(R.id.common_title_bottom_line).setVisibility(View.GONE);
        mCommonTitleTv.setText("");
        mCommonTitleBgFl.setBackgroundColor(0);
        // The root view no longer fits system windows, so the title bar is pushed down by the
        // status bar height to stay below the transparent status bar.
        StatusBarUtils.setRootViewFitsSystemWindows(this, false);
        int statusBarHeight = StatusBarCompatUtil.getStatusBarHeight(this);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mCommonTitleBgFl.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.topMargin = statusBarHeight;
            mCommonTitleBgFl.setLayoutParams(layoutParams);
        }

        ViewGroup.MarginLayoutParams promptLayoutParams = (ViewGroup.MarginLayoutParams) mPromptLl.getLayoutParams();
        if (promptLayoutParams != null) {
            // The height is added (+=) so the prompt keeps its layout margin and sits below the
            // status bar as well.
            promptLayoutParams.topMargin += statusBarHeight;
            mPromptLl.setLayoutParams(promptLayoutParams);
        }
        StatusBarCompatUtil.setStatusBarFullTransparent(this);
        mNotFoundTv.setText(getSourceString(SrcStringManager.SRC_adddevice_not_find_other));
        mNotFoundTv.setBackground(getResources().getDrawable(R.drawable.device_qr_code_not_found_shape));
        // Posted to the title view so the sound plays after layout. Languages containing "zh" or
        // "en" get their own clip; any other language plays nothing.
        mCommonTitleTv.post(new Runnable() {
            @Override
            public void run() {
                String language = LocaleUtil.getInstance().getLocale().getLanguage();
                if (language.contains("zh")) {
                    playSound(R.raw.scan_code_after_device_startup);
                } else if (language.contains("en")) {
                    playSound(R.raw.en_scan_code_after_device_startup);
                }
            }
        });

    }

    @SuppressLint("HandlerLeak")
    private void initData() {
        mLanDeviceInfoMaps = new HashMap<>();

        // Created with the default constructor on the thread running onCreate, so map updates from
        // the scan task's callback are applied on that thread's queue.
        mHandler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    //更新局域网设备列表
                    case MESSAGE_UPDATE_LAN_DEVICE_LIST:
                        // The map is null after onDestroy, so late messages are ignored.
                        if (msg.obj == null || mLanDeviceInfoMaps == null) {
                            return;
                        }
                        try {
                            LanDeviceInfo deviceInfo = (LanDeviceInfo) msg.obj;

                            if (!TextUtils.isEmpty(deviceInfo.getDeviceID())) {
                                // A device found again replaces its earlier entry under the same
                                // keys.
                                mLanDeviceInfoMaps.put(deviceInfo.getDeviceID(), deviceInfo);
                                //以ESEE ID为键存储一份设备信息
                                String eseeId = DeviceTool.getEseeIdFromSSID(deviceInfo.getDeviceID());
                                if (!TextUtils.isEmpty(eseeId)) {
                                    mLanDeviceInfoMaps.put(eseeId, deviceInfo);
                                }
                            }
                            if (!TextUtils.isEmpty(deviceInfo.getEseeId())) {
                                mLanDeviceInfoMaps.put(deviceInfo.getEseeId(), deviceInfo);
                            }
                        } catch (Exception exception) {
                        }

                        break;
                    //清除局域网设备列表
                    case MESSAGE_CLEAR_LAN_DEVICE_LIST:
                        if (mLanDeviceInfoMaps != null) {
                            mLanDeviceInfoMaps.clear();
                        }
                        break;
                    case MESSAGE_GONE_LONG_TIME_VIEW:
                        // Hides the long-scan tip five seconds after showTipsRunnable showed it.
                        mLongTimeTipsRv.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        };
        longTimeHandler = new Handler();
        // The long-scan tip appears if the screen is still open 30 seconds after creation.
        longTimeHandler.postDelayed(showTipsRunnable, 30000);
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Discovery results come back through onTaskChanged under the SEARCH_DEVICE_2 tag.
        mLanScanTask = new TaskScanLanDevice(this, DeviceSetupTag.SEARCH_DEVICE_2, 0);
        mLanScanTask.setCallback(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Unregistered in onDestroy.
        registerReceiver(mNetworkStateReceiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause stops the scan and this restarts it, so discovery runs only while the screen is
        // in the foreground.
        if (mLanScanTask != null && !mLanScanTask.isRunning()) {
            Object[] objects = new Object[]{null, true, true, true, false};
            mLanScanTask.exec(1000, objects);
            // Only the first start is recorded. parseResult measures its 1500 ms start-up window
            // from this time.
            if (mLanScanFirstRunTime == 0) {
                mLanScanFirstRunTime = System.currentTimeMillis();
            }
        }
        // A pending mTempResult means handleIDScan showed a dialog and the user left, probably to
        // the settings page. The code is parsed again after 3000 ms, and scanning stays blocked
        // until that time.
        if (!TextUtils.isEmpty(mTempResult) && mHandler != null) {
            if (delayReparseResult(3000L) && mHandler != null) {
                mCanScanCode = false;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCanScanCode = true;
                    }
                }, 3000);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mLanScanTask != null && mLanScanTask.isRunning()) {
            mLanScanTask.requestStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //清除数据
        if (mLanDeviceInfoMaps != null) {
            mLanDeviceInfoMaps.clear();
            mLanDeviceInfoMaps = null;
        }
        if (mWifiDialog != null) {
            if (mWifiDialog.isShowing()) {
                mWifiDialog.dismiss();;
            }
            mWifiDialog = null;
        }
        mWifiManager = null;
        if (mCameraDialog != null) {
            if (mCameraDialog.isShowing()) {
                mCameraDialog.dismiss();;
            }
            mCameraDialog = null;
        }
        if (mGpsDialog != null) {
            if (mGpsDialog.isShowing()) {
                mGpsDialog.dismiss();;
            }
            mGpsDialog = null;
        }

        if (mHandler != null) {
            // Removes the delayed reparse, re-enable and tip-hiding callbacks so none of them runs
            // after destruction.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (longTimeHandler != null) {
            longTimeHandler.removeCallbacks(showTipsRunnable);
            longTimeHandler = null;
        }
        unregisterReceiver(mNetworkStateReceiver);

        if (mLanScanTask != null) {
            mLanScanTask.release();
            mLanScanTask = null;
        }
        mSetupInfo = null;

    }

    @Override
    protected void onCameraError() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A granted camera result restarts decoding. On Android 10 and later it also asks for
        // location, which handleIDScan needs. A denial shows the camera dialog.
        if (requestCode == PermissionUtil.REQUEST_CODE_CAMERA && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                restartPreviewAndDecode();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !PermissionUtil.isHasLocationPermission(this)) {
                    PermissionUtil.requestLocationPermission(this);
                }
            } else {
                showNoCameraPermissionDialog();
            }
        } else if (requestCode != PermissionUtil.REQUEST_CODE_LOCATION || grantResults.length <= 0) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful album pick that arrives while no loading is shown reaches the parent.
        // Scanning is blocked first so the camera does not decode alongside the picked image.
        // Every other result is dropped.
        if (requestCode == REQUEST_CODE_SCAN_ALBUM && resultCode == RESULT_OK && !isShowLoading()) {
            mCanScanCode = false;
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void handleDecodeResult(Result rawResult, boolean shareQR) {
        super.handleDecodeResult(rawResult, shareQR);
        // When scanning was blocked and the code is not a share code, scanning is re-enabled and
        // the preview restarted after FIRST_DELAY_TIME_MS.
        if (!mCanScanCode && mHandler != null && !shareQR) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCanScanCode = true;
                    restartPreviewAndDecode();
                }
            }, FIRST_DELAY_TIME_MS);
        }

    }

    /**
     * 未打开Wi-Fi
     */
    private CommonTipDialog mWifiDialog;

    private CommonTipDialog mGpsDialog;

    /**
     * 未打开相机权限
     */
    private CommonTipDialog mCameraDialog;

    private boolean mForceWifi;

    /**
     * 局域网搜索任务
     */
    private BaseTask mLanScanTask;

    private WifiManager mWifiManager;

    private byte mToggleState = (byte) 0x07;

    private long mLanScanFirstRunTime;

    private final BroadcastReceiver mNetworkStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A connectivity change empties the map through mHandler, so lookups match only
            // devices found after the change.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                if (mHandler != null) {
                    Message message = Message.obtain();
                    message.what = MESSAGE_CLEAR_LAN_DEVICE_LIST;
                    mHandler.sendMessage(message);
                }
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                //Wi-Fi状态变化时不做处理
            }
        }
    };

    private void showNoWifiPermissionDialog() {
        mCanScanCode = false;
        if (mWifiDialog == null) {
            mWifiDialog = new CommonTipDialog(this);
            mWifiDialog.show();
            mWifiDialog.mTitleTv.setText(SrcStringManager.SRC_adddevice_turn_on_wifi_2);
            mWifiDialog.mTitleTv.setVisibility(View.VISIBLE);
            mWifiDialog.mContentTv.setText(SrcStringManager.SRC_adddevice_turn_on_wifi_prompt);
            mWifiDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
            mWifiDialog.mConfirmBtn.setText(SrcStringManager.SRC_confirm);
            mWifiDialog.setTitleTopMargin(17);
            mWifiDialog.setContentMargins(9, 33, 9, 35);
            mWifiDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View view) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                    startActivity(intent);
                }

                @Override
                public void cancel(View view) {
                    delayReparseResult(500L);
                }

                @Override
                public void dismiss(boolean userBehavior) {
                    if (!userBehavior) {
                        delayReparseResult(500L);
                    }
                    mCanScanCode = true;
                    restartPreviewAndDecode();
                }
            });
        }
        if (!mWifiDialog.isShowing()) {
            mWifiDialog.show();
        }
    }

    /**
     * 提示没有拍照权限的弹窗
     */
    private void showNoCameraPermissionDialog() {
        // The camera dialog is created once and reused. Its listener is set again on each call,
        // and closing it in any way re-enables scanning.
        mCanScanCode = false;
        if (mCameraDialog == null) {
            mCameraDialog = new CommonTipDialog(this);
            mCameraDialog.show();
            mCameraDialog.mTitleTv.setText(SrcStringManager.SRC_addDevice_access_camera);
            mCameraDialog.mTitleTv.setVisibility(View.VISIBLE);
            mCameraDialog.mContentTv.setText(SrcStringManager.SRC_addDevice_allow_access_camera);
            mCameraDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
            mCameraDialog.mConfirmBtn.setText(SrcStringManager.SRC_confirm);
            mCameraDialog.setTitleTopMargin(17);
            mCameraDialog.setContentMargins(8, 33, 8, 36);
        }
        // Confirm opens the app's permission page; cancel does nothing beyond closing the dialog.
        mCameraDialog.setClickListener(new CommonTipDialog.ClickListener() {
            @Override
            public void confirm(View view) {
                PermissionUtil.gotoPermissionPage(CodeScanV4Activity.this);
            }

            @Override
            public void cancel(View view) {

            }

            @Override
            public void dismiss(boolean user) {
                mCanScanCode = true;
            }
        });

        if (!mCameraDialog.isShowing()) {
            mCameraDialog.show();
        }
    }

    /**
     * 提示没有位置信息权限的弹窗
     */
    private void showNoGpsPermissionDialog(final boolean gps) {
        // The gps argument picks the text and the confirm target: true means location services are
        // off and opens the location settings, false means the permission is missing and opens the
        // permission page.
        mCanScanCode = false;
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
            public void confirm(View view) {
                if (gps) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                } else {
                    PermissionUtil.gotoPermissionPage(CodeScanV4Activity.this);
                }
            }

            @Override
            public void cancel(View view) {
                // Cancel parses the saved code again after 500 ms, continuing past the check the
                // dialog was shown for.
                delayReparseResult(500L);
            }

            @Override
            public void dismiss(boolean userBehavior) {
                // A dismiss not caused by the user also schedules the reparse. In every case the
                // preview restarts and scanning is re-enabled.
                if (!userBehavior) {
                    delayReparseResult(500L);
                }
                restartPreviewAndDecode();
                mCanScanCode = true;
            }
        });
        if (!mGpsDialog.isShowing()) {
            mGpsDialog.show();
        }
    }

    private boolean checkWifiPermission() {
        if (mWifiManager != null) {
            if (!mWifiManager.isWifiEnabled()) {
                showNoWifiPermissionDialog();
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void parseResult(String result, boolean shareQR) {
        // Share codes are dropped while scanning is blocked; ID codes still go through.
        if (shareQR && !mCanScanCode) {
            return;
        }
        //如果是分享二维码
        if (handleShareScan(result, shareQR)) {
            return;
        }

        // Example: the LAN scan first starts at t=0 and a share code arrives at t=400. 400 < 1500,
        // so loading is shown and the code is parsed again at t=1900, when mFirstScanCode is
        // already false. If the scan never started, mLanScanFirstRunTime is 0, the difference is
        // large, and there is no delay.
        if (mFirstScanCode) {
            mFirstScanCode = false;
            if (shareQR && System.currentTimeMillis() - mLanScanFirstRunTime < FIRST_DELAY_TIME_MS) {
                showLoading(false);
                if (mHandler != null) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            parseResult(result, true);
                        }
                    }, FIRST_DELAY_TIME_MS);
                }
                return;
            }
        }

        // mExtra is rebuilt for every parse. It is kept only for codes DeviceTool treats as
        // extended IDs, and setCodeExtra or handleIDScan read it later.
        mExtra = null;
        if (DeviceTool.isExtraEseeId(result)) {
            mExtra = new CodeExtra(result);
        }
        super.parseResult(result, shareQR);
    }

    @Override
    protected void useShareQRCode(String deviceToken, String deviceToken2, boolean shareQR) {
        dismissLoading();
        Intent intent = new Intent(this, ConfirmScanDeviceV4Activity.class);
        intent.putExtra("bundle_share_device_token", deviceToken);
        intent.putExtra("bundle_share_device_token2", deviceToken2);
        startActivity(intent);
    }

    @Override
    protected int handleIDResult(String idNum) {
        LanDeviceInfo selectedDevice = null;
        if (mLanDeviceInfoMaps != null) {
            selectedDevice = mLanDeviceInfoMaps.get(idNum);
        }
        boolean connectOnIPC = DeviceTool.isConnectOnIPC(this);
        if (selectedDevice != null) {
            // An entry found under another key may lack an eseeId, so it takes the scanned ID.
            if (TextUtils.isEmpty(selectedDevice.getEseeId())) {
                selectedDevice.setEseeId(idNum);
            }
            if (isSupportAddViaID) {
                if (selectedDevice.getChannelCount() > 1) {
                    //多通道设备通过ID添加
                    addIDDevice(selectedDevice);
                } else {
                    // A single-channel device takes the ID path unless DeviceTool reports an IPC
                    // connection, in which case it uses the UID path.
                    if (!connectOnIPC) {
                        addIDDevice(selectedDevice);
                    } else {
                        //单通道设备通过UID连接
                        addCommonDevice(selectedDevice);
                    }
                }
            } else {
                return -1;
            }
        } else {
            if (isSupportAddViaID) {
                addCommonDevice(idNum);
            } else {
                return -1;
            }
        }
        return 1;
    }

    @Override
    public void onTaskChanged(DeviceSetupTag tag, Object result, boolean finished) {
        switch (tag) {
            case SEARCH_DEVICE_2:
                if (mHandler != null) {
                    try {
                        LanDeviceInfo deviceInfo = AddCommonDeviceActivity.convertToLanDeviceInfo(result);
                        if (deviceInfo == null) {
                            return;
                        }
                        Message message = Message.obtain();
                        message.what = MESSAGE_UPDATE_LAN_DEVICE_LIST;
                        message.obj = deviceInfo;
                        mHandler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onTaskError(DeviceSetupTag tag, Object error) {
        switch (tag) {
            case SEARCH_DEVICE_2:
                break;
        }
    }

    /**
     * 添加设备
     */
    private void addIDDevice(LanDeviceInfo selectedDevice) {
        mSetupInfo = new DeviceSetupInfo();
        mSetupInfo.setEseeId(selectedDevice.getEseeId());
        mSetupInfo.setChannelCount(selectedDevice.getChannelCount());
        mSetupInfo.setDeviceType(selectedDevice.getDeviceType());
        mSetupInfo.setDeviceId(selectedDevice.getDeviceID());
        DeviceHelper.handleMulticastData(selectedDevice, mSetupInfo);
        mSetupInfo.setDeviceUser("admin");
        mSetupInfo.setDevicePassword("");

        if (DeviceType.GATEWAY.getName().equals(selectedDevice.getModel())) {
            mSetupInfo.setType(DeviceSetupType.GATEWAY);
            mSetupInfo.setSerialId("JA" + selectedDevice.getDeviceID());
            DeviceHelper.handleMulticastData(selectedDevice, mSetupInfo);
        } else if (DeviceType.TABLENVR.getName().equals(selectedDevice.getModel())) {
            mSetupInfo.setType(DeviceSetupType.TABLENVR);
            mSetupInfo.setSerialId("JAT" + selectedDevice.getDeviceID());
        } else {
            if (!TextUtils.isEmpty(selectedDevice.getModel()) && selectedDevice.getModel().contains(DeviceType.NVR.getName())) {
                mSetupInfo.setSerialId("JAN" + selectedDevice.getEseeId());
            }
        }
        // Scanned extra data runs last, so its eseeId and channel settings override the values
        // copied above.
        setCodeExtra(mSetupInfo);
        gotoAddDevicePage(mSetupInfo, true);
    }

    /**
     * The parameter shadows the field of the same name. A null setup does nothing and leaves any
     * loading shown.
     */
    private void gotoAddDevicePage(DeviceSetupInfo mSetupInfo, boolean isById) {
        if (mSetupInfo == null) {
            return;
        }
        dismissLoading();
        Intent intent = new Intent(this, ConfirmScanDeviceV4Activity.class);
        intent.putExtra("bundle_device_setup_info", mSetupInfo);
        intent.putExtra("bundle_id_device_mode", isById);
        startActivity(intent);
    }

    /**
     * Used when the scanned ID was not discovered on the LAN. Every field comes from the ID or a
     * fixed value, and the serial is the ID with a "JA" prefix.
     */
    private void addCommonDevice(String uid) {
        mSetupInfo = new DeviceSetupInfo();
        mSetupInfo.setEseeId(uid);
        mSetupInfo.setDeviceId(uid);
        mSetupInfo.setSerialId("JA" + uid);
        mSetupInfo.setDeviceUser("admin");
        mSetupInfo.setDevicePassword("");
        mSetupInfo.setDeviceType(0);
        mSetupInfo.setChannelCount(4);
        setCodeExtra(mSetupInfo);
        gotoAddDevicePage(mSetupInfo, false);
    }

    /**
     * UID path for a discovered device: the serial is built from the device ID rather than the
     * eseeId, and the page opens with isById false.
     */
    private void addCommonDevice(LanDeviceInfo mSelectedDevice) {
        mSetupInfo = new DeviceSetupInfo();
        mSetupInfo.setEseeId(mSelectedDevice.getEseeId());
        mSetupInfo.setChannelCount(mSelectedDevice.getChannelCount());
        mSetupInfo.setDeviceType(mSelectedDevice.getDeviceType());
        mSetupInfo.setDeviceId(mSelectedDevice.getDeviceID());
        mSetupInfo.setSerialId("JA" +  mSetupInfo.getDeviceId());
        DeviceHelper.handleMulticastData(mSelectedDevice, mSetupInfo);
        mSetupInfo.setDeviceUser("admin");
        mSetupInfo.setDevicePassword("");
        setCodeExtra(mSetupInfo);
        gotoAddDevicePage(mSetupInfo, false);
    }

    @Override
    public void onQRCodeNotFound() {
        if (mIsFinish) {
            return;
        }
        if (getFirstActivity() == null) {
            return;
        }
        if (getFirstActivity().getClass() == AddCommonDeviceV4Activity.class) {
            return;
        }
        Router.build("com.dalvafen.device.activity.common.AddDeviceTypeActivityV2").go(this);
    }


    /**
     * Returns true only when a reparse was scheduled, which needs a pending mTempResult and a live
     * handler. The runnable reads mTempResult when it runs rather than when it is posted, and
     * parses it as a non-share code.
     */
    private boolean delayReparseResult(long delay) {
        if (!TextUtils.isEmpty(mTempResult) && mHandler != null) {
            showLoading(false);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                    parseResult(mTempResult, false);
                }
            }, delay);
            return true;
        }
        return false;
    }

    @Override
    protected boolean handleIDScan(String idNum) {
        // mToggleState holds one bit per one-time check, starting at 0x07. Each mask clears only
        // its own bit: 0x07 becomes 0x06, then 0x04, then 0x00. So the location-permission check
        // (0x02) and the GPS check (0x04) run at most once for each activity instance. When a
        // reparse comes back here, the checks are skipped and the scan goes on to the parent.
        if ((mToggleState & 0x01) == 0x01) {
            mToggleState &= 0x06;
        }
        //android 10 gps
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if ((mToggleState & 0x02) == 0x02) {
                mToggleState &= 0x05;
                if (!PermissionUtil.isHasLocationPermission(this)) {
                    showNoGpsPermissionDialog(false);
                    // When an extended code was scanned, its original string is stored instead of
                    // the bare ID, so the reparse builds mExtra again.
                    mTempResult = idNum;
                    if (mExtra != null) {
                        mTempResult = mExtra.getOriginVerifyStr();
                    }
                    // Returns true without calling the parent, so the scan stops here while the
                    // dialog is shown.
                    return true;
                }
            }
            if ((mToggleState & 0x04) == 0x04) {
                mToggleState &= 0x03;
                if (!GPSUtil.isEnabled(this)) {
                    showNoGpsPermissionDialog(true);
                    mTempResult = idNum;
                    if (mExtra != null) {
                        mTempResult = mExtra.getOriginVerifyStr();
                    }
                    return true;
                }
            }
        }
        mTempResult = null;

        return super.handleIDScan(idNum);
    }

    private void setCodeExtra(DeviceSetupInfo mSetupInfo) {
        // The scanned extra data applies only when it carries an eseeId, and mExtra is always
        // cleared afterwards, so it affects at most one setup. For extra device type 0x31 the
        // channel count is forced to 1, and the fisheye ability switches the device type to 46.
        if (mExtra != null) {
            if (!TextUtils.isEmpty(mExtra.getEseeId())) {
                mSetupInfo.setEseeId(mExtra.getEseeId());
                mSetupInfo.setCodeExtra(mExtra);
                if (mExtra.getDeviceType() == 0x31) {
                    mSetupInfo.setChannelCount(1);
                    if (mExtra.hasAbilityFisheye()) {
                        mSetupInfo.setDeviceType(46);//走鱼眼界面
                    }
                }
            }
            mExtra = null;
        }
    }

    @Override
    protected FrameLayout.LayoutParams reSizeNotFoundLayout(FrameLayout.LayoutParams params, Rect rect) {
        // Both side margins equal the scan frame's left offset, so the not-found view is centred
        // under a frame centred on screen. The top margin is a fixed 30 dp.
        if (params != null) {
            params.leftMargin = rect.left;
            params.rightMargin = rect.left;
            params.topMargin = (int) DisplayUtil.dip2px(this, 30.0F);
        }
        return params;
    }

}
