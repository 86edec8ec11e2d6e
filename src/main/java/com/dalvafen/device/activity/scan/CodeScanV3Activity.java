/*
 * Camera code-scan screen that decodes QR codes and also keeps live snapshots of nearby devices
 * from LAN, Wi-Fi and Bluetooth scan services. A scanned ID can then be matched to a nearby device
 * and sent to the matching add flow. initData starts the three services and requests camera and
 * location permissions. checkPermissionAndToggle binds the Bluetooth service when Bluetooth is on,
 * and the LAN and Wi-Fi services only when GPS, both permissions and Wi-Fi are all available; it
 * records each missing item on a stack that showNoGrantedDialog pops one dialog at a time.
 * Observers copy service results into three collections that handleIDResult reads, and
 * mHandleDataToggle freezes them while another screen is open.
 */
package com.dalvafen.device.activity.scan;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;

import com.chenenyu.router.annotation.Route;
import com.google.gson.JsonSyntaxException;
import com.google.zxing.Result;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.activity.common.ConfirmScanDeviceV3Activity;
import com.dalvafen.device.activity.discover.AddCommonDeviceActivity;
import com.dalvafen.device.activity.discover.AddCommonDeviceV3Activity;
import com.dalvafen.device.pojo.LanDeviceInfo;
import com.dalvafen.device.pojo.WifiListInfo;
import com.dalvafen.device.pojo.WifiScanInfo;
import com.dalvafen.device.pojo.task.TutkQRCodeInfo;
import com.dalvafen.device.receiver.bluetooth.JABluetoothManager;
import com.dalvafen.device.service.BlueToothScanService;
import com.dalvafen.device.service.LanScanService;
import com.dalvafen.device.task.wifi.WifiScanService;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.device.DeviceStaticInfo;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.utils.GPSUtil;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 新的扫码界面
 */
@Route("com.dalvafen.device.activity.scan.CodeScanV3Activity")
public class CodeScanV3Activity extends CodeScanV2Activity {

    private static final String TAG = "CodeScanV3Activity";
    /**
     * Request code for the single runtime-permission request made in initData;
     * onRequestPermissionsResult ignores results carrying any other code.
     */
    private static final int PERMISSIONS_REQUEST = 0x1001;
    /**
     * Codes pushed onto mPermissionAndToggle for each missing radio, setting or permission;
     * showNoGrantedDialog switches on them to pick a dialog, so they only need to differ from one
     * another.
     */
    private static final int TOGGLE_BLUETOOTH = 1;
    private static final int TOGGLE_WIFI = 1 << 1;
    private static final int PERMISSION_CAMERA = 1 << 2;
    private static final int PERMISSION_LOCATION = 1 << 3;
    private static final int TOGGLE_GPS = 12;

    /**
     * what values for mHandler messages: the LAN observer posts a converted device list under the
     * update code, and posts the clear code when the service reports state -7.
     */
    private static final int MESSAGE_UPDATE_LAN_DEVICE_LIST = 0x1101;
    private static final int MESSAGE_CLEAR_LAN_DEVICE_LIST = 0x1111;

    /**
     * Delay before the first decoded result is parsed; parseResult shows loading for this long,
     * then calls itself again.
     */
    private static final long FIRST_DELAY_TIME_MS = 3000L;

    /**
     * Intent extra keys this screen puts on launches of ConfirmScanDeviceV3Activity: a Wi-Fi
     * ScanResult, the two share-code tokens, and the flag marking an ID-mode add.
     */
    public static final String BUNDLE_WIFI_SCAN_RESULT = "bundle_wifi_scan_result";
    public static final String BUNDLE_SHARE_TOKEN = "bundle_share_token";
    public static final String BUNDLE_SHARE_TOKEN2 = "bundle_share_token2";
    public static final String BUNDLE_ID_MODE = "bundle_id_mode";

    /**
     * While false, all three scan observers drop updates and onQRCodeNotFound does nothing; it is
     * cleared whenever another screen is started and set again in onResume, so the lists keep the
     * state they had when the user left.
     */
    private AtomicBoolean mHandleDataToggle;
    /**
     * Missing items recorded by checkPermissionAndToggle(true); showNoGrantedDialog pops one per
     * call, so the item pushed last is shown first.
     */
    private Stack<Integer> mPermissionAndToggle;

    private LanScanService mLanScanService;
    private WifiScanService mWifiScanService;
    private BlueToothScanService mBtScanService;
    private JABluetoothManager mBluetoothManager;
    private WifiManager mWifiManager;
    private Observer mLanScanObserver;
    private Observer mWifiScanObserver;
    private Observer mBtScanObserver;
    private ServiceConnection mLanScanConnection;
    private ServiceConnection mWifiScanConnection;
    private ServiceConnection mBtScanConnection;
    private Handler mHandler;
    private CommonTipDialog mWifiDialog;
    private CommonTipDialog mBtDialog;
    private CommonTipDialog mGpsDialog;
    private CommonTipDialog mCameraDialog;

    /**
     * Grant state keyed by permission name, starting with camera and coarse location at false;
     * checkPermissionAndToggle ANDs every value to decide whether all are granted.
     */
    private Map<String, Boolean> mPermissionResult;
    /**
     * Nearby LAN devices keyed by device ID and also by the ID DeviceTool.getEseeIdFromSSID
     * derives from it, so handleIDResult finds scanned content under either form; written only
     * from mHandler messages.
     */
    private Map<String, LanDeviceInfo> mLanDeviceInfoMaps;
    /**
     * Latest access-point list and Bluetooth devices, each replaced wholesale on an observer
     * update and matched by substring in handleIDResult.
     */
    private List<ScanResult> mWifiScanResults;
    private List<BluetoothDevice> mBluetoothDevices;
    /**
     * Bit set rebuilt by checkPermissionAndToggle: it starts at 0xF and loses 0x8 when Bluetooth
     * is off, 0x1 when GPS is off, 0x2 when a permission is missing and 0x4 when Wi-Fi is off;
     * execTask treats any value other than 0xF as something still missing.
     */
    private byte mBindService;

