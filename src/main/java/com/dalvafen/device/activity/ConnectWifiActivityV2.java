/*
 * Collects the home Wi-Fi SSID and password that a device being set up should join, then starts
 * the next setup screen with them. On each resume a watcher task fills the SSID field from the
 * phone's current connection. A network list is gathered either by binding WifiScanService once
 * during init (union-entrance mode) or by a timed AP scan task run on resume while no list is
 * held. Scan errors lead on to joining the device's hotspot, searching the LAN for it and, for
 * firmware version 0.4 or higher, asking the device for nearby networks. Every task reports
 * through onTaskChanged, onTaskTimeout and onTaskError, keyed by DeviceSetupTag, and these
 * callbacks share and update mSetupInfo, which is handed to the connect or local-add screen.
 */
package com.dalvafen.device.activity;

import android.animation.Animator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.R;
import com.dalvafen.device.R2;
import com.dalvafen.device.activity.base.DeviceTaskActivity;
import com.dalvafen.device.activity.common.ConfirmScanDeviceV3Activity;
import com.dalvafen.device.activity.connect.ConnectDeviceV2Activity;
import com.dalvafen.device.activity.connect.ConnectWiredDeviceV2Activity;
import com.dalvafen.device.activity.scan.CodeScanV3Activity;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.PasswordSetupType;
import com.dalvafen.device.dialog.AlertDialog;
import com.dalvafen.device.pojo.APHotShotInfo;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.WifiListInfo;
import com.dalvafen.device.receiver.wifi.JAWifiReceiverAbs;
import com.dalvafen.device.receiver.wifi.WifiEventReceiver;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.task.http.TaskRequestDeviceList;
import com.dalvafen.device.task.wifi.TaskConnectWifi;
import com.dalvafen.device.task.wifi.TaskGetWifiFromDeviceViaMulticast;
import com.dalvafen.device.task.wifi.TaskScanAP;
import com.dalvafen.device.task.wifi.TaskScanLanDevice;
import com.dalvafen.device.task.wifi.TaskWait4ConnectAuto;
import com.dalvafen.device.task.wifi.WifiScanService;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.device.DeviceListInfo;
import com.bravora.commonutils.dialog.ShowTipCommonDialog;
import com.bravora.commonutils.odm.JAAddDeviceKinds;
import com.bravora.commonutils.utils.AnimatorUtil;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.utils.GPSUtil;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.utils.ShowWiFiTipUtil;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.List;

/**
 * Registers this screen with the router under its own fully qualified class name.
 */
@Route("com.dalvafen.device.activity.ConnectWifiActivityV2")
public class ConnectWifiActivityV2 extends DeviceTaskActivity {

    private static final String TAG = "SelectWifiV2";

    /**
     * Request code for the connect screen started by startSetupDevice; onActivityResult below only
     * matches SELECT_WIFI_REQUEST_CODE, so results for this code reach only the superclass
     * handler.
     */
    private static final int REQUEST_DEVICE_SETUP = 128;

    @BindView(R2.id.device_activity_qr_pair_code_tv_title)
    TextView mCommonTitleTv;

    @BindView(R2.id.device_activity_qr_pair_code_en_password)
    EditText mPasswordEdt;
    @BindView(R2.id.device_activity_qr_pair_code_iv_password_eyes)
    ImageView mEyeIv;

    /**
     * Shows the SSID the phone is joined to; it becomes visible only when showCurrentUserWifi
     * reads a non-empty SSID.
     */
    @BindView(R2.id.device_activity_qr_pair_code_tv_ap_tips)
    TextView mWifiTv;
    /**
     * Doubles as a rotating spinner while a scan runs and as the arrow that opens
     * SelectWifiV2Activity once a list is in.
     */
    @BindView(R2.id.device_activity_iv_expand_wifi)
    ImageView mWifiScanExpandIv;
    @BindView(R2.id.device_activity_et_input_ssid)
    EditText mSSIDEdt;

    @BindView(R2.id.device_activity_qr_pair_code_vs_wifi_prompt)
    ImageView mTipsIv;
    @BindView(R2.id.device_activity_qr_pair_code_tv_wifi_prompt)
    TextView mTipsTv1;
    @BindView(R2.id.device_activity_qr_pair_code_tv_wifi_prompt_2)
    TextView mTipsTv2;
    @BindView(R2.id.device_activity_qr_pair_code_tv_wifi_prompt_3)
    TextView mTipsTv3;
    @BindView(R2.id.device_activity_qr_pair_code_tv_wifi_prompt_4)
    TextView mTipsTv4;

    /**
     * Dimmed to half alpha while the SSID field is empty; clicks are ignored unless mIsEnable is
     * set.
     */
    @BindView(R2.id.btn_connect_device)
    Button mConnectDeviceBtn;
    /**
     * Only given text in union mode, and only made visible there when the device id parsed from
     * the current SSID equals the setup id.
     */
    @BindView(R2.id.device_activity_connect_wifi_btn_config)
    Button mConfigDeviceBtn;

    /**
     * Extra keys read by SelectWifiV2Activity; INTENT_WIFI_LIST is only sent outside union mode,
     * while INTENT_WIFI_LIST_2 is always sent, even when null.
     */
    public static final String INTENT_WIFI_LIST = "INTENT_WIFI_LIST"; // 局域网可用Wi-Fi，AP模式
    public static final String INTENT_WIFI_LIST_2 = "INTENT_WIFI_LIST_2"; // 附近可用Wi-Fi，蓝牙模式

    /**
     * Created in initData; onDestroy clears its queue and nulls it, so a pending scan readout
     * posted by getWifiList is dropped and a later service callback posts nothing.
     */
    private Handler mHandler;

