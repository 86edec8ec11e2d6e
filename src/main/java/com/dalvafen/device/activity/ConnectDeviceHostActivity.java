/*
 * Guides the user to join the phone to a device's own Wi-Fi, then notices the Wi-Fi change, loads
 * the account's device list and scans the LAN for a device to add. Wi-Fi changes arrive through a
 * broadcast receiver and, from Lollipop on, a network callback. Both lead to receiveWifiConnected,
 * which runs doWiFiChangeCheck at once or defers it to onResume through mDelayTask.
 * doWiFiChangeCheck starts the LAN scan only once mDeviceInfos is set, so the list request must
 * first succeed, fail or time out. The first single-channel scan result not already in the list
 * becomes a DeviceSetupInfo and is handed to a Wi-Fi setup screen.
 */
package com.dalvafen.device.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.R;
import com.dalvafen.device.R2;
import com.dalvafen.device.activity.base.DeviceTaskActivity;
import com.dalvafen.device.activity.common.AddDeviceTypeActivity;
import com.dalvafen.device.activity.discover.AddCommonDeviceActivity;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.UIUpgrade;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.LanDeviceInfo;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.task.http.TaskRequestDeviceList;
import com.dalvafen.device.task.wifi.TaskScanLanDevice;
import com.dalvafen.device.utils.DeviceHelper;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.device.DeviceListInfo;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import static com.dalvafen.device.dev.DeviceSetupTag.GET_DEVICE_LIST;
import static com.dalvafen.device.dev.DeviceSetupTag.SEARCH_DEVICE_2;

@Route("com.dalvafen.device.activity.ConnectDeviceHostActivity")
public class ConnectDeviceHostActivity extends DeviceTaskActivity {

    private static final String TAG = "ConnectDeviceHostActivity";

    @BindView(R2.id.step_1_tv)
    TextView mStep1Tv;
    @BindView(R2.id.step_2_tv)
    TextView mStep2Tv;
    @BindView(R2.id.step_3_tv)
    TextView mStep3Tv;
    @BindView(R2.id.step_4_tv)
    TextView mStep4Tv;
    @BindView(R2.id.step_5_tv)
    TextView mStep5Tv;
    @BindView(R2.id.wifi_setting_tv)
    TextView mWifiSettingTv;

    /**
     * Milliseconds onResume waits before checking the connection when the phone is already on the
     * device's network.
     */
    private static final int DELAY_TIME = 1500;
    /**
     * Passed to the LAN scan task and compared against its reported timeout in onTaskTimeout.
     */
    private static final int DELAY_TIME_SEARCH = 10000;

    private WifiManager mWifiManager;
    private Handler mHandler;
    private WiFiStateBroadcastReceiver mReceiver;

    private BaseTask mListTask;
    private BaseTask mLanScanTask;

    /**
     * Set before the scan starts and cleared on stop, error or final timeout; it blocks a second
     * start and drops late scan results.
     */
    private boolean mScanTaskRunning;
    /**
     * Null means the device list has not loaded yet. Failure paths store an empty list instead, so
     * non-null means the request has finished.
     */
    private List<DeviceInfo> mDeviceInfos;

    /**
     * Set by any Wi-Fi network-state broadcast and consumed once in onResume.
     */
    private AtomicBoolean mWifiConnectChange;
    /**
     * True only between onResume and onPause; it decides whether a Wi-Fi change is handled now or
     * deferred.
     */
    private boolean mFocused;
    /**
     * Holds at most one deferred action. A later change replaces an earlier unrun one.
     */
    private DelayTask mDelayTask;
    /**
     * True while the loading view waits for a Wi-Fi connection after resume; the timer dismisses
     * the view only while this is still set.
     */
    private boolean mWaitCheckWiFi;
    private WaitTimer mWaitTimer;
    private ConnectivityManager.NetworkCallback mNetworkCallback;
    private ConnectivityManager mConnectivityManager;
    /**
     * Reference time for the one-second window in which network events right after creation are
     * ignored.
     */
    private long mCreateTime;