    /**
     * Set by the first parseResult call; after that, results skip handleShareScan and go straight
     * to the base parser.
     */
    private boolean mIsFirst;
    /**
     * Set on a back press so onDestroy also stops the three scan services; otherwise they stay
     * started after this screen is gone.
     */
    private boolean mStopServices;
    /**
     * Light and album buttons are ignored until 1500 ms after the preview surface is created.
     */
    private boolean mCanClicked;
    /**
     * Set when an add or share screen is launched, so onResume restarts preview and decoding once
     * on return.
     */
    private boolean mShouldRestartScan;
    /**
     * 首次延迟加载结束时置位，用于忽略该次 loading 的关闭回调
     */
    private boolean mLoadingFirstDismiss;
    /**
     * While false, parseResult drops every result; cleared when a blocking dialog is shown or an
     * album image comes back, and set again when nothing is pending or 1000 ms after a decode with
     * isFromScan false.
     */
    private boolean mCanScanCode = true;

    /**
     * Builds the shared state, starts the three scan services and begins the permission flow;
     * onCreate calls it before initView. The services are started as well as bound later, so
     * unbinding in onDestroy does not by itself end them. If either permission is missing, the
     * result reaches checkPermissionAndToggle through onRequestPermissionsResult; otherwise
     * checkPermissionAndToggle is called here directly.
     */
    @SuppressLint("HandlerLeak")
    private void initData() {
        mHandleDataToggle = new AtomicBoolean(true);
        mPermissionAndToggle = new Stack<>();
        // Created without a Looper argument, the handler runs on the thread that ran onCreate, the
        // main thread, and all changes to the LAN map go through its messages.
        mHandler = new Handler() {

            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                int type = msg.what;
                switch (type) {
                    case MESSAGE_CLEAR_LAN_DEVICE_LIST:
                        if (null != mLanDeviceInfoMaps) {
                            mLanDeviceInfoMaps.clear();
                        }
                        break;
                    case MESSAGE_UPDATE_LAN_DEVICE_LIST:
                        // Each device is stored under its own ID and, when one can be derived,
                        // under the ID from DeviceTool.getEseeIdFromSSID, so one device may sit
                        // under two keys.
                        if (null != msg.obj && mLanDeviceInfoMaps != null) {
                            // A failed cast or lookup stops this update part way; entries already
                            // put stay in the map.
                            try {
                                List<LanDeviceInfo> lanDeviceInfos = (List<LanDeviceInfo>) msg.obj;
                                for (LanDeviceInfo info : lanDeviceInfos) {
                                    if (!TextUtils.isEmpty(info.getDeviceID())) {
                                        mLanDeviceInfoMaps.put(info.getDeviceID(), info);
                                    }
                                    String ssid = DeviceTool.getEseeIdFromSSID(info.getDeviceID());
                                    if (!TextUtils.isEmpty(ssid)) {
                                        mLanDeviceInfoMaps.put(ssid, info);
                                    }
                                }
                            } catch (Exception ignore) {

                            }
                        }
                    default:
                        break;
                }
            }
        };
        // Taken from the application context, so the manager holds no reference to this activity.
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mBluetoothManager = JABluetoothManager.instance(this);
        mBluetoothManager.init(true);
        mPermissionResult = new HashMap<>();
        // Both entries start false and are set true below only when already granted, so a pending
        // request leaves them false until its result arrives.
        mPermissionResult.put(Manifest.permission.CAMERA, false);
        mPermissionResult.put(Manifest.permission.ACCESS_COARSE_LOCATION, false);
        startService(new Intent(this, LanScanService.class));
        startService(new Intent(this, BlueToothScanService.class));
        startService(new Intent(this, WifiScanService.class));


        List<String> tempPermissions = new ArrayList<>();

        boolean hasCameraPermission = PermissionUtil.isHasCameraPermission(this);
        if (!hasCameraPermission) {
            tempPermissions.add(Manifest.permission.CAMERA);
        } else {
            mPermissionResult.put(Manifest.permission.CAMERA, true);
        }

        boolean hasLocationPermission = PermissionUtil.isHasLocationPermission(this);
        if (!hasLocationPermission) {
            tempPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        } else {
            mPermissionResult.put(Manifest.permission.ACCESS_COARSE_LOCATION, true);
        }