    /**
     * Exists only in union mode; it listens for NETWORK_STATE_CHANGED_ACTION and is unregistered
     * under the same condition in onDestroy.
     */
    private WifiEventReceiver mReceiver;

    /**
     * Each dialog is built lazily on first use and then reused; doTask checks which one is showing
     * to decide whether a rescan may start.
     */
    private AlertDialog mWifiDialog;
    private AlertDialog mWifiFailedDialog;
    private AlertDialog mLocationDialog;
    private AlertDialog mLocationPermissionDialog;

    /**
     * Created empty in initData and later given mUserWifiList by updateWifiList; onResume treats
     * an empty user list here as no list held.
     */
    private WifiListInfo mWifiList; // 局域网可用Wi-Fi，AP模式
    /**
     * updateWifiList appends to this one list on each call and passes it to mWifiList.
     */
    private List<ScanResult> mUserWifiList;

    /**
     * Filled from GET_NEAR_AP_BY_BT; while it is null the picker gets scan_enable true.
     */
    private List<APHotShotInfo> mDevWifiList; // 附近可用Wi-Fi，蓝牙模式
    /**
     * Last network picked in SelectWifiV2Activity; startSetupDevice uses its capabilities and
     * BSSID only while the SSID field still equals its SSID.
     */
    private ScanResult mScanResult;
    private APHotShotInfo mAPHotShot;
    /**
     * Created only in initView when no user list is held; updateWifiList, updateDevWifiList and
     * the scan timeout call end() on it.
     */
    protected Animator mSpinAnimator;

    /**
     * Lets updateView skip repeated reports of the same network; reset to null when the watcher
     * reports no connection.
     */
    private String mLastSSID; // 上一个连接成功的Wi-Fi名称

    /**
     * Fetched from the application context in initScanTask; doTask and the Wi-Fi dialog listener
     * read it.
     */
    protected WifiManager mWifiManager;
    /**
     * Non-null from bindService until the delayed scan readout unbinds; getWifiList also uses it
     * as the scan-in-progress guard.
     */
    private ServiceConnection mWifiConnection;
    /**
     * Auto-connect watcher, created in initData only while mGetConnectAp is true; started on
     * resume and stopped on pause.
     */
    private BaseTask mWifiTask;
    /**
     * AP scan task, created only outside union mode, so execTask and stopTask do nothing in union
     * mode.
     */
    private BaseTask mAPTask;
    /**
     * Each remaining task is created on first use and reused for later runs; onDestroy releases
     * every non-null task.
     */
    private BaseTask mConnectAPTask;
    private BaseTask mScanLanTask;
    private BaseTask mGetWifiFromDevTask;
    private BaseTask mListTask; // 设备列表

    // 定位权限
    protected boolean mNoLocationPermission;
    // 定位开关
    protected boolean mGPSDisabled;
    // 是否需要获取已连接的AP热点
    protected boolean mGetConnectAp = true;

    /**
     * True only while the trimmed SSID text is non-empty; MyEditTextWatcher keeps it in step with
     * the field.
     */
    private boolean mIsEnable;

    // 密码提示对话框
    private ShowTipCommonDialog showTipDialog;
    /**
     * Attached only to the SSID field, so typing a password does not change the connect button's
     * state.
     */
    private MyEditTextWatcher mSSIDTextWatcher;

    /**
     * Once set by GET_DEVICE_LIST it stays true, and later config clicks show the toast without
     * asking the server again.
     */
    private boolean mDeviceExists; // 是否已添加这台设备

    @Override
    protected int getLayoutId() {
        return R.layout.device_activity_connect_wifi_v2;
    }

