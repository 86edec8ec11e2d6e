/*
 * Searches for addable devices over the LAN, over device Wi-Fi hotspots and over Bluetooth, lists
 * them, and opens the matching setup screen when one is tapped. onResume runs a device-list
 * request, and when that request succeeds the fetched list goes to the adapter and the three scan
 * services are bound. Each service's observer feeds both the adapter and a per-channel cache. A
 * tap looks up the item key in those caches, builds a bitmask and picks the Bluetooth, hotspot,
 * wired/wireless or ID flow. Each launch clears mHandleDataToggle, so scan updates are ignored
 * until onResume. A 15-second timer shows the error layout if nothing was found.
 */
package com.dalvafen.device.activity.discover;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.ConnectWifiActivityV2;
import com.dalvafen.device.activity.SearchDeviceHelpActivity;
import com.dalvafen.device.activity.SelectWifiViaWiredV2Activity;
import com.dalvafen.device.activity.base.DeviceTaskActivity;
import com.dalvafen.device.activity.common.ConfirmScanDeviceV3Activity;
import com.dalvafen.device.activity.server.AddIDDeviceV3Activity;
import com.dalvafen.device.adapter.DeviceScanRecyclerAdapter;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.dev.DeviceType;
import com.dalvafen.device.dev.UIUpgrade;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.LanDeviceInfo;
import com.dalvafen.device.pojo.MultiCastResponseInfo;
import com.dalvafen.device.pojo.NVRResponseInfo;
import com.dalvafen.device.pojo.OldNVRResponseInfo;
import com.dalvafen.device.pojo.WifiListInfo;
import com.dalvafen.device.pojo.WifiScanInfo;
import com.dalvafen.device.service.BlueToothScanService;
import com.dalvafen.device.service.LanScanService;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.task.http.TaskRequestDeviceList;
import com.dalvafen.device.task.wifi.WifiScanService;
import com.dalvafen.device.utils.DeviceHelper;
import com.dalvafen.http.pojo.device.DeviceListInfo;
import com.bravora.commonutils.decoration.CommonItemDecoration;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.utils.AnimatorUtil;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 通过局域网、Wi-Fi热点和蓝牙搜索设备并选择添加方式
 */
@SuppressWarnings("Duplicates")
public class AddCommonDeviceV3Activity extends DeviceTaskActivity implements DeviceScanRecyclerAdapter.OnDeviceItemChangedListener {

    private static final String TAG = "AddCommonDeviceV3Activity";

    /**
     * Request code for the help screen; when that screen returns RESULT_OK, onActivityResult
     * restarts the search.
     */
    private static final int REQUEST_CONFIG_CODE = 0x11;

    /**
     * What-codes for mHandler: the LAN observer posts converted device lists with the first, and
     * asks for the LAN cache to be emptied with the second.
     */
    private static final int MESSAGE_UPDATE_LAN_DEVICE_LIST = 0x1100;
    private static final int MESSAGE_CLEAR_LAN_DEVICE_LIST = 0x1101;
    /**
     * Access points from the latest Wi-Fi report. Each report replaces the whole list, and
     * selectAddType searches it for an SSID containing the tapped key.
     */
    private List<ScanResult> mWifiScanResults;
    /**
     * 局域网内设备信息，by:EseeId
     */
    private Map<String, LanDeviceInfo> mLanDeviceInfoMaps;
    /**
     * Bluetooth devices from the latest report, replaced as a whole on each report; selectAddType
     * matches the tapped key against their names.
     */
    private List<BluetoothDevice> mBluetoothDevices;
    /**
     * Gate checked at the top of every scan observer. It is set to false whenever a setup screen
     * is launched and back to true in onResume, so results arriving while another screen is on top
     * are dropped.
     */
    private AtomicBoolean mHandleDataToggle;

    /**
     * 发现设备相关服务绑定状态
     */
    private Observer mWifiScanObserver, mBtScanObserver, mLanScanObserver;
    /**
     * A non-null observer field marks that channel as bound or binding, so the bind methods return
     * early. Each connection nulls its three fields when it is unbound, disconnected or dies, so a
     * later bind can start over.
     */
    private ServiceConnection mWifiScanConnection, mBtScanConnection, mLanScanConnection;
    private WifiScanService mWifiScanService;
    private BlueToothScanService mBtScanService;
    private LanScanService mLanScanService;

    @BindView(com.bravora.modulemain.R.layout.person_activity_about_info)
    ImageView mSearchIv;
    @BindView(com.bravora.modulemain.R.layout.main_include_display_function_control_layout)
    LinearLayout mListLayout;
    @BindView(com.bravora.modulemain.R.layout.login_include_register_phone_edit)
    LinearLayout mErrorLayout;
    @BindView(com.bravora.modulemain.R.layout.device_activity_connect_qr_pair)
    TextView mCommonTitleTv;
    @BindView(R.layout.abc_select_dialog_material)
    TextView mAddDeviceTv;
    @BindView(com.bravora.modulemain.R.layout.person_activity_bind_mail)
    TextView mSearchingTv;
    @BindView(com.talrebex.zosicloud.R.layout.main_activity_setting_work_mode)
    TextView mHandTv;
    @BindView(com.bravora.modulemain.R.layout.login_include_forget_password_by_email_edit)
    TextView mErrorHandTv;
    @BindView(com.bravora.modulemain.R.layout.login_popup_usual_user_layout)
    TextView mErrorTipTv;
    @BindView(com.talrebex.zosicloud.R.layout.main_include_display_playback_loading_layout)
    ImageView mLoadingIv;
    @BindView(com.bravora.modulemain.R.layout.login_loading_dialog)
    Button mErrorRetryBtn;
    @BindView(com.bravora.modulemain.R.layout.login_item_username)
    Button mErrorQuestionBtn;
    @BindView(com.bravora.modulemain.R.layout.main_include_display_function_ptz_preset_layout)
    Button mListQuestionBtn;
    @BindView(R.layout.notification_action)
    RecyclerView mRecyclerView;

