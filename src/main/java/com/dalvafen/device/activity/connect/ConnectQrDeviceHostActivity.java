/*
 * Guides the user to join the phone to the Wi-Fi network chosen on the previous step, then finds
 * the device on that network and opens the pairing success screen. On API 21 and later a
 * Wi-Fi-only NetworkCallback triggers the check; on older versions a network-state broadcast does.
 * Either way getCurrentWifi first makes sure location permission is granted and, on Android Q and
 * later, that GPS is on. It then compares the current SSID with the stored one. If an EseeId is
 * already known it routes on; otherwise a LAN scan starts, and its results arrive in
 * onTaskChanged, fill mSetupInfo and route on. A navigation requested while the screen is paused
 * is kept in mTask and run from onResume.
 */
package com.dalvafen.device.activity.connect;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.R;
import com.dalvafen.device.R2;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.activity.discover.AddCommonDeviceActivity;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.listener.OnTaskChangedListener;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.LanDeviceInfo;
import com.dalvafen.device.receiver.wifi.JAWifiReceiverAbs;
import com.dalvafen.device.receiver.wifi.WifiEventReceiver;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.task.wifi.TaskScanLanDevice;
import com.dalvafen.device.utils.DeviceHelper;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.utils.GPSUtil;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Registered with the router under its full class name, so other screens open it by that string.
 */
@Route("com.dalvafen.device.activity.connect.ConnectQrDeviceHostActivity")
public class ConnectQrDeviceHostActivity extends BaseActivity implements OnTaskChangedListener {
    /**
     * Intent extra key for the incoming DeviceSetupInfo; the same key carries the updated info
     * forward to the success screen.
     */
    public static final String BUNDLE_DEVICE_SETUP_INFO = "bundle_device_setup_info";

    /**
     * Scan length in milliseconds, given to TaskScanLanDevice and compared against in
     * onTaskTimeout.
     */
    private static final int DELAY_TIME_SEARCH = 10 * 1000;//10s
    private static final String TAG = "ConnectQrDeviceHostActivity";

    @BindView(R2.id.setting_tv)
    TextView mSettingTv;
    @BindView(R2.id.target_wifi_tv)
    TextView mTargetWiFiTv;

    /**
     * 上个页面传进来的信息
     */
    private DeviceSetupInfo mSetupInfo;

    /**
     * True between onResume and onPause; route2SuccessPage starts the next screen directly only
     * while it is set.
     */
    private boolean mFocus;
    /**
     * Set when a permission result arrives, so the next onResume skips one getCurrentWifi call;
     * the result handler has already called it or shown the location dialog.
     */
    private boolean mRequestPermission;

    /**
     * Main-thread handler that all checks and scan results are posted to; it is nulled in
     * onDestroy, after which late callbacks do nothing.
     */
    private Handler mHandler;
    /**
     * wifi广播（5.0以下）
     */
    private WifiEventReceiver mReceiver;
    /**
     * wifi 管理类
     */
    private WifiManager mWifiManager;

    /**
     * Shown when location permission is denied; built on first use and reused after that.
     */
    private CommonTipDialog mLocationDialog;

    /**
     * Shown when GPS is off on Android Q and later; built on first use and reused after that.
     */
    private CommonTipDialog mGpsDialog;