    @Override
    protected void init() {
        super.init();

        // Keeps the keyboard closed on entry; onActivityResult opens it on the password field
        // after a network is picked.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Must run before initData: it can clear mGetConnectAp, which initData reads to decide
        // whether to create the watcher task.
        initODM();
        initTimerHandler();
        // Must come before initView, which reads mSetupInfo and mWifiList.
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The watcher restarts on every resume because onPause stops it.
        doWifiTask();

        // Scans only when neither list has entries; returning from the picker with a filled list
        // does not rescan, while returning from Wi-Fi or location settings with nothing found
        // does.
        if ((mWifiList == null || mWifiList.getUserWifiList().isEmpty())
                && (mDevWifiList == null || mDevWifiList.isEmpty())) {
            doTask();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops work in flight when leaving the screen; the LAN search is asked to stop whether or
        // not it is running, and the tasks are released only in onDestroy.
        stopWifiTask();

        if (mAPTask != null && mAPTask.isRunning()) {
            stopTask();
        }
        if (mConnectAPTask != null && mConnectAPTask.isRunning()) {
            mConnectAPTask.requestStop();
        }
        if (mScanLanTask != null) {
            mScanLanTask.requestStop();
        }
        if (mGetWifiFromDevTask != null && mGetWifiFromDevTask.isRunning()) {
            mGetWifiFromDevTask.requestStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWifiTask != null) {
            mWifiTask.release();
        }
        if (mAPTask != null) {
            mAPTask.release();
        }
        if (mConnectAPTask != null) {
            mConnectAPTask.release();
        }
        if (mScanLanTask != null) {
            mScanLanTask.release();
        }
        if (mGetWifiFromDevTask != null) {
            mGetWifiFromDevTask.release();
        }
        if (mListTask != null) {
            mListTask.release();
        }
        // Uses the same condition as registration in initData, so the receiver is only
        // unregistered where it was registered.
        if (DisplayUtil.USE_UNION_ENTRANCE && mReceiver != null) {
            this.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        if (mHandler != null) {
            // A null token removes every pending callback, including the delayed scan readout, so
            // it cannot touch views after destroy.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mWifiConnection != null) {
            // Still set only if the delayed readout has not yet run and unbound the scan service
            // itself.
            unbindService(mWifiConnection);
            mWifiConnection = null;
        }
    }

    private void initODM() {
        // ODM settings apply only when this flow is the entry point: the first activity is the
        // code-scan screen (union mode, matched by simple class name) or is this activity itself;
        // otherwise the method returns early.
        Activity activity = getFirstActivity();
        if (activity != null) {
            boolean isEntrance = false;
            if (DisplayUtil.USE_UNION_ENTRANCE) {
                isEntrance = activity.getClass().getSimpleName().equals(CodeScanV3Activity.class.getSimpleName());
            }
            isEntrance |= activity.equals(this);
            if (!isEntrance) {
                return; // 二维码添加页扫码入口地址
            }

            JAAddDeviceKinds jaAddDeviceKinds = mODMManager.getJaAddDeviceKinds();
            if (jaAddDeviceKinds != null) { // ODM配置
                int wayIndex = jaAddDeviceKinds.getPasswordConfigWay();
                // The bounds check keeps the ODM index inside the enum; with N values only 0 to
                // N-1 are used, so -1 or N leaves passwordSetupType as it was.
                if (wayIndex >= 0 && wayIndex < PasswordSetupType.values().length) {
                    DeviceSetupInfo.passwordSetupType = PasswordSetupType.values()[wayIndex];
                }
                // Turns off the auto-connect watcher, so the SSID field is no longer filled from
                // the phone's current network.
                if (jaAddDeviceKinds.isShowConnectDeviceHostPage()) {
                    mGetConnectAp = false;
                }
            }
        }
    }

    private void initData() {
        mHandler = new Handler();
        mLastSSID = null;

        // Callers must pass this extra: initView, showCurrentUserWifi and startSetupDevice all
        // dereference mSetupInfo directly.
        mSetupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra("INTENT_SETUP_INFO");

        mWifiList = new WifiListInfo();
        mUserWifiList = new ArrayList<>();

        mSSIDTextWatcher = new MyEditTextWatcher();
        // One direct call sets the starting button state; the watcher ignores its argument and
        // reads both fields, so passing null is fine.
        mSSIDTextWatcher.afterTextChanged(null);
        mSSIDEdt.addTextChangedListener(mSSIDTextWatcher);

        if (mGetConnectAp) {
            // The watcher reports the current WifiInfo and times out after 18 seconds; both paths
            // go to updateView.
            mWifiTask = new TaskWait4ConnectAuto(this, DeviceSetupTag.WAIT_FOR_CONNECT_WIFI_AUTO, 18 * 1000);
            mWifiTask.setCallback(this);
        }

        initScanTask();

        // In union mode the current-SSID label and the config button are refreshed on every Wi-Fi
        // connect event.
        if (DisplayUtil.USE_UNION_ENTRANCE && mReceiver == null) {
            // 注册通知
            mReceiver = new WifiEventReceiver();
            mReceiver.setListener(new JAWifiReceiverAbs() {

                @Override
                public void onWifiConnected(Intent intent, NetworkInfo info) {
                    super.onWifiConnected(intent, info);
                    showCurrentUserWifi();
                }
            });
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            registerReceiver(mReceiver, filter);
        }
    }

    private void initView() {
        if (mWifiList == null || mWifiList.getUserWifiList().size() <= 0) {
            mWifiScanExpandIv.setImageResource(R.mipmap.icon_login_loading_pray);
            // Rotates from 0 to 359 degrees over 1200 ms until a scan result or the scan timeout
            // calls end().
            mSpinAnimator = AnimatorUtil.getRotateTransactionAni(0, 359, 1200, mWifiScanExpandIv);
            mSpinAnimator.start();

            mSSIDEdt.setHint(SrcStringManager.SRC_adddevice_search_wifi);
        } else {
            mWifiScanExpandIv.setImageResource(R.mipmap.icon_arrow_down);

            if (DisplayUtil.USE_UNION_ENTRANCE) {
                mSSIDEdt.setHint(SrcStringManager.SRC_addDevice_WIFI_name_input);
            } else {
                mSSIDEdt.setHint(SrcStringManager.SRC_adddevice_wifi_click_arrow);
            }
        }

        mCommonTitleTv.setText(SrcStringManager.SRC_connetion_WIFI);
        mEyeIv.setImageResource(R.mipmap.device_icon_add_show);
        if (DisplayUtil.USE_UNION_ENTRANCE) {
            mPasswordEdt.setHint(SrcStringManager.SRC_adddevice_wifi_password);
        } else {
            mPasswordEdt.setHint(SrcStringManager.SRC_adddevice_input_wifi_password);
        }
        // HideReturnsTransformationMethod shows the password in plain text at first, which matches
        // the show-eye icon set above.
        mPasswordEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

        if (DisplayUtil.USE_UNION_ENTRANCE) {
            showCurrentUserWifi();
            mTipsTv1.setText(SrcStringManager.SRC_adddevice_network_2_4G_prompt);
            mTipsTv2.setText(SrcStringManager.SRC_adddevice_password_WiFi_limit);

            // Both tip rows are fixed at 30 dp, converted to pixels by DisplayUtil.dip2px; a
            // parent without layout params is left alone.
            ViewGroup.LayoutParams layoutParams1 = ((ViewGroup) mTipsTv1.getParent()).getLayoutParams();
            if (layoutParams1 != null) {
                layoutParams1.height = (int) DisplayUtil.dip2px(this, 30);
            }
            ViewGroup.LayoutParams layoutParams2 = ((ViewGroup) mTipsTv2.getParent()).getLayoutParams();
            if (layoutParams2 != null) {
                layoutParams2.height = (int) DisplayUtil.dip2px(this, 30);
            }
        } else {
            mTipsTv1.setText(SrcStringManager.SRC_adddevice_distance_prompt);
            mTipsTv2.setText(SrcStringManager.SRC_adddevice_network_2_4G_prompt);
        }

        // 连接设备热点配置网络的提示
        String format = getSourceString(SrcStringManager.SRC_addDevice_connection_WIFI);
        String content;
        try {
            // If the localized text has a specifier that does not fit the device id, String.format
            // throws IllegalFormatException and the tip falls back to the bare id.
            content = String.format(format, mSetupInfo.getEseeId());
        } catch (IllegalFormatException e) {
            e.printStackTrace();
            content = mSetupInfo.getEseeId();
        }
        mTipsTv3.setText(content);

        mTipsIv.setImageResource(R.mipmap.icon_wifi_prompt);
        mTipsTv4.setText(SrcStringManager.SRC_adddevice_input_wifi_5G_prompt);

        if (DisplayUtil.USE_UNION_ENTRANCE) {
            mConnectDeviceBtn.setText(SrcStringManager.SRC_adddevice_configure_network);
            mConfigDeviceBtn.setText(SrcStringManager.SRC_adddevice_Add_directly);
        } else {
            mConnectDeviceBtn.setText(SrcStringManager.SRC_adddevice_connect_device);
        }
    }

    // 更新当前连接的Wi-Fi名称
    private void showCurrentUserWifi() {
        // The first array element is cast to the SSID; when the array is null or the SSID empty,
        // the label and the config button stay as they were.
        Object[] objects = NetworkUtil.getCurrentConnectWifi(this);
        if (objects != null) {
            String currSSID = (String) objects[0];
            if (!TextUtils.isEmpty(currSSID)) {
                mWifiTv.setVisibility(View.VISIBLE);
                mWifiTv.setText(getSourceString(SrcStringManager.SRC_adddevice_phone_connect_device_wifi) + currSSID);

                if (DisplayUtil.USE_UNION_ENTRANCE) {
                    String eseeId = DeviceTool.getEseeIdFromSSID(currSSID);
                    // The config button appears only when an id can be parsed from the current
                    // SSID and it equals the id being set up; any other network hides it.
                    if (!TextUtils.isEmpty(eseeId) && eseeId.equals(mSetupInfo.getEseeId())) {
                        mConfigDeviceBtn.setVisibility(View.VISIBLE);
                    } else {
                        mConfigDeviceBtn.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Keeps only named networks that DeviceTool does not treat as device hotspots and that run
     * below 5000 MHz; for example 2412 MHz is kept and 5180 MHz dropped. Called from the
     * union-mode scan readout and from SCAN_AP_DEVICE.
     */
    private void updateWifiList(List<ScanResult> userList) {
        for (ScanResult scanResult : userList) {
            if (!TextUtils.isEmpty(scanResult.SSID)) {
                if (!DeviceTool.isEseeDevice(scanResult.SSID)) {
                    if (scanResult.frequency >= 5000) {
                        continue; // 去掉5G Wi-Fi热点
                    } else {
                        mUserWifiList.add(scanResult);
                    }
                }
            }
        }
        // The shared list is handed over again after appending, then the spinner is swapped for
        // the arrow and the hint points at picking a network.
        mWifiList.setUserWifiList(mUserWifiList);
        mSpinAnimator.end();
        mWifiScanExpandIv.setImageResource(R.mipmap.icon_arrow_down);
        if (DisplayUtil.USE_UNION_ENTRANCE) {
            mSSIDEdt.setHint(SrcStringManager.SRC_addDevice_WIFI_name_input);
        } else {
            mSSIDEdt.setHint(SrcStringManager.SRC_adddevice_wifi_click_arrow);
        }
    }

    /**
     * Unlike updateWifiList, the hint here is the click-arrow text in both modes.
     */
    protected final void updateDevWifiList(List<APHotShotInfo> list) {
        mDevWifiList = list;
        mSpinAnimator.end();
        mWifiScanExpandIv.setImageResource(R.mipmap.icon_arrow_down);
        mSSIDEdt.setHint(SrcStringManager.SRC_adddevice_wifi_click_arrow);
    }

    /**
     * In union mode the scan starts at once through the bound service; otherwise a 7-second AP
     * scan task is only created, and execTask runs it later.
     */
    protected void initScanTask() {
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        if (DisplayUtil.USE_UNION_ENTRANCE) {
            getWifiList();
        } else {
            mAPTask = new TaskScanAP(this, DeviceSetupTag.SCAN_AP_DEVICE, 7 * 1000);
            mAPTask.setCallback(this);
        }
    }

    protected void doWifiTask() {
        if (mWifiTask != null) {
            // The watcher needs no arguments, so a null array is passed.
            mWifiTask.exec(0, (Object[]) null);
        }
    }

    protected void stopWifiTask() {
        if (mWifiTask != null) {
            mWifiTask.requestStop();
        }
    }

    /**
     * Turns watcher reports into SSID text. Null means no connection and clears mLastSSID, while
     * an unknown SSID returns early and leaves mLastSSID untouched.
     */
    private void updateView(WifiInfo info) {
        if (info == null) {
            if (mLastSSID != null) {
                showView("");
            }
            mLastSSID = null;
        } else {
            String curSSID = info.getSSID();
            if (WifiManager.UNKNOWN_SSID.equals(curSSID)) {
                return;
            }
            // WifiInfo.getSSID() returns the name wrapped in double quotes; when present, the first
            // and last characters are cut off.
            if (curSSID.length() >= 2 && curSSID.startsWith("\"") && curSSID.endsWith("\"")) {
                curSSID = curSSID.substring(1, curSSID.length() - 1);
            }
            // mLastSSID is recorded before the 5 GHz and hotspot checks, so a rejected network is
            // not checked again until the SSID changes.
            if (curSSID.equals(mLastSSID)) {
                // Wi-Fi名称没变化，无需更新
                return;
            }
            mLastSSID = curSSID;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On API 21 and later the band comes from the frequency, so 5180 MHz is rejected;
                // showView("") does nothing, so whatever the user typed stays.
                if (info.getFrequency() > 5000) {
                    // 非2.4G Wi-Fi热点
                    showView("");
                    return;
                }
            } else {
                // Before API 21 the raw, still-quoted SSID is checked with contains against the 5
                // GHz list; for example "\"Home5G\"" contains Home5G and is rejected.
                List<ScanResult> fivgList = mWifiList.getFiveGWifiList();
                for (ScanResult scanResult : fivgList) {
                    if (info.getSSID().contains(scanResult.SSID)) {
                        // 非2.4G Wi-Fi热点
                        showView("");
                        return;
                    }
                }
            }
            // Names starting with "IPC" are left out of the field, like 5 GHz networks.
            if (curSSID.startsWith("IPC")) {
                // 设备热点
                showView("");
            } else {
                showView(curSSID);
            }
        }
    }

    private void showView(String ssid) {
        // Empty values never overwrite the field; a non-empty one fires the SSID watcher and so
        // enables the connect button.
        if (TextUtils.isEmpty(ssid)) {
            return;
        }
        mSSIDEdt.setText(ssid);
    }

    /**
     * Rescan gate called on resume. Nothing runs while the fetch-failed dialog is up; an open
     * Wi-Fi, permission or location dialog is dismissed, and the scan resumes, only once its
     * condition has been fixed, for example after the user returns from settings.
     */
    protected void doTask() {
        if (mWifiFailedDialog != null && mWifiFailedDialog.isShowing()) {
            // Wi-Fi列表获取失败弹对话框
            return;
        } else if (mWifiDialog != null && mWifiDialog.isShowing()) {
            // Wi-Fi开关弹窗
            if (mWifiManager.isWifiEnabled()) {
                mWifiDialog.dismiss();
            } else {
                return;
            }
        } else if (mLocationPermissionDialog != null && mLocationPermissionDialog.isShowing()) {
            if (PermissionUtil.isHasLocationPermission(this)) {
                mNoLocationPermission = false;
                mLocationPermissionDialog.dismiss();
            } else {
                return;
            }
        } else if (mLocationDialog != null && mLocationDialog.isShowing()) {
            if (GPSUtil.isEnabled(this)) {
                mGPSDisabled = false;
                mLocationDialog.dismiss();
            } else {
                return;
            }
        }
        execTask();
    }

    // 执行获取Wi-Fi列表任务
    protected void execTask() {
        if (mAPTask != null) {
            // Starts the AP scan with no delay; the false argument is passed straight to the task.
            mAPTask.exec(0, false);
        }
    }

    protected void stopTask() {
        if (mAPTask != null) {
            mAPTask.requestStop();
        }
    }

    @OnClick(R2.id.device_activity_qr_pair_code_iv_password_eyes)
    public void onEyeClicked() {
        // Tells the state apart by comparing with the shared HideReturns instance: visible text
        // switches to dots and the icon to hidden, and the reverse otherwise.
        if (mPasswordEdt.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
            // 隐藏密码
            mPasswordEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mEyeIv.setImageResource(R.mipmap.device_icon_add_hide);
        } else {
            // 显示密码
            mPasswordEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mEyeIv.setImageResource(R.mipmap.device_icon_add_show);
        }
        // Puts the cursor back at the end of the password after the toggle.
        mPasswordEdt.setSelection(mPasswordEdt.getText().length());
    }

    // 搜索Wi-Fi列表
    @OnClick(R2.id.device_activity_iv_expand_wifi)
    void onClickExpand() {
        // The picker opens only when at least one list reference is non-null; nothing happens
        // otherwise.
        if (mWifiList == null && mDevWifiList == null) {
            // 无Wi-Fi列表
        } else {
            Intent intent = new Intent(this, SelectWifiV2Activity.class);
            if (!DisplayUtil.USE_UNION_ENTRANCE) {
                intent.putExtra(INTENT_WIFI_LIST, mWifiList);
            }
            // The cast requires mDevWifiList to be null or an ArrayList; updateDevWifiList stores
            // the task's list as it is.
            intent.putParcelableArrayListExtra(INTENT_WIFI_LIST_2, (ArrayList<APHotShotInfo>) mDevWifiList);
            // The picker is allowed to scan only while the device has not reported its own list.
            intent.putExtra("scan_enable", mDevWifiList == null);
            startActivityForResult(intent, SelectWifiV2Activity.SELECT_WIFI_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SelectWifiV2Activity.SELECT_WIFI_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // The result may be a ScanResult, an APHotShotInfo or, failing both, a plain SSID
            // string under the same key; any of them fills the SSID field, which fires the
            // watcher.
            Parcelable parcelable = data.getParcelableExtra("select_wifi_result");
            if (parcelable instanceof ScanResult) {
                mScanResult = (ScanResult) parcelable;
                mSSIDEdt.setText(mScanResult.SSID);
            } else if (parcelable instanceof APHotShotInfo) {
                mAPHotShot = (APHotShotInfo) parcelable;
                mSSIDEdt.setText(mAPHotShot.getSsid());
            } else {
                String ssid = data.getStringExtra("select_wifi_result");
                if (!TextUtils.isEmpty(ssid)) {
                    mSSIDEdt.setText(ssid);
                }
            }
            // After 60 ms, through the base class timer, focus moves to the password field and the
            // keyboard opens there.
            postTimerRunnable(new Runnable() {
                @Override
                public void run() {
                    mPasswordEdt.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(mPasswordEdt, 0);
                }
            }, 60);
        }
    }

    @OnClick(R2.id.btn_connect_device)
    void onClickConnectDevice() {
        // Ignored until the SSID field has text.
        if (!mIsEnable) {
            return;
        }
        startSetupDevice();
    }

    @OnClick(R2.id.device_activity_connect_wifi_btn_config)
    public void clickConfig(View v) {
        // Lookup for the config button: it fetches the account's device list and, if this id is
        // not in it, opens the local-add screen from onTaskChanged.
        if (mDeviceExists) {
            JAToast.show(this, SrcStringManager.SRC_addDevice_already_exists);
            return;
        }
        if (mListTask == null) {
            mListTask = new TaskRequestDeviceList(this, DeviceSetupTag.GET_DEVICE_LIST, 0);
            mListTask.setCallback(this);
        }
        // A click during a running request does nothing; the loading shown here is dismissed in
        // the GET_DEVICE_LIST branch.
        if (!mListTask.isRunning()) {
            showLoading(false);
            mListTask.exec(0, mAccessToken, null, true);
        }
    }

    private void startSetupDevice() {
        // The SSID is trimmed and the password is not, so spaces in the password count toward its
        // length.
        String ssid = mSSIDEdt.getText().toString().trim();
        String password = mPasswordEdt.getText().toString();

        // Allowed lengths are 8 to 128; for example 7 characters opens the tip dialog and 8 goes
        // on.
        if (password.length() < 8 || password.length() > 128) {
            ShowTipDialog();
            return;
        }

        // Capabilities and BSSID are cleared first, so values from an earlier attempt cannot stay
        // when no scanned entry matches this time.
        mSetupInfo.getUserWifi().setCapabilities(null);
        mSetupInfo.getUserWifi().setBSSID(null);
        if (mScanResult != null && ssid.equals(mScanResult.SSID)) {
            mSetupInfo.getUserWifi().setCapabilities(mScanResult.capabilities);
            // The BSSID is left out for one brand and device model pair; every other phone sends
            // it.
            if (!Build.BRAND.equals("360") || !Build.DEVICE.equals("QK1505_A01")) {
                mSetupInfo.getUserWifi().setBSSID(mScanResult.BSSID);
            }
        } else if (mWifiList != null) {
            List<ScanResult> wifiList = mWifiList.getUserWifiList();
            // The loop has no break, so when several scanned entries share the SSID the last one's
            // capabilities and BSSID are used.
            for (ScanResult item : wifiList) {
                if (ssid.equals(item.SSID)) {
                    mSetupInfo.getUserWifi().setCapabilities(item.capabilities);
                    if (!Build.BRAND.equals("360") || !Build.DEVICE.equals("QK1505_A01")) {
                        mSetupInfo.getUserWifi().setBSSID(item.BSSID);
                    }
                }
            }
        }

        mSetupInfo.getUserWifi().setSSID(ssid);
        mSetupInfo.getUserWifi().setPassword(password);

        // When no scanned entry matched, the capabilities string is built from the password so the
        // next screen always gets one.
        if (TextUtils.isEmpty(mSetupInfo.getUserWifi().getCapabilities())) {
            String capabilities;
            if (password.length() < 1) {
                capabilities = "[ESS]";
            } else {
                capabilities = "[ESS]" + "[WPA-PSK-CCMP][WPA2-PSK-CCMP]";
            }
            mSetupInfo.getUserWifi().setCapabilities(capabilities);
        }

        Class clazz = null;
        // The Bluetooth type and any other non-wired type both use ConnectDeviceV2Activity; only
        // the wired type gets its own screen.
        switch (mSetupInfo.getType()) {
            case BLUETOOTH:
                clazz = ConnectDeviceV2Activity.class;
                break;
            case WIRED:
                clazz = ConnectWiredDeviceV2Activity.class;
                break;
            default:
                clazz = ConnectDeviceV2Activity.class;
                break;
        }
        Intent intent = new Intent(this, clazz);
        intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
        startActivityForResult(intent, REQUEST_DEVICE_SETUP);
    }

    @Override
    public void onTaskChanged(DeviceSetupTag setupTag, Object response, boolean allDone) {
        switch (setupTag) {
            case WAIT_FOR_CONNECT_WIFI_AUTO:
                updateView((WifiInfo) response);
                break;
            case SCAN_AP_DEVICE:
                updateWifiList((List<ScanResult>) response);
                break;
            case CONNECT_DEVICE_AP:
                if (mSetupInfo.getCorseeVersion() == null) {
                    scanDeviceInfo();
                } else {
                    handleGetWifiIfSupport();
                }
                break;
            case SEARCH_DEVICE_1:
                if (response != null) {
                    mSetupInfo = (DeviceSetupInfo) response;
                }
                handleGetWifiIfSupport();
                break;
            case GET_NEAR_AP_BY_BT:
                updateDevWifiList((List<APHotShotInfo>) response);
                break;
            case GET_DEVICE_LIST: {
                dismissLoading();
                // The device-list response is dereferenced directly, so a null response would
                // throw here.
                DeviceListInfo listInfo = (DeviceListInfo) response;

                if (listInfo.getList() != null && !listInfo.getList().isEmpty()) {
                    for (DeviceInfo deviceInfo : listInfo.getList()) {
                        // Matches by the device's id; the first match sets mDeviceExists, shows
                        // the toast and returns, so the local-add screen is not opened.
                        if (!TextUtils.isEmpty(deviceInfo.getEseeid()) &&
                                deviceInfo.getEseeid().equals(mSetupInfo.getEseeId())) {
                            mDeviceExists = true;
                            JAToast.show(this, SrcStringManager.SRC_addDevice_already_exists);
                            return;
                        }
                    }
                }

                if (!mDeviceExists) {
                    gotoLocalAddPage();
                }
                break;
            }
        }
    }

    // 返回值表示是否已处理超时
    @Override
    public boolean onTaskTimeout(DeviceSetupTag setupTag, Object response, long current) {
        // The hotspot connect fails only once elapsed time reaches its 18-second limit, and the
        // LAN search only at twice its 10 seconds, 20 000 ms; for example 12 000 ms on the search
        // returns false. A device-list timeout always shows the failure dialog.
        switch (setupTag) {
            case WAIT_FOR_CONNECT_WIFI_AUTO:
                updateView((WifiInfo) response);
                break;
            case SCAN_AP_DEVICE:
                // A scan timeout only stops the spinner and returns false.
                mSpinAnimator.end();
                break;
            case CONNECT_DEVICE_AP:
                if (current >= mConnectAPTask.getTimeoutDuration()) { // 超时
                    showGetWifiFailedDialog();
                    return true;
                }
                break;
            case SEARCH_DEVICE_1:
                if (current >= mScanLanTask.getTimeoutDuration() * 2) { // 超时
                    showGetWifiFailedDialog();
                    return true;
                }
                break;
            case GET_NEAR_AP_BY_BT:
                showGetWifiFailedDialog();
                return true;
        }
        return false;
    }

    @Override
    public void onTaskError(DeviceSetupTag setupTag, Object error) {
        // Any error from the hotspot connect, the LAN search or the device list request shows the
        // retry dialog; other tags go to the base handler.
        switch (setupTag) {
            case SCAN_AP_DEVICE:
                handleScanError(error);
                break;
            case CONNECT_DEVICE_AP:
            case SEARCH_DEVICE_1:
            case GET_NEAR_AP_BY_BT:
                showGetWifiFailedDialog();
                break;
            default:
                super.onTaskError(setupTag, error);
                break;
        }
    }

    private void handleGetWifiIfSupport() {
        try {
            // Float.parseFloat throws NullPointerException for null and NumberFormatException for
            // non-numbers, and both fall through; "0.4" parses to the same float as 0.4f, so it
            // passes and "0.3" does not.
            float version = Float.parseFloat(mSetupInfo.getCorseeVersion());
            if (version >= 0.4f) {
                // 获取Wi-Fi列表
                getWifiFromDevice();
                return;
            }
        } catch (NumberFormatException | NullPointerException e) {
            // ignore
        }

        // With neither flag set, nothing more happens and the user can still type an SSID by hand.
        if (mNoLocationPermission) {
            showNoLocationPermissionDialog();
        } else if (mGPSDisabled) {
            showNoLocationDialog();
        }
    }

    private void handleScanError(Object error) {
        // The error must be an Integer code; -3 means location is off, -2 means no location
        // permission, -1 means Wi-Fi is off, and any other code is ignored.
        switch ((int) error) {
            case -3: // 定位未开启
                mGPSDisabled = true;
                // The location dialog is shown on API 29 and below; on newer versions the flow
                // goes straight to the device hotspot with mGPSDisabled set.
                if (Build.VERSION_CODES.Q >= Build.VERSION.SDK_INT) {
                    showNoLocationDialog();
                } else {
                    connectDeviceAP();
                }
                break;
            case -2: // 无定位权限
                mNoLocationPermission = true;
                connectDeviceAP();
                break;
            case -1: // Wi-Fi未开启
                showNoWifiDialog();
                break;
            default:
                break;
        }
    }

    private void connectDeviceAP() {
        if (mConnectAPTask == null) {
            // Created once with an 18-second timeout and reused for later attempts, including
            // retries from the failure dialog.
            mConnectAPTask = new TaskConnectWifi(this, DeviceSetupTag.CONNECT_DEVICE_AP, 18 * 1000);
            mConnectAPTask.setCallback(this);
        }
        mConnectAPTask.exec(0, mSetupInfo, true);
    }

    private void scanDeviceInfo() {
        if (mScanLanTask == null) {
            // Created once with a 10-second timeout; onTaskTimeout allows twice that before it
            // gives up.
            mScanLanTask = new TaskScanLanDevice(this, DeviceSetupTag.SEARCH_DEVICE_1, 10 * 1000);
            mScanLanTask.setCallback(this);
        }
        mScanLanTask.exec(0, mSetupInfo, true, false, false);
    }

    private void getWifiFromDevice() {
        if (mGetWifiFromDevTask == null) {
            // Created once with a 15-second timeout; the device id is passed so the device's reply
            // can be matched.
            mGetWifiFromDevTask = new TaskGetWifiFromDeviceViaMulticast(this, DeviceSetupTag.GET_NEAR_AP_BY_BT, 15 * 1000);
            mGetWifiFromDevTask.setCallback(this);
        }
        mGetWifiFromDevTask.exec(0, mSetupInfo.getDeviceId(), true);
    }

    // Wi-Fi连接开关弹窗
    protected final void showNoWifiDialog() {
        if (mWifiDialog == null) {
            View.OnClickListener clickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mWifiManager.isWifiEnabled()) {
                        execTask();
                    } else if (v.getId() == AlertDialog.POSITIVE_ID) {
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        startActivity(intent);
                    } else {
                        finish();
                    }
                }
            };

            mWifiDialog = new AlertDialog(this);
            mWifiDialog.show();
            mWifiDialog.setCancelable(false);
            mWifiDialog.setTitle(SrcStringManager.SRC_access_WIFI);
            mWifiDialog.setContent(SrcStringManager.SRC_access_WIFI_allow);
            mWifiDialog.setNegativeButton(SrcStringManager.SRC_cancel,
                    getResources().getColor(R.color.common_utils_black_20_transparent),
                    clickListener);
            mWifiDialog.setPositiveButton(SrcStringManager.SRC_confirm,
                    getResources().getColor(R.color.src_c1),
                    clickListener);
        }
        if (!mWifiDialog.isShowing()) {
            mWifiDialog.show();
        }
    }

    // 定位权限弹窗
    protected final void showNoLocationPermissionDialog() {
        if (mLocationPermissionDialog == null) {
            mLocationPermissionDialog = new AlertDialog(this);
            mLocationPermissionDialog.show();
            mLocationPermissionDialog.setCancelable(false);
            mLocationPermissionDialog.setTitle(SrcStringManager.SRC_access_GPS_need);
            mLocationPermissionDialog.setContent(SrcStringManager.SRC_access_GPS_allowed);
            mLocationPermissionDialog.setNegativeButton(SrcStringManager.SRC_cancel,
                    getResources().getColor(R.color.common_utils_black_20_transparent),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
            mLocationPermissionDialog.setPositiveButton(SrcStringManager.SRC_confirm,
                    getResources().getColor(R.color.src_c1),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PermissionUtil.gotoPermissionPage(ConnectWifiActivityV2.this);
                        }
                    });
        }
        if (!mLocationPermissionDialog.isShowing()) {
            mLocationPermissionDialog.show();
        }
    }

    // 定位开关弹窗
    private void showNoLocationDialog() {
        if (mLocationDialog == null) {
            mLocationDialog = new AlertDialog(this);
            mLocationDialog.show();
            mLocationDialog.setCancelable(false);
            mLocationDialog.setTitle(SrcStringManager.SRC_access_GPS);
            mLocationDialog.setContent(SrcStringManager.SRC_GPS_openAndFind);
            mLocationDialog.setNegativeButton(SrcStringManager.SRC_cancel,
                    getResources().getColor(R.color.common_utils_black_20_transparent),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
            mLocationDialog.setPositiveButton(SrcStringManager.SRC_confirm,
                    getResources().getColor(R.color.src_c1),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                        }
                    });
        }
        if (!mLocationDialog.isShowing()) {
            mLocationDialog.show();
        }
    }

    // 获取Wi-Fi列表失败对话框
    private void showGetWifiFailedDialog() {
        if (mWifiFailedDialog == null) {
            mWifiFailedDialog = new AlertDialog(this);
            mWifiFailedDialog.show();
            mWifiFailedDialog.setCancelable(false);
            mWifiFailedDialog.setTitle(getSourceString(SrcStringManager.SRC_addevice_get_wifi_list_fail));
            mWifiFailedDialog.setNegativeButton(SrcStringManager.SRC_cancel,
                    getResources().getColor(R.color.common_utils_black_20_transparent),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
            mWifiFailedDialog.setPositiveButton(SrcStringManager.SRC_confirm,
                    getResources().getColor(R.color.src_c1),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 连接设备热点
                            connectDeviceAP();
                        }
                    });
        }
        if (!mWifiFailedDialog.isShowing()) {
            mWifiFailedDialog.show();
        }
    }

    /**
     * A second call while bound returns at once. On binding the scan starts, and 3.5 seconds later
     * the user list (empty if null) goes to updateWifiList before the service is unbound and the
     * guard cleared.
     */
    private void getWifiList() {
        if (mWifiConnection != null) {
            // 正在扫描Wi-Fi列表...
            return;
        }

        mWifiConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // With any other binder type nothing is scheduled and mWifiConnection stays set,
                // so later calls return early until onDestroy unbinds.
                if (service instanceof WifiScanService.ServiceBinder) {
                    final WifiScanService scanService = ((WifiScanService.ServiceBinder) service).getService();
                    scanService.startScan();

                    if (mHandler != null) {
                        // 延时3.5s获取Wi-Fi列表
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                List<ScanResult> userList = scanService.getWifiScanInfo().getUserList();
                                if (userList == null) {
                                    userList = new ArrayList<ScanResult>();
                                }
                                updateWifiList(userList);
                                unbindService(mWifiConnection);
                                mWifiConnection = null;
                            }
                        }, 3500);
                    }
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };

        bindService(new Intent(this, WifiScanService.class),
                mWifiConnection, BIND_AUTO_CREATE);
    }

    // 跳转本地添加页面
    private void gotoLocalAddPage() {
        // The local-add screen gets the setup info, id mode turned on and the device id as its
        // content.
        Intent intent = new Intent(this, ConfirmScanDeviceV3Activity.class);
        intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
        intent.putExtra("bundle_id_mode", true);
        intent.putExtra("key_content_data", mSetupInfo.getEseeId());
        this.startActivity(intent);
    }

    // 密码提示对话框
    private void ShowTipDialog() {
        // Shown when the password length is out of range; its settings action empties the password
        // field and dismisses the dialog, and cancel does nothing here.
        showTipDialog = ShowWiFiTipUtil.getShowTipComminDialog(ConnectWifiActivityV2.this)
                .setOnShowTipCommonDialogClickListener(new ShowTipCommonDialog.OnShowTipCommonDialogClickListener() {
                    @Override
                    public void onSetting(View view) {
                        mPasswordEdt.setText("");
                        showTipDialog.dismiss();
                    }

                    @Override
                    public void onCancle(View view) {

                    }
                });
    }

    /**
     * Only afterTextChanged does work; it recomputes the button state from the current field text
     * on every SSID edit.
     */
    private class MyEditTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String ssid = mSSIDEdt.getText().toString().trim();
            String pwd = mPasswordEdt.getText().toString();
            if (!TextUtils.isEmpty(ssid) && ssid.length() > 0) {
                mIsEnable = true;
                mConnectDeviceBtn.setAlpha(1f);
            } else {
                mIsEnable = false;
                mConnectDeviceBtn.setAlpha(0.5f);
            }
        }
    }
}