    @Override
    protected int getLayoutId() {
        return R.layout.device_activity_connect_device_host;
    }

    @Override
    protected void init() {
        // The base init runs first; the view setup then writes to the step TextViews it fills.
        super.init();
        initData();
        initView();
    }

    /**
     * 延迟任务接口
     */
    public interface DelayTask {
        void doTask(Context context);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mWifiConnectChange = new AtomicBoolean(false);
        mHandler = new Handler();
        // 15000 ms total with 5000 ms ticks. Ticks do nothing, so only the end matters.
        mWaitTimer = new WaitTimer(15000, 5000);

        // Recorded before the receiver and callback are registered, so events they fire at once
        // fall inside the ignore window.
        mCreateTime = System.currentTimeMillis();

        if (mReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            mReceiver = new WiFiStateBroadcastReceiver();
            registerReceiver(mReceiver, filter);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mConnectivityManager != null) {
                // Only Wi-Fi transport networks reach the callback below.
                NetworkRequest request = new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build();
                mNetworkCallback = new ConnectivityManager.NetworkCallback() {

                    // Remembers the last Network seen, so a repeated onAvailable for the same
                    // network is ignored.
                    private String mLastNetId;

                    @Override
                    public void onAvailable(@NonNull Network network) {
                        super.onAvailable(network);
                        String netId = network.toString();
                        // The callback checks the startup window here and receiveWifiConnected
                        // checks it again after the post.
                        if ((System.currentTimeMillis() - mCreateTime) < 1000) {
                            // 忽略界面刚创建时的网络变化
                            return;
                        }
                        if (netId.equals(mLastNetId)) {
                            return;
                        }
                        mLastNetId = netId;
                        // The callback runs off the main thread. Posting to mHandler, which
                        // initData created, moves the UI work onto that thread. After onDestroy,
                        // mHandler is null and the event is dropped.
                        if (mHandler != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    receiveWifiConnected();
                                }
                            });
                        }
                    }
                };

                mConnectivityManager.registerNetworkCallback(request, mNetworkCallback);
            }

        }
        // Taken from the application context so the WifiManager is not tied to this activity.
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        bindBack();
        setBaseTitle(getSourceString(SrcStringManager.SRC_addDevice));
        mStep1Tv.setText(SrcStringManager.SRC_addDevice_openThePhone_setting);
        mStep2Tv.setText(SrcStringManager.SRC_addDevice_into_WIFI);
        mStep3Tv.setText(SrcStringManager.SRC_addDevice_select_IPC);
        String source = getSourceString(SrcStringManager.SRC_addDevice_initial_password);
        // Only the first occurrence of the eight-character literal is underlined. index + 8 is its
        // end, so for index 12 the span covers 12..20.
        int index = source.indexOf("11111111");
        if (index >= 0) {
            SpannableString spannableString = new SpannableString(source);
            spannableString.setSpan(new UnderlineSpan(), index, index + 8, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            mStep4Tv.setText(spannableString);
        } else {
            mStep4Tv.setText(source);
        }
        mStep5Tv.setText(SrcStringManager.SRC_addDevice_waittingAndBack_APP);
        mWifiSettingTv.setText(SrcStringManager.SRC_addDevice_setting_wifiToPhone);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing focus here makes Wi-Fi changes that arrive while paused get stored in
        // mDelayTask instead of running.
        mFocused = false;
        dismissLoading();
        stopScanDevice();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mFocused = true;
        // 先执行延时任务
        if (mDelayTask != null) {
            mDelayTask.doTask(this);
            mDelayTask = null;
            return;
        }

        // The branches are exclusive. Loading the list comes first; a check of the current
        // connection follows only once the list exists.
        if (mDeviceInfos == null) {
            getDeviceList();
        } else if (DeviceTool.isConnectOnIPC(this)) {
            // Loading is shown first; the check runs DELAY_TIME (1500 ms) later, and
            // doWiFiChangeCheck either starts the scan or dismisses it.
            showLoading(false);
            if (mHandler != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doWiFiChangeCheck();
                    }
                }, DELAY_TIME);
            }
        } else if (mWifiConnectChange.get()) {
            mWifiConnectChange.set(false);
            // 显示加载页等待
            if (mWifiManager != null && mWifiManager.isWifiEnabled()) {
                showLoading(false);
                mWaitCheckWiFi = true;
                if (mWaitTimer != null) {
                    mWaitTimer.start();
                }
            }
        }
    }

    /**
     * 查询设备列表
     */
    private void getDeviceList() {
        // The request task is built once and reused for later calls.
        if (mListTask == null) {
            mListTask = new TaskRequestDeviceList(this, DeviceSetupTag.GET_DEVICE_LIST, 0);
            mListTask.setCallback(this);
        }
        if (mListTask != null && mDeviceInfos == null) {
            // A running request is stopped before exec, so only one request is in flight.
            if (mListTask.isRunning()) {
                mListTask.requestStop();
            }
            mListTask.exec(0, mAccessToken, null, true);
        }
    }

    /**
     * 开始搜索局域网设备
     */
    private void startScanDevice() {
        // Guards against a second start; the flag is set before exec so that a quick early result
        // still passes the checks in onTaskChanged.
        if (mScanTaskRunning) { // 正在搜索
            return;
        }
        if (mLanScanTask == null) {
            // The task is created once with the SEARCH_DEVICE_2 tag; its results come back through
            // onTaskChanged, onTaskError and onTaskTimeout.
            mLanScanTask = new TaskScanLanDevice(this, DeviceSetupTag.SEARCH_DEVICE_2, DELAY_TIME_SEARCH);
            mLanScanTask.setCallback(this);
        }
        mScanTaskRunning = true;
        if (mLanScanTask != null && !mLanScanTask.isRunning()) {
            Object[] data = new Object[]{null, true, false, false, false};
            mLanScanTask.exec(0, data);
        }
    }

    /**
     * 停止搜索局域网设备
     */
    private void stopScanDevice() {
        // The flag is cleared even if no task runs, so queued result runnables ignore what they
        // carry.
        mScanTaskRunning = false;
        if (mLanScanTask != null && mLanScanTask.isRunning()) {
            mLanScanTask.requestStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Pending delayed checks and posted callbacks are dropped. Nulling mHandler stops
            // later callbacks from posting.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mLanScanTask != null) {
            mLanScanTask.release();
            mLanScanTask = null;
        }
        if (mListTask != null) {
            mListTask.release();
            mListTask = null;
        }
        if (mDeviceInfos != null) {
            mDeviceInfos.clear();
            mDeviceInfos = null;
        }
        mWifiManager = null;

        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }

        // Same condition as the registration in initData, so the callback is unregistered only
        // when it was registered.
        if (mConnectivityManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mConnectivityManager.unregisterNetworkCallback(mNetworkCallback);
            mNetworkCallback = null;
            mConnectivityManager = null;
        }

        // Cancelling stops onFinish from calling dismissLoading after the activity is gone.
        if (mWaitTimer != null) {
            mWaitTimer.cancel();
            mWaitTimer = null;
        }
    }

    /**
     * Wi-Fi 连接上的时候进行处理，界面不在前台时延迟到 onResume 执行
     */
    private void receiveWifiConnected() {
        if ((System.currentTimeMillis() - mCreateTime) < 1000) {
            // 忽略界面刚创建时的网络变化
            return;
        }
        // When paused, the work is stored and run by the next onResume.
        if (mFocused) {
            showLoading(false);
            doWiFiChangeCheck();
        } else {
            mDelayTask = new DelayTask() {
                @Override
                public void doTask(Context context) {
                    showLoading(false);
                    doWiFiChangeCheck();
                }
            };
        }
    }

    private void doWiFiChangeCheck() {
        // A connection event ends any wait started in onResume, so the timer will not dismiss the
        // loading view this check shows.
        if (mWaitCheckWiFi) {
            mWaitCheckWiFi = false;
            if (mWaitTimer != null) {
                mWaitTimer.cancel();
            }
        }

        // The scan needs both the loaded list for the duplicate check and a connection that
        // DeviceTool.isConnectOnIPC accepts; otherwise loading is hidden and nothing else happens.
        if (mDeviceInfos != null && DeviceTool.isConnectOnIPC(this)) {
            startScanDevice();
        } else {
            dismissLoading();
        }
    }

    /**
     * 添加新设备入口
     */
    private void addCommonDevice(LanDeviceInfo deviceInfo) {
        if (mDeviceInfos != null) {
            for (DeviceInfo info : mDeviceInfos) {
                // A device whose eseeid equals the scanned EseeId is already known. Loading is
                // hidden, a toast is shown, and no setup screen opens.
                if (!TextUtils.isEmpty(info.getEseeid()) && info.getEseeid().equals(deviceInfo.getEseeId())) {
                    dismissLoading();
                    showToast(SrcStringManager.SRC_addDevice_already_exists);
                    return;
                }
            }
        }
        mSetupInfo = new DeviceSetupInfo();
        mSetupInfo.setEseeId(deviceInfo.getEseeId());
        mSetupInfo.setChannelCount(deviceInfo.getChannelCount());
        mSetupInfo.setDeviceType(deviceInfo.getDeviceType());

        mSetupInfo.setDeviceId(deviceInfo.getDeviceID());
        // The type copied above is replaced: 0 by default, or 46 when the device ID starts with
        // "F", for example "F123".
        mSetupInfo.setDeviceType(0);
        if (!TextUtils.isEmpty(deviceInfo.getDeviceID()) && deviceInfo.getDeviceID().startsWith("F")) {
            mSetupInfo.setDeviceType(46);
        }

        // 处理 mult 的数据
        DeviceHelper.handleMulticastData(deviceInfo, mSetupInfo);

        // A fixed login name and password are stored before the setup info is passed on.
        mSetupInfo.setDeviceUser("admin");
        mSetupInfo.setDevicePassword("");

        Class<?> selectWifiCls = SelectWifiActivity.class;
        // The V2 screen is used when AddDeviceTypeActivity.sUIUpdateLevel is LevelV2; otherwise
        // SelectWifiActivity opens.
        if (AddDeviceTypeActivity.sUIUpdateLevel.is(UIUpgrade.LevelV2)) {
            selectWifiCls = ConnectWifiActivityV2.class;
        }

        Intent intent = new Intent(this, selectWifiCls);
        intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
        startActivity(intent);
        // This screen closes, so returning from the setup screen does not restart the scan here.
        finish();
    }

    //************************************************************************************************
    // 等待计时
    //************************************************************************************************
    private class WaitTimer extends CountDownTimer {

        /**
         * Constructed once in initData and restarted on each resume that waits for Wi-Fi.
         */
        public WaitTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // The loading view is hidden only if no connection event cleared the wait in the
            // meantime.
            if (mWaitCheckWiFi) {
                dismissLoading();
            }
        }
    }

    @Override
    public void onTaskError(DeviceSetupTag tag, Object extra) {
        super.onTaskError(tag, extra);
        // A failed scan hides loading and clears the flag, so a later connection check can start a
        // new scan.
        if (tag == SEARCH_DEVICE_2) {
            dismissLoading();
            mScanTaskRunning = false;
        } else if (tag == GET_DEVICE_LIST) {
            // A failed list request still counts as loaded, as an empty list, so the connection
            // check and scan can go ahead without a duplicate check.
            mDeviceInfos = new ArrayList<>();
            doWiFiChangeCheck();
        }
    }

    @Override
    public boolean onTaskTimeout(DeviceSetupTag tag, Object extra, long timeout) {
        if (tag == SEARCH_DEVICE_2) {
            // Only a timeout within 5 units of DELAY_TIME_SEARCH ends the scan. With
            // DELAY_TIME_SEARCH at 10000, 9995 passes (9995 + 5 = 10000) and returns true, while
            // 5000 goes to the base handler.
            if ((timeout + 5) >= DELAY_TIME_SEARCH) {
                dismissLoading();
                mScanTaskRunning = false;
                return true;
            }
        } else if (tag == GET_DEVICE_LIST) {
            mDeviceInfos = new ArrayList<>();
            doWiFiChangeCheck();
        }
        return super.onTaskTimeout(tag, extra, timeout);
    }

    @Override
    public void onTaskChanged(DeviceSetupTag tag, final Object data, boolean uiChanged) {
        super.onTaskChanged(tag, data, uiChanged);
        if (tag == SEARCH_DEVICE_2) {
            // Each result is handled on the handler thread. mScanTaskRunning is checked again
            // inside the runnable because an earlier result may already have stopped the scan.
            if (mHandler != null && mScanTaskRunning) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            LanDeviceInfo deviceInfo = AddCommonDeviceActivity.convertToLanDeviceInfo(data);
                            if (deviceInfo == null) {
                                return;
                            }
                            // An EseeId derived from the device ID replaces the converted one only
                            // when it is non-empty.
                            String eseeId = DeviceTool.getEseeIdFromSSID(deviceInfo.getDeviceID());
                            if (!TextUtils.isEmpty(eseeId)) {
                                deviceInfo.setEseeId(eseeId);
                            }
                            // Only a single-channel device is taken. The first one stops the scan,
                            // so later results are ignored.
                            if (deviceInfo.getChannelCount() == 1 && mScanTaskRunning) {
                                stopScanDevice();
                                addCommonDevice(deviceInfo);
                            }
                        } catch (Exception e) {
                            // 忽略无法解析的搜索结果
                        }
                    }
                });
            }
        } else if (tag == GET_DEVICE_LIST) {
            // A null result is ignored, so mDeviceInfos stays null until an error or timeout sets
            // it. A null list inside the result becomes an empty list.
            DeviceListInfo info = (DeviceListInfo) data;
            if (info != null) {
                mDeviceInfos = info.getList();
                if (mDeviceInfos == null) {
                    mDeviceInfos = new ArrayList<>();
                }
                doWiFiChangeCheck();
            }
        }
    }

    private class WiFiStateBroadcastReceiver extends BroadcastReceiver {

        /**
         * Last known connected state, used only below Lollipop. It is null until the first
         * broadcast that carries network info.
         */
        private AtomicBoolean mState;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                if ((System.currentTimeMillis() - mCreateTime) < 1000) {
                    // 忽略界面刚创建时的网络变化
                    return;
                }
                // Marked for every network-state broadcast, connect or disconnect, so the next
                // onResume starts a Wi-Fi wait.
                mWifiConnectChange.set(true);
                // From Lollipop on, the network callback reports connections. Here only
                // transitions into connected, or a first broadcast that is already connected, call
                // receiveWifiConnected.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    NetworkInfo networkINfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    if (networkINfo != null) {
                        boolean connected = networkINfo.isConnected();
                        if (mState == null) {
                            mState = new AtomicBoolean(connected);
                            if (connected) {
                                receiveWifiConnected();
                            }
                        } else if (mState.get() != connected) {
                            mState.set(connected);
                            if (connected) {
                                receiveWifiConnected();
                            }
                        }
                    }

                }
            }
        }
    }

    @OnClick(R2.id.wifi_setting_tv)
    public void onSettingClicked() {
        // Opens the system Wi-Fi settings, where the user joins the device's network. onResume
        // handles the return.
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
}