    /**
     * Navigation saved by route2SuccessPage while the screen is not focused; onResume runs it.
     */
    private DelayTask mTask;
    /**
     * 连接管理器，用来注册网络监听事件（5.0及以上）
     */
    private ConnectivityManager mConnectivityManager;
    /**
     * Kept so that onDestroy unregisters the same callback instance.
     */
    private ConnectivityManager.NetworkCallback mNetworkCallback;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_activity_connect_qr_device_host);
        ButterKnife.bind(this);

        // initData must run before intiView, because the view text reads the SSID from mSetupInfo.
        initData();

        intiView();

    }

    private void initData() {
        // The setup info holds the Wi-Fi the user picked; every later SSID check compares against
        // it.
        mSetupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra(BUNDLE_DEVICE_SETUP_INFO);
        if (mSetupInfo == null) {
            finish();
        }

        mHandler = new Handler();

        // API 21 and later get a callback limited to Wi-Fi transports; older versions use the
        // NETWORK_STATE_CHANGED broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mConnectivityManager != null) {
                NetworkRequest request = new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build();

                mNetworkCallback = new ConnectivityManager.NetworkCallback() {
                    // The Network.toString() of the last network seen, so repeated onAvailable
                    // calls for the same network trigger only one check.
                    private String mLastNetId;//上次可用网络的id

                    @Override
                    public void onAvailable(@NonNull Network network) {
                        super.onAvailable(network);

                        String netId = network.toString();

                        if (netId.equals(mLastNetId))
                            return;

                        mLastNetId = netId;

                        // getCurrentWifi posts to the main handler, so the checks do not run on
                        // this callback's thread.
                        getCurrentWifi();
                    }
                };

                //仅监听wifi网络
                mConnectivityManager.registerNetworkCallback(request, mNetworkCallback);
            }
        } else {
            //注冊wifi广播
            mReceiver = new WifiEventReceiver();
            // Only the connected event is overridden; other Wi-Fi states keep the
            // JAWifiReceiverAbs behaviour.
            mReceiver.setListener(new JAWifiReceiverAbs() {
                @Override
                public void onWifiConnected(Intent intent, NetworkInfo networkInfo) {
                    super.onWifiConnected(intent, networkInfo);

                    getCurrentWifi();
                }
            });

            //注册 网络状态改变 广播
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            registerReceiver(mReceiver, filter);
        }

        mWifiManager = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE));

        // The scan task is created here but started only by startScanDevice. This activity
        // receives its change, timeout and error callbacks.
        mLanScanTask = new TaskScanLanDevice(this, DeviceSetupTag.SEARCH_DEVICE_2, DELAY_TIME_SEARCH);
        mLanScanTask.setCallback(this);
    }

    /**
     * 获取当前wifi，判断是否已连接用户选择的wifi <br/>
     * 如果是且已获取到eseeid则进入下一步，否则开始局域网搜索
     */
    private void getCurrentWifi() {
        // Every caller goes through the handler, so the checks always run on the main thread; once
        // onDestroy has nulled the handler, the call does nothing.
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mWifiManager != null && mWifiManager.isWifiEnabled()) {
                        // Reading the SSID needs location permission on newer Android. The
                        // request's outcome comes back through onRequestPermissionsResult.
                        if (!PermissionUtil.isHasLocationPermission(ConnectQrDeviceHostActivity.this)) {
                            PermissionUtil.requestLocationPermission(ConnectQrDeviceHostActivity.this);
                        } else {
                            if (checkGPSForQ()) {
                                // Element 0 of the returned array is used as the SSID.
                                Object[] currentConnectWifi = NetworkUtil.getCurrentConnectWifi(ConnectQrDeviceHostActivity.this);
                                if (currentConnectWifi != null) {
                                    String ssid = (String) currentConnectWifi[0];
                                    if (!TextUtils.isEmpty(ssid)) {
                                        // Empty SSIDs and placeholders containing "unknown ssid"
                                        // are ignored, so nothing happens until a real name is
                                        // reported.
                                        if (!ssid.contains("unknown ssid")) {
                                            // An exact string match is required. On any other
                                            // network the method does nothing and waits for the
                                            // next Wi-Fi event or onResume.
                                            if (ssid.equals(mSetupInfo.getUserWifi().getSSID())) {//已经连接上局域网
                                                // An EseeId carried in from earlier steps makes the
                                                // LAN scan unnecessary.
                                                if (!TextUtils.isEmpty(mSetupInfo.getEseeId())) {//已经获取到eseeid
                                                    route2SuccessPage();
                                                } else {//未获取到，开始搜索
                                                    showLoading();
                                                    startScanDevice();
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                showGPSDialog();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Starts the success screen only while focused; otherwise it stores the same navigation in
     * mTask, which onResume runs.
     */
    private void route2SuccessPage() {
        if (mFocus) {
            Router.build("com.dalvafen.device.activity.server.AddQrPairDeviceSuccessActivity")
                    .with(BUNDLE_DEVICE_SETUP_INFO, mSetupInfo)
                    .with("bundle_local_mode", true)
                    .go(this);
            // Finishing keeps this screen off the back stack once pairing moves on.
            finish();
        } else {
            mTask = new DelayTask() {
                @Override
                public void doTask(Context context) {
                    Router.build("com.dalvafen.device.activity.server.AddQrPairDeviceSuccessActivity")
                            .with(BUNDLE_DEVICE_SETUP_INFO, mSetupInfo)
                            .with("bundle_local_mode", true)
                            .go(context);
                    finish();
                }
            };
        }
    }

    /**
     * 打开GPS提示Dialog
     */
    private void showGPSDialog() {
        // The dialog is built and labelled on the first call only; later calls only show it again
        // if it is hidden.
        if (mGpsDialog == null) {
            mGpsDialog = new CommonTipDialog(this);
            mGpsDialog.show();
            mGpsDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
            mGpsDialog.mConfirmBtn.setText(SrcStringManager.SRC_confirm);
            mGpsDialog.mContentTv.setText(SrcStringManager.SRC_access_GPS);
            mGpsDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View btn) {
                    // Coming back from location settings resumes the activity, and onResume runs
                    // the Wi-Fi check again.
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }

                @Override
                public void cancel(View btn) {
                }

                @Override
                public void dismiss(boolean normalDismiss) {
                }
            });
        }

        if (!mGpsDialog.isShowing()) {
            mGpsDialog.show();
        }
    }

    /**
     * Android Q及以上判断GPS是否开启，以下版本不检查
     *
     * @return true 表示开启或无需检查
     */
    private boolean checkGPSForQ() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return GPSUtil.isEnabled(this);
        }
        return true;
    }

    private void intiView() {
        bindBack();

        setBaseTitle(getSourceString(SrcStringManager.SRC_addevice_connect_device_wifi));

        mSettingTv.setText(SrcStringManager.SRC_adddevice_go_to_set);
        // Any failure while formatting the tip is caught and only logged, leaving the target Wi-Fi
        // text unset.
        try {
            String tip = String.format(getSourceString(SrcStringManager.SRC_addevice_select_wifi), mSetupInfo.getUserWifi().getSSID());

            mTargetWiFiTv.setText(tip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R2.id.setting_tv)
    public void onClickSetting(View view) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // Coming back from Wi-Fi settings resumes the activity, and onResume checks the current
        // network again.
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mFocus = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        mFocus = true;

        // The order matters. A pending navigation wins; next, a permission result just handled
        // uses up its one-time skip; otherwise the Wi-Fi is checked again.
        if (mTask != null) {
            mTask.doTask(this);
        } else if (mRequestPermission) {
            mRequestPermission = false;
        } else {
            getCurrentWifi();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The API check mirrors the registration in initData, where the callback exists only on
        // API 21 and later.
        if (mConnectivityManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mConnectivityManager.unregisterNetworkCallback(mNetworkCallback);
            mNetworkCallback = null;
            mConnectivityManager = null;
        }

        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }

        mWifiManager = null;

        if (mGpsDialog != null) {
            if (mGpsDialog.isShowing()) {
                mGpsDialog.dismiss();
            }
            mGpsDialog = null;
        }

        if (mLocationDialog != null) {
            if (mLocationDialog.isShowing()) {
                mLocationDialog.dismiss();
            }
            mLocationDialog = null;
        }

        // Dropping queued runnables and nulling the handler stops posted work and later callbacks
        // from touching released fields.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        mTask = null;

        if (mLanScanTask != null) {
            mLanScanTask.release();
            mLanScanTask = null;
        }
    }

    //    ==========动态申请权限相关code================
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 102 is handled, and an empty result array is ignored.
        if (requestCode == PermissionUtil.REQUEST_CODE_LOCATION) {
            if (grantResults.length > 0) {
                // Marks the result as handled so the onResume that follows does not run the check
                // a second time.
                mRequestPermission = true;
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getCurrentWifi();
                } else {
                    showLocationDialog();
                }
            }
        }
    }

    /**
     * 显示 允许定位权限 弹窗
     */
    private void showLocationDialog() {
        if (mLocationDialog == null) {
            mLocationDialog = new CommonTipDialog(this);
            mLocationDialog.show();
            mLocationDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
            mLocationDialog.mConfirmBtn.setText(SrcStringManager.SRC_confirm);
            mLocationDialog.mContentTv.setText(SrcStringManager.SRC_access_GPS_need);

            mLocationDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View btn) {
                    // Sends the user to the app's permission page; coming back triggers onResume.
                    PermissionUtil.gotoPermissionPage(ConnectQrDeviceHostActivity.this);
                }

                @Override
                public void cancel(View btn) {
                }

                @Override
                public void dismiss(boolean normalDismiss) {
                }
            });
        }

        if (!mLocationDialog.isShowing()) {
            mLocationDialog.show();
        }
    }

    /**
     * Set by startScanDevice and cleared on stop, timeout or error; onTaskChanged drops results
     * while it is false.
     */
    private boolean mScanTaskRunning;
    private BaseTask mLanScanTask;

    /**
     * 开始扫描局域网设备
     */
    private void startScanDevice() {
        // Repeated Wi-Fi events during a scan return here, so at most one scan runs at a time.
        if (mScanTaskRunning) return;
        mScanTaskRunning = true;

        if (mLanScanTask != null && !mLanScanTask.isRunning()) {
            Object[] params = {null,
                    true,
                    false,
                    false,
                    false,
            };
            mLanScanTask.exec(0, (Object[]) params);
        }
    }

    /**
     * 停止搜索
     */
    private void stopScanDevice() {
        // The flag is cleared before stopping, so results already queued on the handler are
        // dropped even if the task stops later.
        mScanTaskRunning = false;
        if (mLanScanTask != null && mLanScanTask.isRunning()) {
            mLanScanTask.requestStop();
        }
    }

    /**
     * 延迟执行的任务
     */
    private interface DelayTask {
        void doTask(Context context);
    }

    /**
     * Ends the loading state only near the end of the full window. With DELAY_TIME_SEARCH at
     * 10000, a timeDelay of 9995 or more returns true, while an earlier timeDelay returns false.
     */
    @Override
    public boolean onTaskTimeout(DeviceSetupTag tag, Object interim, long timeDelay) {
        if (tag == DeviceSetupTag.SEARCH_DEVICE_2) {
            if (timeDelay + 5 >= DELAY_TIME_SEARCH) {
                dismissLoading();
                mScanTaskRunning = false;
                return true;
            }
        }
        return false;
    }

    /**
     * Each result is parsed on the main thread. The flag is checked again inside the runnable
     * because an earlier result may already have stopped the scan.
     */
    @Override
    public void onTaskChanged(DeviceSetupTag tag, final Object interim, boolean onMain) {
        if (tag == DeviceSetupTag.SEARCH_DEVICE_2) {
            if (mHandler != null && mScanTaskRunning) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            LanDeviceInfo lanDeviceInfo = AddCommonDeviceActivity.convertToLanDeviceInfo(interim);
                            if (lanDeviceInfo == null) return;

                            // An EseeId derived from the reported device id replaces the one in
                            // the LAN info when it is not empty.
                            String eseeId = DeviceTool.getEseeIdFromSSID(lanDeviceInfo.getDeviceID());
                            if (!TextUtils.isEmpty(eseeId)) {
                                lanDeviceInfo.setEseeId(eseeId);
                            }

                            // Only a single-channel device ends the scan; other results are
                            // skipped and scanning continues.
                            if (lanDeviceInfo.getChannelCount() == 1 && mScanTaskRunning) {
                                stopScanDevice();
                                mSetupInfo.setEseeId(lanDeviceInfo.getEseeId());
                                mSetupInfo.setChannelCount(lanDeviceInfo.getChannelCount());
                                mSetupInfo.setDeviceType(lanDeviceInfo.getDeviceType());
                                mSetupInfo.setDeviceId(lanDeviceInfo.getDeviceID());
                                // The serial id is "JA" plus the device id; for example "ABC"
                                // becomes "JAABC".
                                mSetupInfo.setSerialId("JA" + lanDeviceInfo.getDeviceID());
                                // The type ends up as 0, or as 46 when the id starts with "F" (for
                                // example "F123" gives 46), before handleMulticastData receives
                                // both objects.
                                mSetupInfo.setDeviceType(0);
                                if (!TextUtils.isEmpty(lanDeviceInfo.getDeviceID()) && lanDeviceInfo.getDeviceID().startsWith("F")) {
                                    mSetupInfo.setDeviceType(46);
                                }
                                DeviceHelper.handleMulticastData(lanDeviceInfo, mSetupInfo);

                                // The setup info leaves with user "admin" and an empty password.
                                mSetupInfo.setDeviceUser("admin");
                                mSetupInfo.setDevicePassword("");
                                route2SuccessPage();
                            }
                        } catch (Exception e) {
                            //忽略解析异常
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onTaskError(DeviceSetupTag tag, Object interim) {
        // An error ends the loading state and clears the flag, so the next matching Wi-Fi event
        // can start a new scan.
        if (tag == DeviceSetupTag.SEARCH_DEVICE_2) {
            dismissLoading();
            mScanTaskRunning = false;
        }
    }
}