        if (tempPermissions.size() > 0) {
            PermissionUtil.requestPermissions(this, tempPermissions.toArray(new String[0]),
                    PERMISSIONS_REQUEST);
        } else {
            checkPermissionAndToggle(true);
        }
    }

    /**
     * Binds WifiScanService at most once at a time: a non-null observer means a binding is active,
     * and the disconnect callbacks null it so a later checkPermissionAndToggle can bind again. The
     * list is created or emptied before the observer exists, because both the observer and
     * onServiceConnected write into it.
     */
    private void bindScanWifiDevice() {
        if (mWifiScanObserver != null) {
            return;
        }
        if (mWifiScanResults == null) {
            mWifiScanResults = new ArrayList<>();
        } else {
            mWifiScanResults.clear();
        }
        mWifiScanObserver = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                // Updates are ignored while another screen is on top, so the list keeps the state
                // it had when the user left.
                if (!mHandleDataToggle.get()) {
                    return;
                }
                if (arg instanceof WifiScanInfo) {
                    if (mWifiScanResults != null) {
                        mWifiScanResults.clear();
                        List<ScanResult> tempList = ((WifiScanInfo) arg).getApList();
                        if (tempList != null) {
                            mWifiScanResults.addAll(tempList);
                        }
                    }
                }
            }
        };
        mWifiScanConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder service) {
                Log.d(TAG, "wifi onServiceConnected: " + componentName.getClassName() + "\t" + componentName.getPackageName());
                if (service instanceof WifiScanService.ServiceBinder) {
                    // A connection that finds mWifiScanService already set skips startScan; the
                    // disconnect callbacks null it, so a rebind scans again.
                    boolean isFirstBind = mWifiScanService == null;
                    mWifiScanService = ((WifiScanService.ServiceBinder) service).getService();
                    mWifiScanService.addObserver(mWifiScanObserver);
                    // Turns off the service's auto-open-Wi-Fi setting while this screen is bound.
                    if (mWifiScanService.isAutoOpenWifi()){
                        mWifiScanService.setAutoOpenWifi(false);
                    }
                    // Seeds the list with the service's current results, so a match is possible
                    // before the first observer notification.
                    WifiScanInfo wifiScanInfo = mWifiScanService.getWifiScanInfo();
                    List<ScanResult> tempList = wifiScanInfo.getApList();
                    if (null != tempList && mWifiScanResults != null) {
                        mWifiScanResults.clear();
                        mWifiScanResults.addAll(tempList);
                    }
                    if (isFirstBind) {
                        mWifiScanService.startScan();
                    }
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                Log.d(TAG, "wifi onServiceDisconnected: " + componentName.getClassName() + "\t" + componentName.getPackageName());
                // Clearing all three lets the guard in bindScanWifiDevice pass on the next
                // checkPermissionAndToggle.
                mWifiScanObserver = null;
                mWifiScanConnection = null;
                mWifiScanService = null;
            }

            @Override
            public void onBindingDied(ComponentName componentName) {
                Log.d(TAG, "wifi onBindingDied: " + componentName.getClassName() + "\t" + componentName.getPackageName());
                mWifiScanObserver = null;
                mWifiScanConnection = null;
                mWifiScanService = null;
            }
        };
        Intent wifiIntent = new Intent(this, WifiScanService.class);
        bindService(wifiIntent, mWifiScanConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Same single-binding scheme as bindScanWifiDevice, here for BlueToothScanService; it runs as
     * soon as Bluetooth is on, without waiting for GPS, Wi-Fi or permissions.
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
            public void update(Observable o, Object arg) {
                if (!mHandleDataToggle.get()) {
                    return;
                }
                // The service reports a map of devices; only its values are kept, and they replace
                // the previous list.
                if (arg instanceof HashMap) {
                    HashMap<String, BluetoothDevice> lanDeviceInfos = (HashMap<String, BluetoothDevice>) arg;
                    mBluetoothDevices.clear();
                    mBluetoothDevices.addAll(lanDeviceInfos.values());
                }
            }
        };
        mBtScanConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                Log.d(TAG, "bt onServiceConnected: " + componentName.getClassName() + "\t" + componentName.getPackageName());
                if (iBinder instanceof BlueToothScanService.BluetoothScanBinder) {
                    boolean isFirstBind = mBtScanService == null;
                    mBtScanService = ((BlueToothScanService.BluetoothScanBinder) iBinder).getService(CodeScanV3Activity.this);
                    mBtScanService.addObserver(mBtScanObserver);
                    // Seeds the list from the service's current map; after that, only the first
                    // connection starts a scan.
                    if (mBluetoothDevices != null) {
                        mBluetoothDevices.clear();
                        HashMap<String, BluetoothDevice> tempMap = mBtScanService.getBluetoothDeviceHashMap();
                        mBluetoothDevices.addAll(tempMap.values());
                    }
                    if (isFirstBind) {
                        mBtScanService.startScan();
                    }
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                Log.d(TAG, "bt onServiceDisconnected: " + componentName.getClassName() + "\t" + componentName.getPackageName());
                mBtScanService = null;
                mBtScanObserver = null;
                mBtScanConnection = null;
            }

            @Override
            public void onBindingDied(ComponentName componentName) {
                Log.d(TAG, "bt onBindingDied: " + componentName.getClassName() + "\t" + componentName.getPackageName());
                mBtScanService = null;
                mBtScanObserver = null;
                mBtScanConnection = null;
            }
        };
        Intent wifiIntent = new Intent(this, BlueToothScanService.class);
        bindService(wifiIntent, mBtScanConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Binds LanScanService at most once at a time, like the Wi-Fi binding. Its observer never
     * touches the map directly: it converts the reported entries and posts them to mHandler, which
     * makes every write to mLanDeviceInfoMaps.
     */
    private void bindScanLanDevice() {
        if (mLanScanObserver != null) {
            return;
        }
        if (mLanDeviceInfoMaps == null) {
            mLanDeviceInfoMaps = new HashMap<>();
        } else {
            mLanDeviceInfoMaps.clear();
        }
        mLanScanObserver = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                if (!mHandleDataToggle.get()) {
                    return;
                }
                if (arg instanceof HashMap) {
                    try {
                        HashMap lanDeviceInfos = (HashMap) arg;
                        List<LanDeviceInfo> deviceInfos = new ArrayList<>();
                        for (Map.Entry deviceEntry : (Set<Map.Entry>) lanDeviceInfos.entrySet()) {
                            // convertToLanDeviceInfo returns null for entries it cannot convert,
                            // and those are skipped; an empty result posts nothing, so the map
                            // keeps earlier devices.
                            LanDeviceInfo device = AddCommonDeviceActivity.convertToLanDeviceInfo(deviceEntry.getValue());
                            if (device == null) {
                                continue;
                            }
                            deviceInfos.add(device);
                        }
                        if (mHandler != null && !deviceInfos.isEmpty()) {
                            Message message = Message.obtain();
                            message.what = MESSAGE_UPDATE_LAN_DEVICE_LIST;
                            message.obj = deviceInfos;
                            mHandler.sendMessage(message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (arg instanceof Integer) {
                    // Integer notifications other than -7 are ignored; -7 posts a clear of the
                    // map.
                    int state = (int) arg;
                    if (state == -7) {
                        if (mHandler != null) {
                            Message message = Message.obtain();
                            message.what = MESSAGE_CLEAR_LAN_DEVICE_LIST;
                            mHandler.sendMessage(message);
                        }
                    }
                }
            }
        };
        mLanScanConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                Log.d(TAG, "lan onServiceConnected: " + componentName.getClassName() + "\t" + componentName.getPackageName());
                if (iBinder instanceof LanScanService.LanScanBinder) {
                    boolean isFirstBind = mLanScanService == null;
                    mLanScanService = ((LanScanService.LanScanBinder) iBinder).getService();
                    mLanScanService.addObserver(mLanScanObserver);
                    // Turns off auto opening of Wi-Fi. On a connection with no service reference
                    // yet, it also starts the service's scan unless it is already running.
                    if (mLanScanService.isAutoOpenWifi()){
                        mLanScanService.setAutoOpenWifi(false);
                    }
                    if (isFirstBind && !mLanScanService.isIsstart()) {
                        mLanScanService.setIsstart(true);
                    }
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                Log.d(TAG, "lan onServiceDisconnected: " + componentName.getClassName() + "\t" + componentName.getPackageName());
                mLanScanService = null;
                mLanScanObserver = null;
                mLanScanConnection = null;
            }

            @Override
            public void onBindingDied(ComponentName componentName) {
                Log.d(TAG, "lan onBindingDied: " + componentName.getClassName() + "\t" + componentName.getPackageName());
                mLanScanService = null;
                mLanScanObserver = null;
                mLanScanConnection = null;
            }
        };
        Intent lanIntent = new Intent(this, LanScanService.class);
        bindService(lanIntent, mLanScanConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Guarded on the connection, which is non-null only between binding and a disconnect. The
     * observer is removed before unbinding so the service stops notifying this activity; then all
     * three references are cleared so a later bind can go ahead.
     */
    private void unbindScanLanDevice() {
        if (mLanScanConnection != null) {
            mLanScanService.removeObserver(mLanScanObserver);
            unbindService(mLanScanConnection);
            mLanScanService = null;
            mLanScanConnection = null;
            mLanScanObserver = null;
        }
    }

    /**
     * Bluetooth counterpart of unbindScanLanDevice, with the same order and clearing.
     */
    private void unbindScanBtDevice() {
        if (mBtScanConnection != null) {
            mBtScanService.removeObserver(mBtScanObserver);
            unbindService(mBtScanConnection);
            mBtScanService = null;
            mBtScanConnection = null;
            mBtScanObserver = null;
        }
    }

    /**
     * Wi-Fi counterpart of unbindScanLanDevice, with the same order and clearing.
     */
    private void unbindScanWifiDevice() {
        if (mWifiScanConnection != null) {
            mWifiScanService.removeObserver(mWifiScanObserver);
            unbindService(mWifiScanConnection);
            mWifiScanService = null;
            mWifiScanConnection = null;
            mWifiScanObserver = null;
        }
    }

    /**
     * Recomputes mBindService from the current Bluetooth, GPS, permission and Wi-Fi state and
     * binds whatever is allowed. When shouldRecode is true, each missing item is also pushed in
     * the order Bluetooth, GPS, Wi-Fi, location, camera, so the camera dialog comes first and the
     * Bluetooth dialog last. Example: with Bluetooth and Wi-Fi off and the rest fine, 0xF & 0x7 &
     * 0xB = 0x3, so neither LAN nor Wi-Fi is bound.
     */
    private void checkPermissionAndToggle(boolean shouldRecode) {
        mBindService = 0xF;
        if (mBluetoothManager != null) {
            if (!mBluetoothManager.isEnabled()) {
                if (shouldRecode && mPermissionAndToggle != null) {
                    mPermissionAndToggle.push(TOGGLE_BLUETOOTH);
                }
                mBindService &= 0x7;
            } else {
                bindScanBtDevice();
            }
        }

        boolean isEnableGps = GPSUtil.isEnabled(this);
        if (!isEnableGps) {
            if (shouldRecode && mPermissionAndToggle != null) {
                mPermissionAndToggle.push(TOGGLE_GPS);
            }
            mBindService &= 0xE;
        }

        boolean isAllPermission = true;
        if (mPermissionResult != null) {
            // Permissions are read again from the system here, so the values stored by
            // onRequestPermissionsResult are overwritten with the current grant state.
            mPermissionResult.put(Manifest.permission.CAMERA, PermissionUtil.isHasCameraPermission(this));
            mPermissionResult.put(Manifest.permission.ACCESS_COARSE_LOCATION,
                    PermissionUtil.isHasLocationPermission(this));
            // A single false value leaves isAllPermission false.
            for (Map.Entry<String, Boolean> entry : mPermissionResult.entrySet()) {
                isAllPermission &= entry.getValue();
            }
            if (!isAllPermission) {
                mBindService &= 0xD;
            }
        }

        if (mWifiManager != null && !mWifiManager.isWifiEnabled()) {
            if (shouldRecode && mPermissionAndToggle != null) {
                mPermissionAndToggle.push(TOGGLE_WIFI);
            }
            mBindService &= 0xB;
        }

        if (!isAllPermission) {
            try {

                if (!mPermissionResult.get(Manifest.permission.ACCESS_COARSE_LOCATION)
                        && shouldRecode && mPermissionAndToggle != null) {
                    mPermissionAndToggle.push(PERMISSION_LOCATION);
                }

                if (!mPermissionResult.get(Manifest.permission.CAMERA)
                        && shouldRecode && mPermissionAndToggle != null) {
                    mPermissionAndToggle.push(PERMISSION_CAMERA);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // LAN and Wi-Fi scanning need all three low bits (GPS, permissions, Wi-Fi); the Bluetooth
        // bit 0x8 plays no part here.
        if ((mBindService & 0x7) == 0x7) {
            bindScanLanDevice();
            bindScanWifiDevice();
        }
    }

    /**
     * mExecScanLanTask is set false before super.onCreate, so any read of it during the base setup
     * already sees false. initData runs before initView, so the handler, toggles and maps exist
     * before later callbacks use them.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.mExecScanLanTask = false;
        super.onCreate(savedInstanceState);

        initData();
        initView();
    }

    private void initView() {
        mCommonTitleTv.setText(SrcStringManager.SRC_adddevice_scan_code_add);
        mNotFoundTv.setText(getSourceString(SrcStringManager.SRC_adddevice_not_find_other));
    }

    /**
     * Turns observer updates back on after returning from a launched screen, and restarts decoding
     * once if an add or share launch asked for it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mHandleDataToggle.set(true);
        if (mShouldRestartScan) {
            restartPreviewAndDecode();
            mShouldRestartScan = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Unbinds first, while the service references are still set, then drops the lists. The
     * services are stopped only after a back press. Pending handler messages and delayed runnables
     * are removed so none run after destruction, and any open dialog is dismissed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindScanLanDevice();
        unbindScanBtDevice();
        unbindScanWifiDevice();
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
        if (mStopServices) {
            stopService(new Intent(this, LanScanService.class));
            stopService(new Intent(this, BlueToothScanService.class));
            stopService(new Intent(this, WifiScanService.class));
        }
        if (mWifiDialog != null) {
            if (mWifiDialog.isShowing()) {
                mWifiDialog.dismiss();
            }
            mWifiDialog = null;
        }
        if (mBtDialog != null) {
            if (mBtDialog.isShowing()) {
                mBtDialog.dismiss();
            }
            mBtDialog = null;
        }
        if (mGpsDialog != null) {
            if (mGpsDialog.isShowing()) {
                mGpsDialog.dismiss();
            }
            mGpsDialog = null;
        }
        if (mCameraDialog != null) {
            if (mCameraDialog.isShowing()) {
                mCameraDialog.dismiss();
            }
            mCameraDialog = null;
        }
        mWifiManager = null;
        if (mPermissionResult != null) {
            mPermissionResult.clear();
            mPermissionResult = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mPermissionAndToggle != null) {
            mPermissionAndToggle.clear();
            mPermissionAndToggle = null;
        }
    }

    @Override
    protected boolean onBackClicked() {
        mStopServices = true;
        return super.onBackClicked();
    }

    /**
     * Goes through onBackClicked so mStopServices is set before the inherited back handling runs.
     */
    @Override
    public void onBackPressed() {
        onBackClicked();
        super.onBackPressed();
    }

    /**
     * Records only results of PERMISSIONS_REQUEST that have non-empty arrays, storing each
     * permission by name; then it checks the state again and pushes the missing items.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSIONS_REQUEST
                && grantResults.length > 0
                && permissions.length > 0) {
            for (int ii = 0, len = grantResults.length; ii < len; ii++) {
                mPermissionResult.put(permissions[ii], grantResults[ii] == PackageManager.PERMISSION_GRANTED);
            }
            checkPermissionAndToggle(true);
        }
    }

    /**
     * When any mBindService bit is missing, one pending dialog is shown; if none is pending, the
     * state is checked again without pushing, so a repeat run does not queue the dialogs twice.
     * Then each bound service's scan is started, and unbound services are null and skipped.
     */
    @Override
    protected void execTask() {
        super.execTask();
        if (mBindService != 0xF) {
            if (showNoGrantedDialog()) {
                checkPermissionAndToggle(false);
            }
        }
        if (null != mLanScanService) {
            if (!mLanScanService.isIsstart()) {
                mLanScanService.setIsstart(true);
            }
        }

        if (null != mBtScanService) {
            mBtScanService.startScan();
        }

        if (null != mWifiScanService) {
            mWifiScanService.startScan();
        }
    }

    /**
     * With Wi-Fi switched off, the Wi-Fi dialog is shown and decoding restarted instead of adding.
     * Otherwise the SSID and the whole ScanResult go to the confirm screen, and observer updates
     * pause.
     */
    private void goToWifiAdd(ScanResult result) {
        if (mWifiManager != null && !mWifiManager.isWifiEnabled()) {
            showNoWifiPermissionDialog();
            restartPreviewAndDecode();
            return;
        }
        Intent intent = new Intent(this,  ConfirmScanDeviceV3Activity.class);
        intent.putExtra("key_content_data", result.SSID);
        intent.putExtra("key_wired_mode", false);
        intent.putExtra(BUNDLE_WIFI_SCAN_RESULT, result);
        startActivity(intent);
        mHandleDataToggle.set(false);
    }

    /**
     * ID mode skips the Wi-Fi check. Non-ID mode needs Wi-Fi on and otherwise returns early
     * without setting mShouldRestartScan, because decoding was already restarted directly. Both
     * launches pause updates and mark decoding for a restart in onResume.
     */
    @Override
    protected void goToAdd(boolean isIDMode, String content, boolean wiredMode) {
        Log.e(TAG, isIDMode + "\t" + content + "\t" + wiredMode);
        if (isIDMode) {
            Intent intent = new Intent(this,  ConfirmScanDeviceV3Activity.class);
            intent.putExtra(BUNDLE_ID_MODE, true);
            intent.putExtra("key_content_data", content);
            startActivity(intent);
            mHandleDataToggle.set(false);
        } else {
            if (mWifiManager != null && !mWifiManager.isWifiEnabled()) {
                showNoWifiPermissionDialog();
                restartPreviewAndDecode();
                return;
            }
            Intent intent = new Intent(this,  ConfirmScanDeviceV3Activity.class);
            intent.putExtra("key_content_data", content);
            intent.putExtra("key_wired_mode", wiredMode);
            startActivity(intent);
            mHandleDataToggle.set(false);
        }
        mShouldRestartScan = true;
    }

    /**
     * The first result that handleShareScan does not take is held back: loading shows for
     * FIRST_DELAY_TIME_MS, then the runnable marks that dismiss as its own and calls parseResult
     * again. On that call mIsFirst is true, so the result goes to the base parser. Because the
     * condition short-circuits on mIsFirst, handleShareScan is tried only until the first hold.
     */
    @Override
    protected void parseResult(String resultInfo, boolean isFromScan) {
        Log.e(TAG, "parseResult: " + resultInfo + "\t" + isFromScan + "\t" + mIsFirst);
        if (!mCanScanCode) {
            return;
        }
        if (mIsFirst || !handleShareScan(resultInfo, isFromScan)) {
            if (!mIsFirst) {
                mIsFirst = true;
                // 首次解析前先延迟显示 loading，结束后再重新解析
                showLoading(false);
                if (mHandler != null) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mLoadingFirstDismiss = true;
                            dismissLoading();
                            parseResult(resultInfo, isFromScan);
                        }
                    }, FIRST_DELAY_TIME_MS);
                }
            } else {
                super.parseResult(resultInfo, isFromScan);
            }
        }
    }

    /**
     * Looks up decodeResult through the device API and keeps the request tag in mHttpTag while it
     * is outstanding; onLoadingDismiss uses a non-zero tag to restart decoding. The callback
     * clears the tag and then posts the UI work to mHandler. A result code of 1 with data adds the
     * device by serial number in ID mode; any failure restarts decoding and shows a toast that
     * includes the server's error description when data came back.
     */
    @Override
    protected void getDeviceInfo(String decodeResult) {
        showLoading();
        mHttpTag = OpenAPIManager.getInstance().getDeviceController().getDeviceInfo(decodeResult,
                DeviceStaticInfo.class,
                new JAResultListener<Integer, DeviceStaticInfo>() {
                    @Override
                    public void onResultBack(final Integer integer,
                                             final DeviceStaticInfo deviceStaticInfo,
                                             IOException e) {
                        mHttpTag = 0;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                                if (integer == 1) {
                                    if (deviceStaticInfo != null) {
                                        String deviceId = deviceStaticInfo.getSn();
                                        if (deviceStaticInfo.getChannel_count() == 1) {
                                            goToAdd(true, deviceId, false);
                                        } else {
                                            goToAdd(true, deviceId, false);
                                        }
                                    } else {
                                        restartPreviewAndDecode();
                                        showToast(getSourceString(SrcStringManager.SRC_addDevice_add_failure));
                                    }
                                } else {
                                    restartPreviewAndDecode();
                                    if (deviceStaticInfo != null) {
                                        showToast(getSourceString(SrcStringManager.SRC_addDevice_add_failure)
                                                + "(" + deviceStaticInfo.getError_description() + ")");
                                    } else {
                                        showToast(getSourceString(SrcStringManager.SRC_addDevice_add_failure));
                                    }
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Scores where content was found: a LAN map key adds 1, a Bluetooth name substring adds 2, and
     * an SSID substring adds 4, taking the first match in each list. Any Bluetooth hit wins, Wi-Fi
     * alone opens the Wi-Fi flow, and LAN alone or LAN with Wi-Fi adds from the LAN data. Returns
     * 1 when a screen was launched, -1 when only an ID add would work but isSupportAddViaID is
     * false, and 0 otherwise. Example: LAN and Wi-Fi match with no Bluetooth gives 1 + 4 = 5.
     */
    @Override
    protected int handleIDResult(String content) {
        byte lastResult = 0;
        boolean isWifiID = false;
        boolean isBtID = false;

        ScanResult lastWifiResult = null;
        BluetoothDevice lastBluetoothDevice = null;

        if (mLanDeviceInfoMaps != null && mLanDeviceInfoMaps.containsKey(content)) {
            lastResult += 1;
        }

        if (mWifiScanResults != null){
            for (ScanResult wifiResult : mWifiScanResults) {
                if (wifiResult.SSID.contains(content)) {
                    isWifiID = true;
                    lastWifiResult = wifiResult;
                    lastResult += 1 << 2;
                    break;
                }
            }
        }

        if (mBluetoothDevices != null) {
            for (BluetoothDevice bluetoothDevice : mBluetoothDevices) {
                String name = bluetoothDevice.getName();
                if (name != null && name.contains(content)) {
                    isBtID = true;
                    lastBluetoothDevice = bluetoothDevice;
                    lastResult += 1 << 1;
                    break;
                }
            }
        }
        switch (lastResult) {
            case 6:
            case 7:
            case 3:
            case 2:
                if (isBtID) {
                    goToBluetoothAdd(lastBluetoothDevice);
                    return 1;
                }
                break;
            case 4:
                if (isWifiID) {
                    goToWifiAdd(lastWifiResult);
                    return 1;
                }
                break;
            case 1:
                LanDeviceInfo info = mLanDeviceInfoMaps.get(content);
                if (info != null) {
                    if (isSupportAddViaID) {
                        goToAdd(true, info.getDeviceID(), true);
                        return 1;
                    } else {
                        return -1;
                    }
                }
                break;
            case 5:
                LanDeviceInfo info2 = mLanDeviceInfoMaps.get(content);
                if (info2 != null) {
                    // A one-channel device is added in non-ID mode with wired set; a multi-channel
                    // device needs ID mode.
                    if (info2.getChannelCount() == 1) {
                        goToAdd(false, info2.getDeviceID(), true);
                    } else {
                        if (!isSupportAddViaID) {
                            return -1;
                        } else {
                            goToAdd(true, info2.getDeviceID(), true);
                        }
                    }
                    return 1;
                }
                break;
            default:
                break;
        }
        Log.d(TAG, "handleIDResult: " + lastResult);
        return 0;
    }

    /**
     * Attaches the user Wi-Fi list only when the Wi-Fi service is bound; otherwise the list extra
     * is null.
     */
    private void goToBluetoothAdd(BluetoothDevice device) {
        WifiListInfo wifiList = null;
        if (mWifiScanService != null) {
            wifiList = new WifiListInfo();
            wifiList.setUserWifiList(mWifiScanService.getWifiScanInfo().getUserList());
        }
        Intent intent = new Intent(this,  ConfirmScanDeviceV3Activity.class);
        intent.putExtra("key_content_data", device.getName());
        intent.putExtra("key_bundle_bluetooth_device", device);
        intent.putExtra("INTENT_WIFI_LIST", wifiList);
        startActivity(intent);
        mHandleDataToggle.set(false);
    }

    /**
     * Returns true only when resultInfo parses as JSON into a TutkQRCodeInfo; a syntax error or a
     * null parse returns false, so the caller can handle the code another way. A parsed code logs
     * an add event and opens the confirm screen with the info.
     */
    @Override
    protected boolean handleTutkQRCodeInfo(String resultInfo) {
        TutkQRCodeInfo info = null;
        try {
            info = JAGson.getInstance().fromJson(resultInfo, TutkQRCodeInfo.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (info == null) {
            return false;
        } else {

            HashMap<String, Object> addEventMap = new HashMap<>();
            addEventMap.put("ScanAddType", 5);//设备添加方式
            ApplicationHelper.getLogEventListener().addData("AddDevice", addEventMap);

            Intent intent = new Intent(this,  ConfirmScanDeviceV3Activity.class);
            intent.putExtra("key_code_data", info);
            startActivity(intent);
            mHandleDataToggle.set(false);
            return true;
        }
    }

    /**
     * Built once and reused. Confirm opens the system Bluetooth settings; cancel, or a dismiss
     * without confirm, pops the next pending item through showNoGrantedDialog, so the dialogs
     * follow one another.
     */
    private void showNoBluetoothDialog() {
        if (mBtDialog == null) {
            mBtDialog = new CommonTipDialog(this);
            mBtDialog.show();
            mBtDialog.mTitleTv.setText(SrcStringManager.SRC_access_bluetooth);
            mBtDialog.mTitleTv.setVisibility(View.VISIBLE);
            mBtDialog.mContentTv.setText(SrcStringManager.SRC_addDevice_allow_bluetooth);
            mBtDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
            mBtDialog.mConfirmBtn.setText(SrcStringManager.SRC_confirm);
            mBtDialog.setTitleTopMargin(17);
            mBtDialog.setContentMargins(18, 32, 18, 36);
            mBtDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View view) {
                    Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                    startActivity(intent);
                }

                @Override
                public void cancel(View view) {
                    showNoGrantedDialog();
                }

                @Override
                public void dismiss(boolean confirmed) {
                    if (!confirmed) {
                        showNoGrantedDialog();
                    }
                }
            });
        }
        if (!mBtDialog.isShowing()) {
            mBtDialog.show();
        }
    }

    /**
     * Same pattern as the Bluetooth dialog, opening the Wi-Fi settings on confirm.
     */
    private void showNoWifiPermissionDialog() {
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
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    startActivity(intent);
                }

                @Override
                public void cancel(View view) {
                    showNoGrantedDialog();
                }

                @Override
                public void dismiss(boolean confirmed) {
                    if (!confirmed) {
                        showNoGrantedDialog();
                    }
                }
            });
        }
        if (!mWifiDialog.isShowing()) {
            mWifiDialog.show();
        }
    }

    /**
     * Unlike the Bluetooth and Wi-Fi dialogs, the listener is set on every call; confirm calls
     * PermissionUtil.gotoPermissionPage.
     */
    private void showNoCameraPermissionDialog() {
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
        mCameraDialog.setClickListener(new CommonTipDialog.ClickListener() {
            @Override
            public void confirm(View view) {
                PermissionUtil.gotoPermissionPage(CodeScanV3Activity.this);
            }

            @Override
            public void cancel(View view) {
                showNoGrantedDialog();
            }

            @Override
            public void dismiss(boolean confirmed) {
                if (!confirmed) {
                    showNoGrantedDialog();
                }
            }
        });
        if (!mCameraDialog.isShowing()) {
            mCameraDialog.show();
        }
    }

    /**
     * Shared by the GPS-off and location-permission cases. The listener is replaced on every call
     * so confirm uses the current isGpsClose: it opens the location source settings when GPS is
     * off and the permission page otherwise.
     */
    private void showNoGpsPermissionDialog(boolean isGpsClose) {
        if (mGpsDialog == null) {
            mGpsDialog = new CommonTipDialog(this);
            mGpsDialog.show();
            mGpsDialog.mTitleTv.setText(SrcStringManager.SRC_adddevice_turn_on_gps);
            mGpsDialog.mTitleTv.setVisibility(View.VISIBLE);
            mGpsDialog.mContentTv.setText(SrcStringManager.SRC_adddevice_turn_on_gps_prompt);
            mGpsDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
            mGpsDialog.mConfirmBtn.setText(SrcStringManager.SRC_confirm);
            mGpsDialog.setTitleTopMargin(17);
            mGpsDialog.setContentMargins(8, 33, 8, 36);
        }
        mGpsDialog.setClickListener(new CommonTipDialog.ClickListener() {
            @Override
            public void confirm(View view) {
                if (isGpsClose) {
                    Intent toLocationSource = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(toLocationSource);
                } else {
                    PermissionUtil.gotoPermissionPage(CodeScanV3Activity.this);
                }
            }

            @Override
            public void cancel(View view) {
                showNoGrantedDialog();
            }

            @Override
            public void dismiss(boolean confirmed) {
                if (!confirmed) {
                    showNoGrantedDialog();
                }
            }
        });
        if (!mGpsDialog.isShowing()) {
            mGpsDialog.show();
        }
    }

    /**
     * Passes both tokens to the confirm screen; autoClose decides whether onResume restarts
     * decoding.
     */
    @Override
    protected void useShareQRCode(String shareToken, String inviteToken, boolean autoClose) {

        Intent intent = new Intent(this,  ConfirmScanDeviceV3Activity.class);
        intent.putExtra(BUNDLE_SHARE_TOKEN, shareToken);
        intent.putExtra(BUNDLE_SHARE_TOKEN2, inviteToken);
        startActivity(intent);
        mHandleDataToggle.set(false);
        mShouldRestartScan = autoClose;
    }

    /**
     * Opens the manual add screen unless the activity is finishing or another screen was already
     * launched; the toggle then blocks repeat launches until onResume.
     */
    @Override
    public void onQRCodeNotFound() {
        if (!mIsFinish) {
            if (!mHandleDataToggle.get()) {
                return;
            }

            Intent intent = new Intent(this, AddCommonDeviceV3Activity.class);
            startActivity(intent);
            mHandleDataToggle.set(false);
        }
    }

    /**
     * Pops at most one pending item and shows its dialog, blocking scanning while it is up. With
     * nothing pending, it turns scanning back on, restarts decoding and returns true. Example:
     * stack [GPS, CAMERA] pops CAMERA and returns false; cancelling that dialog calls here again
     * and pops GPS, and a third call finds the stack empty.
     */
    private boolean showNoGrantedDialog() {

        boolean allGranted = true;

        if (mPermissionAndToggle != null && !mPermissionAndToggle.empty()) {
            int toggle = mPermissionAndToggle.pop();
            switch (toggle) {
                case TOGGLE_BLUETOOTH:
                    showNoBluetoothDialog();
                    allGranted = false;
                    break;
                case TOGGLE_WIFI:
                    showNoWifiPermissionDialog();
                    allGranted = false;
                    break;
                case PERMISSION_CAMERA:
                    showNoCameraPermissionDialog();
                    allGranted = false;
                    break;
                case PERMISSION_LOCATION:
                    showNoGpsPermissionDialog(false);
                    allGranted = false;
                    break;
                case TOGGLE_GPS:
                    showNoGpsPermissionDialog(true);
                    allGranted = false;
                    break;
                default:
            }
        }

        if (allGranted) {
            mCanScanCode = true;
            restartPreviewAndDecode();
        } else {
            mCanScanCode = false;
        }
        return allGranted;
    }

    @Override
    protected void onCameraError() {

    }

    /**
     * Light and album clicks are enabled 1500 ms after surface creation. The runnable goes through
     * mHandler, so onDestroy removes it if it is still pending.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
        if (!mCanClicked) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCanClicked = true;
                }
            }, 1500);
        }
    }

    @Override
    public void onLightClicked() {
        if (mCanClicked) {
            super.onLightClicked();
        }
    }

    @Override
    public void onAlbumClicked() {
        if (mCanClicked) {
            super.onAlbumClicked();
        }
    }

    /**
     * Only successful album results reach the base class, and only while no loading is shown.
     * Scanning is blocked first, and handleDecodeResult turns it back on 1000 ms after a decode
     * with isFromScan false.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_SCAN_ALBUM && resultCode == Activity.RESULT_OK) {
            if (!isShowLoading()) {
                mCanScanCode = false;
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onLoadingDismiss() {
        // 首次延迟加载的关闭不需要重新拉起扫码
        if (mLoadingFirstDismiss) {
            mLoadingFirstDismiss = false;
            return;
        }
        // A non-zero mHttpTag means the device lookup was still outstanding when loading closed,
        // so decoding is restarted.
        if (mHttpTag != 0) {
            restartPreviewAndDecode();
        }
        super.onLoadingDismiss();
    }

    /**
     * After the base handling, a blocked scan from a decode with isFromScan false is turned back
     * on after 1000 ms and decoding restarts; results with isFromScan true leave the block in
     * place.
     */
    @Override
    protected void handleDecodeResult(Result result, boolean isFromScan) {
        super.handleDecodeResult(result, isFromScan);
        if (!mCanScanCode && mHandler != null) {
            if (!isFromScan) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCanScanCode = true;
                        restartPreviewAndDecode();
                    }
                }, 1000);
            }
        }
    }
}