    /**
     * Created in initData and set to null in onDestroy; observers, the handler and SearchTimer
     * check it for null before use.
     */
    private DeviceScanRecyclerAdapter mAdapter;
    private Handler mHandler;
    /**
     * Counts down from 15 seconds once started and decides whether the empty-result layout is
     * shown.
     */
    private SearchTimer mSearchTimer;
    /**
     * 获取已有设备列表服务
     */
    private BaseTask mListTask;
    /**
     * 已经完成了一次设备列表获取任务，用于避免重复执行
     */
    private boolean mListTaskFinish;
    /**
     * Set by the first tap on an existing device so that repeated taps do nothing; cleared in
     * onResume.
     */
    private boolean mItemClicked;
    /**
     * True only while a device-list request started by onResume is outstanding. onTaskChanged uses
     * it to tell this activity's own GET_DEVICE_LIST result from one that belongs to the base
     * class.
     */
    private boolean mListTaskExec;
    /**
     * Spin animation on mLoadingIv; started in onResume and clickRetry, stopped in onPause, and
     * cancelled by SearchTimer when nothing is found.
     */
    private Animator mSpinAnimator;
    /**
     * Created on the first tap of a non-existing item and reused afterwards.
     */
    private CommonTipDialog mDeviceExitDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.device_activity_add_device_v3;
    }

    @Override
    protected void init() {
        super.init();
        initData();
        initView();
        recordAddType();
    }

    @SuppressLint("HandlerLeak")
    private void initData() {
        // Starts as true so the first scan reports are accepted.
        mHandleDataToggle = new AtomicBoolean(true);
        // The handler is created on the thread running init, so the LAN observer's messages are
        // applied to the adapter and the LAN map on that thread rather than on the thread that
        // calls the observer.
        mHandler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MESSAGE_UPDATE_LAN_DEVICE_LIST:
                        // Any of these can be null after onDestroy, in which case the message is
                        // ignored.
                        if (msg.obj != null && mAdapter != null && mLanDeviceInfoMaps != null) {
                            List<LanDeviceInfo> list = (List<LanDeviceInfo>) msg.obj;
                            // An exception while adding stops the loop quietly; entries added
                            // before it stay in the adapter and the map.
                            try {
                                for (LanDeviceInfo info : list) {
                                    mAdapter.addData(info);
                                    // The map is keyed by EseeId, so a second report of the same
                                    // id replaces the earlier info.
                                    mLanDeviceInfoMaps.put(info.getEseeId(), info);
                                }
                            } catch (Exception ignored) {
                            }
                        }
                        break;
                    // Sent when the LAN observer receives the integer -7. Only the key map is
                    // cleared; rows already in the adapter are not removed here.
                    case MESSAGE_CLEAR_LAN_DEVICE_LIST:
                        if (mLanDeviceInfoMaps != null) {
                            mLanDeviceInfoMaps.clear();
                        }
                        break;
                }
            }
        };

        mAdapter = new DeviceScanRecyclerAdapter(this);
        mAdapter.setOnDeviceItemChangedListener(this);
        mAdapter.setUIUpgradeLevel(UIUpgrade.LevelV2);

        // 15000 ms total with a 5000 ms tick interval. onTick does nothing, so only onFinish at 15
        // s has an effect.
        mSearchTimer = new SearchTimer(15000, 5000);
        mSearchTimer.start();

        // Its result comes back through onTaskChanged with the GET_DEVICE_LIST tag, because the
        // activity is set as the callback.
        mListTask = new TaskRequestDeviceList(this, DeviceSetupTag.GET_DEVICE_LIST, 0);
        mListTask.setCallback(this);
    }

    private void initView() {
        mCommonTitleTv.setText(SrcStringManager.SRC_adddevice_search_device);
        mAddDeviceTv.setText(SrcStringManager.SRC_adddevice_search_device);
        mHandTv.setText(SrcStringManager.SRC_adddevice_add_manully);
        mErrorHandTv.setText(SrcStringManager.SRC_adddevice_add_manully);
        mErrorTipTv.setText(SrcStringManager.SRC_adddevice_no_equipment);
        mErrorRetryBtn.setText(SrcStringManager.SRC_adddevice_Search_again);
        mErrorQuestionBtn.setText(SrcStringManager.SRC_adddevice_unable_find_device);
        mListQuestionBtn.setText(SrcStringManager.SRC_adddevice_unable_find_device);
        mSearchingTv.setText(SrcStringManager.SRC_adddevice_searching);

        Glide.with(this)
                .load(R.mipmap.icon_search)
                .dontAnimate()
                .into(mSearchIv);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new CommonItemDecoration(this, getResources().getColor(com.bravora.modulesrc.R.color.src_line_c9), // 设置分割线颜色
                getResources().getDimensionPixelSize(R.dimen.common_utils_divider_height),   // 设置分割线高度
                getResources().getDimensionPixelSize(R.dimen.common_utils_default_padding), 0)); // 设置分割线Margin

        mRecyclerView.setAdapter(mAdapter);
        // Rotates the loading image from 0 to 359 degrees over 1200 ms.
        mSpinAnimator = AnimatorUtil.getRotateTransactionAni(0, 359, 1200, mLoadingIv);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables scan handling after a setup screen launched from here has returned.
        mHandleDataToggle.set(true);
        mSpinAnimator.start();
        // The request runs only when it is idle and has not succeeded yet, so returning to the
        // screen after a successful fetch does not refetch. Scanning starts only after this
        // request succeeds, because the services are bound in onTaskChanged.
        if (mListTask != null && !mListTask.isRunning() && !mListTaskFinish) {
            mListTaskExec = true;
            mListTask.exec(0, mAccessToken, null, true);
        }
        // Allows taps again once the user is back on this screen.
        mItemClicked = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSpinAnimator.end();
        // Stopping the request also clears mListTaskExec. A late result is then passed to the base
        // class, and because mListTaskFinish is still false, the next onResume runs the request
        // again.
        if (mListTask != null && mListTask.isRunning()) {
            mListTask.requestStop();
            mListTaskExec = false;
        }
    }

    @Override
    protected void onDestroy() {
        // The handler's queue is cleared and the handler is set to null first, so no queued LAN
        // message runs against the caches being dropped below. Setting mAdapter to null makes any
        // late observer call or timer finish return early.
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        unbindScanLanDevice();
        unbindScanWifiDevice();
        unbindScanBtDevice();
        if (mSearchTimer != null) {
            mSearchTimer.cancel();
        }

        if (mLanDeviceInfoMaps != null) {
            mLanDeviceInfoMaps.clear();
            mLanDeviceInfoMaps = null;
        }
        if (mWifiScanResults != null) {
            mWifiScanResults.clear();
            mWifiScanResults = null;
        }
        if (mBluetoothDevices != null) {
            mBluetoothDevices.clear();
            mBluetoothDevices = null;
        }
        mAdapter = null;

        if (mSpinAnimator != null) {
            mSpinAnimator.cancel();
            mSpinAnimator = null;
        }

        if (mListTask != null) {
            mListTask.release();
        }
        // Dismisses the tip dialog if it is still showing before the reference is dropped.
        if (mDeviceExitDialog != null) {
            if (mDeviceExitDialog.isShowing()) {
                mDeviceExitDialog.dismiss();
            }
            mDeviceExitDialog = null;
        }
    }

    @Override
    public void onDeviceItemClicked(View rootView, String deviceKey, Object obj, boolean exist) {
        if (!exist) {
            showDeviceExit();
            return;
        }
        if (mItemClicked) {
            return;
        }
        mItemClicked = true;
        if (!TextUtils.isEmpty(deviceKey)) {
            selectAddType(deviceKey);
        }
    }

    @Override
    public void onAdapterNotify() {
        if (mSearchingTv.getVisibility() == View.VISIBLE) {
            mSearchingTv.setVisibility(View.GONE);
        }
        mAddDeviceTv.setText(SrcStringManager.SRC_adddevice_select_device);
    }

    private void recordAddType() {
        // Logs an AddDevice event with AddType 0.
        HashMap<String, Object> eventParams = new HashMap<>();
        eventParams.put("AddType", 0);
        ApplicationHelper.getLogEventListener().addData("AddDevice", eventParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the empty-result layout is showing, clickRetry also resets the views and the timer;
        // otherwise the bound scanners are only restarted.
        if (requestCode == REQUEST_CONFIG_CODE && resultCode == RESULT_OK) {
            if (mErrorLayout.getVisibility() == View.VISIBLE) {
                clickRetry(null);
            } else {
                retryStartServices();
            }
        }
    }

    /**
     * Wi-Fi扫描设备热点
     */
    private void bindScanWifiDevice() {
        // Returns if this channel is already bound or binding, so onTaskChanged can call this more
        // than once without adding a second observer.
        if (mWifiScanObserver != null) {
            return;
        }

        // The cache is emptied here because onServiceConnected below appends to it without
        // clearing.
        if (mWifiScanResults == null) {
            mWifiScanResults = new ArrayList<>();
        } else {
            mWifiScanResults.clear();
        }

        mWifiScanObserver = new Observer() {
            @Override
            public void update(Observable o, final Object arg) {
                if (!mHandleDataToggle.get()) {
                    return;
                }
                if (arg instanceof WifiScanInfo) {
                    List<ScanResult> results = ((WifiScanInfo) arg).getApList();
                    if (results != null) {
                        if (mAdapter == null) {
                            return;
                        }
                        // setData hands the adapter the full access-point list from this report,
                        // and the cache is then replaced with the same list.
                        mAdapter.setData(results);
                        mWifiScanResults.clear();
                        mWifiScanResults.addAll(results);
                    }
                }
            }
        };

        mWifiScanConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                Log.d(TAG, "wifi onServiceConnected: " + componentName.getClassName() + "\t" + componentName.getPackageName());
                if (iBinder instanceof WifiScanService.ServiceBinder) {
                    mWifiScanService = ((WifiScanService.ServiceBinder) iBinder).getService();
                    mWifiScanService.addObserver(mWifiScanObserver);

                    // Turns off the service's auto-open-Wi-Fi setting if it is on.
                    if (mWifiScanService.isAutoOpenWifi()) {
                        mWifiScanService.setAutoOpenWifi(false);
                    }

                    // Seeds the list with the service's last known results, so entries show before
                    // the new scan reports.
                    List<ScanResult> results = mWifiScanService.getWifiScanInfo().getApList();
                    if (results != null && mAdapter != null) {
                        mAdapter.setData(results);
                        mWifiScanResults.addAll(results);
                    }
                    // Runs after the observer is registered, so reports from this scan reach the
                    // observer.
                    mWifiScanService.startScan();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                Log.d(TAG, "wifi onServiceDisconnected: " + componentName.getClassName() + "\t" + componentName.getPackageName());
                // The service is gone here, so the binding is released and the local references
                // are dropped.
                unbindService(this);
                mWifiScanObserver = null;
                mWifiScanConnection = null;
                mWifiScanService = null;
            }

            @Override
            public void onBindingDied(ComponentName componentName) {
                Log.d(TAG, "wifi onBindingDied: " + componentName.getClassName() + "\t" + componentName.getPackageName());
                unbindService(this);
                mWifiScanObserver = null;
                mWifiScanConnection = null;
                mWifiScanService = null;
            }
        };

        // BIND_AUTO_CREATE creates the service if needed. The connection callbacks run later on
        // the main thread, not inside this call.
        bindService(new Intent(this, WifiScanService.class), mWifiScanConnection, BIND_AUTO_CREATE);
    }

    /**
     * 蓝牙搜索设备
     */
    private void bindScanBtDevice() {
        if (mBtScanObserver != null) {
            return;
        }

        if (mBluetoothDevices == null) {
            mBluetoothDevices = new ArrayList<>();
        } else {
            mBluetoothDevices.clear();
        }

        mBtScanObserver = new Observer() {
            @Override
            public void update(Observable o, final Object arg) {
                if (!mHandleDataToggle.get()) {
                    return;
                }
                // The report is a map whose values are BluetoothDevice; the cache is rebuilt from
                // those values and each device is passed to the adapter.
                if (arg instanceof HashMap) {
                    HashMap<String, BluetoothDevice> bleDeviceMap = (HashMap<String, BluetoothDevice>) arg;
                    mBluetoothDevices.clear();
                    mBluetoothDevices.addAll(bleDeviceMap.values());
                    if (mAdapter == null) {
                        return;
                    }
                    for (BluetoothDevice bleDevice : mBluetoothDevices) {
                        mAdapter.addData(bleDevice);
                    }
                }
            }
        };

        mBtScanConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                Log.d(TAG, "bt onServiceConnected: " + componentName.getClassName() + "\t" + componentName.getPackageName());
                if (iBinder instanceof BlueToothScanService.BluetoothScanBinder) {
                    // The service binder is given this activity when it returns the service.
                    mBtScanService = ((BlueToothScanService.BluetoothScanBinder) iBinder).getService(AddCommonDeviceV3Activity.this);
                    mBtScanService.addObserver(mBtScanObserver);
                    // Seeds the cache and the adapter from devices the service already knows,
                    // before starting a new scan.
                    mBluetoothDevices.addAll(mBtScanService.getBluetoothDeviceHashMap().values());
                    if (mAdapter != null) {
                        for (BluetoothDevice bleDevice : mBluetoothDevices) {
                            mAdapter.addData(bleDevice);
                        }
                    }
                    mBtScanService.startScan();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                Log.d(TAG, "bt onServiceDisconnected: " + componentName.getClassName() + "\t" + componentName.getPackageName());
                unbindService(this);
                mBtScanService = null;
                mBtScanObserver = null;
                mBtScanConnection = null;
            }

            @Override
            public void onBindingDied(ComponentName componentName) {
                Log.d(TAG, "bt onBindingDied: " + componentName.getClassName() + "\t" + componentName.getPackageName());
                unbindService(this);
                mBtScanService = null;
                mBtScanObserver = null;
                mBtScanConnection = null;
            }
        };

        bindService(new Intent(this, BlueToothScanService.class), mBtScanConnection, BIND_AUTO_CREATE);
    }

    /**
     * 局域网扫描设备
     */
    private void bindScanLanDevice() {
        if (mLanScanObserver != null) {
            return;
        }

        // LAN cache keyed by EseeId; it is reset on each new bind.
        if (mLanDeviceInfoMaps == null) {
            mLanDeviceInfoMaps = new HashMap<>();
        } else {
            mLanDeviceInfoMaps.clear();
        }

        mLanScanObserver = new Observer() {
            @Override
            public void update(Observable o, final Object arg) {
                if (!mHandleDataToggle.get()) {
                    return;
                }
                // A map report is converted entry by entry with
                // AddCommonDeviceActivity.convertToLanDeviceInfo. Values that convert to null are
                // skipped, and the result is posted to mHandler rather than applied here.
                if (arg instanceof HashMap) {
                    HashMap<?, ?> map = (HashMap<?, ?>) arg;

                    List<LanDeviceInfo> list = new ArrayList<>();
                    for (Map.Entry<?, ?> entry : map.entrySet()) {
                        LanDeviceInfo info = AddCommonDeviceActivity.convertToLanDeviceInfo(entry.getValue());
                        if (info == null) {
                            continue;
                        }
                        list.add(info);
                    }

                    // Nothing is posted for an empty result, so an empty report leaves the adapter
                    // and the cache unchanged.
                    if (mHandler != null && !list.isEmpty()) {
                        Message message = Message.obtain();
                        message.what = MESSAGE_UPDATE_LAN_DEVICE_LIST;
                        message.obj = list;
                        mHandler.sendMessage(message);
                    }
                } else if (arg instanceof Integer && ((int) arg == -7) && mHandler != null) {
                    Message message = Message.obtain();
                    message.what = MESSAGE_CLEAR_LAN_DEVICE_LIST;
                    mHandler.sendMessage(message);
                }
            }
        };

        mLanScanConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                Log.d(TAG, "lan onServiceConnected: " + componentName.getClassName() + "\t" + componentName.getPackageName());
                if (iBinder instanceof LanScanService.LanScanBinder) {
                    mLanScanService = ((LanScanService.LanScanBinder) iBinder).getService();
                    mLanScanService.addObserver(mLanScanObserver);

                    if (mLanScanService.isAutoOpenWifi()) {
                        mLanScanService.setAutoOpenWifi(false);
                    }

                    // Devices already known to the service come from three response maps,
                    // multicast, NVR and old NVR. Each entry is converted and added both to the
                    // adapter and to the EseeId map.
                    Map<String, MultiCastResponseInfo> multiInfo = mLanScanService.getMultiCastResponseInfoSet();
                    for (Map.Entry<String, MultiCastResponseInfo> entry : multiInfo.entrySet()) {
                        LanDeviceInfo info = AddCommonDeviceActivity.convertToLanDeviceInfo(entry.getValue());
                        mAdapter.addData(info);
                        mLanDeviceInfoMaps.put(info.getEseeId(), info);
                    }

                    Map<String, NVRResponseInfo> nvrInfo = mLanScanService.getNvrResponseInfoSet();
                    for (Map.Entry<String, NVRResponseInfo> entry : nvrInfo.entrySet()) {
                        LanDeviceInfo info = AddCommonDeviceActivity.convertToLanDeviceInfo(entry.getValue());
                        mAdapter.addData(info);
                        mLanDeviceInfoMaps.put(info.getEseeId(), info);
                    }

                    Map<String, OldNVRResponseInfo> oldNvrInfo = mLanScanService.getOldNVRResponseInfos();
                    for (Map.Entry<String, OldNVRResponseInfo> entry : oldNvrInfo.entrySet()) {
                        LanDeviceInfo info = AddCommonDeviceActivity.convertToLanDeviceInfo(entry.getValue());
                        mAdapter.addData(info);
                        mLanDeviceInfoMaps.put(info.getEseeId(), info);
                    }
                    //未开始时开启局域网搜索
                    if (!mLanScanService.isIsstart()) {
                        mLanScanService.setIsstart(true);
                    }
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                Log.d(TAG, "lan onServiceDisconnected: " + componentName.getClassName() + "\t" + componentName.getPackageName());
                unbindService(this);
                mLanScanService = null;
                mLanScanObserver = null;
                mLanScanConnection = null;
            }

            @Override
            public void onBindingDied(ComponentName componentName) {
                Log.d(TAG, "lan onBindingDied: " + componentName.getClassName() + "\t" + componentName.getPackageName());
                unbindService(this);
                mLanScanService = null;
                mLanScanObserver = null;
                mLanScanConnection = null;
            }
        };

        bindService(new Intent(this, LanScanService.class), mLanScanConnection, BIND_AUTO_CREATE);
    }

    private void unbindScanWifiDevice() {
        // Acts only when a connection exists, so a second call does nothing. The observer is
        // removed before unbinding so the service no longer calls into this activity. The fields
        // are then set to null so a later bind can run.
        if (mWifiScanConnection != null) {
            if (mWifiScanService != null) {
                mWifiScanService.removeObserver(mWifiScanObserver);
            }
            unbindService(mWifiScanConnection);
            mWifiScanService = null;
            mWifiScanConnection = null;
            mWifiScanObserver = null;
        }
    }

    private void unbindScanBtDevice() {
        if (mBtScanConnection != null) {
            if (mBtScanService != null) {
                mBtScanService.removeObserver(mBtScanObserver);
            }
            unbindService(mBtScanConnection);
            mBtScanService = null;
            mBtScanConnection = null;
            mBtScanObserver = null;
        }
    }

    private void unbindScanLanDevice() {
        if (mLanScanConnection != null) {
            if (mLanScanService != null) {
                mLanScanService.removeObserver(mLanScanObserver);
            }
            unbindService(mLanScanConnection);
            mLanScanService = null;
            mLanScanConnection = null;
            mLanScanObserver = null;
        }
    }

    private void selectAddType(String ip) {
        // The tapped key is checked three ways: as an EseeId key in the LAN map, as a substring of
        // a cached access-point SSID, and as a substring of a Bluetooth device name. The first
        // Wi-Fi match and the first Bluetooth match are used, and devices with no name are
        // skipped.
        boolean hasLan = mLanDeviceInfoMaps != null && mLanDeviceInfoMaps.containsKey(ip);

        ScanResult curResult = null;
        if (mWifiScanResults != null) {
            for (ScanResult item : mWifiScanResults) {
                if (item.SSID.contains(ip)) {
                    curResult = item;
                    break;
                }
            }
        }

        BluetoothDevice currentBluetoothDevice = null;
        if (mBluetoothDevices != null) {
            for (BluetoothDevice bluetoothDevice : mBluetoothDevices) {
                if (TextUtils.isEmpty(bluetoothDevice.getName())) {
                    continue;
                }
                if (bluetoothDevice.getName().contains(ip)) {
                    currentBluetoothDevice = bluetoothDevice;
                    break;
                }
            }
        }

        /*
         以下四种添加方式
         局域网：连接wifi
         WIFI: 搜索到wifi
         蓝牙：蓝牙绑定wifi流程
         局域网添加：通过ID进行下一步流程
         */
        //无法识别
        int status = 0;
        // 局域网内搜索到设备
        if (hasLan) {
            // Bit values: LAN found = 1, Bluetooth found = 2, hotspot found = 4. For example, a
            // device seen on the LAN and as a hotspot but not over Bluetooth gives 1 | 4 = 5.
            status = status | (1 << 0);
        }
        //支持蓝牙配网
        if (currentBluetoothDevice != null) {
            status = status | (1 << 1);
        }
        // Wi-Fi被扫描到，支持直连wifi的添加方式
        if (curResult != null) {
            status = status | (1 << 2);
        }

        // Any status with bit 2 set (2, 3, 6 or 7) goes to the Bluetooth flow, whatever else was
        // found. Status 0, meaning the key was found nowhere, starts no flow and is only logged.
        switch (status) {
            case 1:
                // 输入ID连接到局域网
                LanDeviceInfo info = mLanDeviceInfoMaps.get(ip);
                if (info != null) {
                    gotoIdType(info);
                }
                break;
            case 4:
                // 仅连接手机WIFI
                if (curResult != null) {
                    // Hotspot only: connect the phone directly to the device's access point.
                    goToWifiAddType(curResult);
                }
                break;
            case 2:
            case 3:
            case 6:
            case 7:
                //蓝牙配置网络 进入绑定wifi流程
                if (currentBluetoothDevice != null) {
                    goToBluetoothAdd(currentBluetoothDevice);
                }
                break;
            case 5:
                // 局域网和Wi-Fi热点都搜索到
                LanDeviceInfo lanInfo = mLanDeviceInfoMaps.get(ip);
                if (lanInfo != null) {
                    // A single-channel device goes to the wireless or wired flow. It counts as
                    // wireless only when the phone's current SSID converts to an EseeId equal to
                    // the key, that is, when the phone is already on that device's hotspot.
                    // Multi-channel devices use the ID flow.
                    if (lanInfo.getChannelCount() == 1) {
                        boolean isWired = true;
                        Object[] wifiInfo = NetworkUtil.getCurrentConnectWifi(this);
                        if (wifiInfo != null && wifiInfo[0] != null) {
                            String ssid = (String) wifiInfo[0];
                            // An SSID equal to the literal "unknown ssid" is not converted, so
                            // isWired stays true.
                            if (!ssid.equals("unknown ssid")) {
                                String esId = DeviceTool.getEseeIdFromSSID(ssid);
                                if (esId != null && esId.equals(ip)) {
                                    isWired = false;
                                }
                            }
                        }
                        gotoWirelessOrWiredType(lanInfo.getDeviceID(), isWired);
                    } else {
                        gotoIdType(lanInfo);
                    }
                }
                break;
            default:
                break;
        }
        Log.d(TAG, "selectAddType: " + status);

    }

    private void goToBluetoothAdd(@NonNull BluetoothDevice bluetoothDevice) {
        // The user's saved Wi-Fi list is passed only while the Wi-Fi service is bound; otherwise
        // the INTENT_WIFI_LIST extra is null.
        WifiListInfo wifiList = null;
        if (mWifiScanService != null) {
            wifiList = new WifiListInfo();
            wifiList.setUserWifiList(mWifiScanService.getWifiScanInfo().getUserList());
        }

        Intent intent = new Intent(this, ConfirmScanDeviceV3Activity.class);
        intent.putExtra("key_content_data", bluetoothDevice.getName());
        intent.putExtra("key_bundle_bluetooth_device", bluetoothDevice);
        intent.putExtra("INTENT_WIFI_LIST", wifiList);
        startActivity(intent);
        // Scan updates stop being applied until this screen resumes.
        mHandleDataToggle.set(false);
    }

    private void gotoIdType(LanDeviceInfo info) {
        addIDDevice(info);
    }

    /**
     * 跳转连接wifi界面，如果直连wifi则进入ConnectWifiActivityV2.class
     * 如果是通过线缆连接wifi，则进入SelectWifiViaWiredV2Activity.class
     *
     * @param id    设备ID
     * @param wired 是否有线连接
     */
    private void gotoWirelessOrWiredType(String id, boolean wired) {
        // An id of 9 or 10 characters is used as the EseeId unchanged; any other length is
        // converted by getEseeIdFromSSID. This uses the id before the prefix is stripped below.
        String eseeId = id.length() != 9 && id.length() != 10 ? DeviceTool.getEseeIdFromSSID(id) : id;

        // Only one prefix is removed, "IPC" (3 characters) or "JA" (2). For example, "JA12345"
        // becomes "12345", which gives SSID "IPC12345" and serial "JA12345".
        if (id.startsWith("IPC")) {
            id = id.substring(3);
        } else if (id.startsWith("JA")) {
            id = id.substring(2);
        }

        DeviceSetupInfo setupInfo = new DeviceSetupInfo();
        setupInfo.setEseeId(eseeId);
        setupInfo.setDeviceId(id);
        setupInfo.setSerialId("JA" + id);

        // The device access point gets an SSID rebuilt from the stripped id, plus a fixed
        // capability string and a fixed password.
        setupInfo.getDeviceAP().setSSID("IPC" + id);
        setupInfo.getDeviceAP().setCapabilities("[WPA-PSK-CCMP][WPA2-PSK-CCMP]");
        setupInfo.getDeviceAP().setPassword("11111111");
        setupInfo.setDeviceType(0);
        // The device type stays 0 unless the stripped id starts with "F", in which case it is 46.
        if (id.startsWith("F")) {
            setupInfo.setDeviceType(46);
        }
        // Only the wired path sets a setup type; the wireless path leaves the DeviceSetupInfo
        // default.
        if (wired) {
            setupInfo.setType(DeviceSetupType.WIRED);
        }

        Intent intent = new Intent(this, wired ? SelectWifiViaWiredV2Activity.class : ConnectWifiActivityV2.class);
        intent.putExtra("INTENT_SETUP_INFO", setupInfo);
        startActivity(intent);
        mHandleDataToggle.set(false);
    }

    /**
     * 仅仅连接WIFI，进入ConnectWifiActivityV2.class
     *
     * @param result 扫描到的设备热点
     */
    private void goToWifiAddType(ScanResult result) {
        String id = DeviceTool.getEseeIdFromSSID(result.SSID);
        // If the SSID yields no EseeId, the method returns without navigating, and
        // mHandleDataToggle stays true.
        if (TextUtils.isEmpty(id)) {
            return;
        }

        DeviceSetupInfo setupInfo = new DeviceSetupInfo();
        setupInfo.setEseeId(id);
        // The device id is the SSID minus its first three characters. For example, SSID
        // "IPCF00001" gives id "F00001", serial "JAF00001", and device type 46 because the SSID
        // starts with "IPCF".
        setupInfo.setDeviceId(result.SSID.substring(3));
        setupInfo.setSerialId("JA" + setupInfo.getDeviceId());

        setupInfo.getDeviceAP().setSSID(result.SSID);
        // 特定机型（360 QK1505_A01）不设置BSSID
        if (!Build.BRAND.equals("360") || !Build.DEVICE.equals("QK1505_A01")) {
            setupInfo.getDeviceAP().setBSSID(result.BSSID);
        }
        setupInfo.getDeviceAP().setCapabilities(result.capabilities);
        setupInfo.getDeviceAP().setPassword("11111111");
        setupInfo.setDeviceType(0);
        if (result.SSID.startsWith("IPCF")) {
            setupInfo.setDeviceType(46);
        }

        Intent intent = new Intent(this, ConnectWifiActivityV2.class);
        intent.putExtra("INTENT_SETUP_INFO", setupInfo);
        startActivity(intent);
        mHandleDataToggle.set(false);
    }

    /**
     * 通过输入ID连接设备 进入ConfirmScanDeviceV3Activity.class
     *
     * @param info LanDeviceInfo
     */
    private void addIDDevice(LanDeviceInfo info) {
        DeviceSetupInfo setupInfo = new DeviceSetupInfo();
        setupInfo.setEseeId(info.getEseeId());
        setupInfo.setChannelCount(info.getChannelCount());
        setupInfo.setDeviceType(info.getDeviceType());
        setupInfo.setDeviceId(info.getDeviceID());
        setupInfo.setTutkIdWritten(info.getUID());
        setupInfo.setCorseeVersion(info.getVersion());

        // Setup starts with user "admin" and an empty device password.
        setupInfo.setDeviceUser("admin");
        setupInfo.setDevicePassword("");

        // The model decides the setup type and serial prefix. A gateway gets "JA" plus the device
        // ID, and DeviceHelper.handleMulticastData fills more fields from the LAN info. TABLENVR
        // gets "JAT" plus the device ID. TABLENVR is checked before the NVR substring test, so an
        // exact TABLENVR model never reaches it.
        if (DeviceType.GATEWAY.getName().equals(info.getModel())) {
            // 网关设备
            setupInfo.setType(DeviceSetupType.GATEWAY);
            setupInfo.setSerialId("JA" + info.getDeviceID());

            DeviceHelper.handleMulticastData(info, setupInfo);
        } else if (DeviceType.TABLENVR.getName().equals(info.getModel())) {
            // TABLENVR设备
            setupInfo.setType(DeviceSetupType.TABLENVR);
            setupInfo.setSerialId("JAT" + info.getDeviceID());
        } else if (!TextUtils.isEmpty(info.getModel()) && info.getModel().contains(DeviceType.NVR.getName())) {
            // For other NVR models the serial is built from the EseeId, not the device ID, and no
            // setup type is set. Models matching none of these branches get no serial here.
            setupInfo.setSerialId("JAN" + info.getEseeId());
        }

        Intent intent = new Intent(this, ConfirmScanDeviceV3Activity.class);
        intent.putExtra("INTENT_SETUP_INFO", setupInfo);
        // Opens the confirmation screen in ID mode, with the EseeId as its content data.
        intent.putExtra("bundle_id_mode", true);
        intent.putExtra("key_content_data", setupInfo.getEseeId());
        startActivity(intent);
        mHandleDataToggle.set(false);
    }

    @Override
    public void onTaskChanged(DeviceSetupTag tag, Object obj, boolean executeStatus) {
        switch (tag) {
            case GET_DEVICE_LIST:
                // For this activity's own request, a success stores the list in the adapter and
                // binds the LAN, Wi-Fi and Bluetooth scanners in that order, then returns. A
                // failure falls through without doNextTask, and the request runs again on the next
                // onResume.
                if (mListTaskExec) {
                    mListTaskExec = false;
                    if (executeStatus) {
                        mListTaskFinish = true;
                        DeviceListInfo deviceList = (DeviceListInfo) obj;
                        if (mAdapter != null) {
                            mAdapter.setDeviceList(deviceList);
                        }

                        bindScanLanDevice();
                        bindScanWifiDevice();
                        bindScanBtDevice();
                        return;
                    }
                } else {
                    // A GET_DEVICE_LIST result this activity did not start goes to the base class,
                    // and a successful one then continues with doNextTask.
                    super.onTaskChanged(tag, obj, executeStatus);
                }
                if (executeStatus) {
                    doNextTask();
                }
                break;

            default:
                super.onTaskChanged(tag, obj, executeStatus);
                break;
        }
    }

    @SuppressWarnings("unused")
    @OnClick(com.bravora.modulemain.R.layout.person_item_bind_device_item_layout)
    public void clickRetry(View view) {
        mErrorLayout.setVisibility(View.GONE);
        mListLayout.setVisibility(View.VISIBLE);
        mLoadingIv.setVisibility(View.VISIBLE);
        mSearchingTv.setVisibility(View.VISIBLE);
        if (mSpinAnimator != null) {
            mSpinAnimator.start();
        }
        retryStartServices();
        if (mSearchTimer != null) {
            mSearchTimer.start();
        }

    }

    private void retryStartServices() {
        // Restarts only services that are currently bound; channels whose binding was dropped are
        // skipped rather than bound again.
        if (mLanScanService != null && !mLanScanService.isIsstart()) {
            mLanScanService.setIsstart(true);
        }

        if (mBtScanService != null) {
            mBtScanService.startScan();
        }

        if (mWifiScanService != null) {
            mWifiScanService.startScan();
        }
    }

    @SuppressWarnings("unused")
    @OnClick({com.bravora.modulemain.R.layout.person_item_bind_alarm_item_layout, com.bravora.modulemain.R.layout.person_list_item_log_layout})
    public void clickNotFound(View view) {
        // Opens the help screen for a result, so that returning with RESULT_OK restarts the
        // search.
        startActivityForResult(new Intent(this, SearchDeviceHelpActivity.class), REQUEST_CONFIG_CODE);
    }

    @SuppressWarnings("unused")
    @OnClick({com.bravora.modulemain.R.layout.login_activity_register, com.bravora.modulemain.R.layout.person_activity_reset_modify_password})
    public void clickHand(View view) {
        // Opens manual entry of a device ID.
        startActivity(new Intent(this, AddIDDeviceV3Activity.class));
    }

    private void showDeviceExit() {
        // The dialog is built once, shown, and then given its text and a single confirm button. On
        // later taps the same dialog is shown again if it is hidden.
        if (mDeviceExitDialog == null) {
            mDeviceExitDialog = new CommonTipDialog(this);
            mDeviceExitDialog.show();
            mDeviceExitDialog.mContentTv.setText(SrcStringManager.SRC_addDevice_already_exists);
            mDeviceExitDialog.mConfirmBtn.setText(SrcStringManager.SRC_confirm);
            mDeviceExitDialog.hideCancelBtn();
        }

        if (!mDeviceExitDialog.isShowing()) {
            mDeviceExitDialog.show();
        }
    }

    /**
     * Only onFinish does anything, so the timer acts as a single 15-second timeout.
     */
    private class SearchTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public SearchTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            // If no device has been listed when the countdown ends, the spinner stops and the list
            // layout is swapped for the error layout. If devices are listed, the screen is left as
            // it is.
            if (mAdapter != null && mAdapter.isEmpty()) {
                if (mSpinAnimator != null) {
                    mSpinAnimator.cancel();
                }
                mLoadingIv.setVisibility(View.GONE);
                mListLayout.setVisibility(View.GONE);
                mErrorLayout.setVisibility(View.VISIBLE);
            }
        }
    }

}
