/*
 * Lets the user move a device to a different Wi-Fi network by picking a network from a list and
 * sending its name and password to the device. On start it asks the device for its list of access
 * points through RemoteHelper and waits for the reply on a local broadcast. If that reply does not
 * allow station setup, it looks for the device on the LAN by multicast. The device's reported
 * version then decides whether the list comes from the device or from the phone's own scan. The
 * shared mStep field selects which background send loop keeps running and which multicast replies
 * are accepted. On submit, devices at version 0.4 or above get the settings through RemoteHelper,
 * and older ones get a repeated multicast command whose acknowledgement ends the flow.
 */
package com.bravora.modulemain.activity.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.jagles.helper.remote.RemoteHelper;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.MultiCastResponseInfo;
import com.dalvafen.device.pojo.WifiListInfo;
import com.dalvafen.device.receiver.wifi.MulticastHelper;
import com.dalvafen.device.receiver.wifi.WifiConnectReceive;
import com.dalvafen.device.receiver.wifi.WifiEventReceiver;
import com.dalvafen.device.utils.DeviceHelper;
import com.dalvafen.device.utils.LogcatUtil;
import com.dalvafen.http.api.VRCamOpenApi;
import com.bravora.commonutils.dialog.AlertToast;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.commonutils.dialog.ShowTipCommonDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.pojo.DeviceInfo;
import com.bravora.commonutils.pojo.RemoteInfo;
import com.bravora.commonutils.thread.ThreadManager;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.utils.RegularUtil;
import com.bravora.commonutils.utils.ShowWiFiTipUtil;
import com.bravora.commonutils.utils.encryption.EncryptionUtil;
import com.bravora.commonutils.utils.protocol.DeviceProtocolUtil;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.adapter.SettingItemRecyclerAdapter;
import com.bravora.modulemain.base.BaseSettingActivity;
import com.bravora.modulemain.decoration.SettingItemDecoration;
import com.bravora.modulemain.pojo.SettingItemInfo;
import com.bravora.modulesrc.SrcStringManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route("com.bravora.modulemain.activity.setting.DeviceWifiInfoActivity")
public class DeviceWifiInfoActivity extends BaseSettingActivity implements MulticastHelper.OnMultiCastCallbackListener, SettingItemRecyclerAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Values for mStep. Each background send loop keeps running only while mStep still holds its
     * own value, so assigning a new step stops the loop for the step before it.
     */
    private static final int SCAN_DEVICE = 1;    //扫描设备
    private static final int GET_WIFI_LIST_FORM_DEVICE = 2;   //获取设备的wifi列表
    private static final int PARSE_WIFI_LIST = 3;  //  解析wifi列表状态
    private static final int GET_WIFI_LIST_FORM_PHONE = 4; //获取手机的wifi列表

    /**
     * Request ids placed in outgoing multicast commands. onMultiCastCallback compares the id in
     * each reply against these to decide which handler gets the reply.
     */
    private static final int REQUEST_SEARCH_DEVICE = 134489421;   //搜索设备
    private static final int REQUEST_DEVICE_LOCAL_WIFI = 1473433684;  //   请求WiFi列表
    private static final int REQUEST_SEND_WIFI = 134489351;   //发送wifi信息

    private static final String TAG = "DeviceWifiInfoActivity";

    /**
     * Intent extra keys. initData reads a DeviceInfo from BUNDLE_DEVICE_INFO and a plain id string
     * from BUNDLE_DEVICE_ID; both extras must be present, because getExtras() is dereferenced
     * without a null check.
     */
    public static final String BUNDLE_DEVICE_INFO = "device_info";
    public static final String BUNDLE_DEVICE_ID = "device_id";

    @BindView(R2.id.jarv_device_wifi_list)
    JARecyclerView mRecyclerView;
    @BindView(R2.id.refresh_list_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R2.id.tv_wifi_select_ssid)
    EditText mSSidEdt;
    @BindView(R2.id.title_tv_tip_base_title_view)
    TextView mTitleRightTv;
    @BindView(R2.id.tv_wifi_switch_ssid)
    TextView mSSidTipTv;
    @BindView(R2.id.tv_title_tip_base_title_view)
    TextView mSSidSelectTipTv;
    @BindView(R2.id.title_rl_tip_base_title_view)
    FrameLayout mTitleRightFl;
    @BindView(R2.id.tv_wifi_password_wifi_input_layout)
    EditText mWifiPwdEdt;
    @BindView(R2.id.iv_wifi_password_switch_wifi_input_layout)
    ImageView mEyeIv;

    /**
     * Whether the network last tapped in the list has an encrypt string containing "WPA".
     * onClickNext copies this into the outgoing DeviceLocalWifiInfo.
     */
    private boolean mCurrentWifiEncrypt;
    /**
     * Set once the settings have gone out through RemoteHelper. While it is true, pull-to-refresh
     * is ignored and remote list replies are not applied when the device version is 0.4 or above.
     */
    private boolean mIsSendingData;    //是否已发送wifi信息

    /**
     * True from initData until destroy or until the device acknowledges REQUEST_SEND_WIFI. The
     * multicast send loop in sendWifiToDevice runs only while it stays true.
     */
    private boolean mIsRunning;

    private SettingItemRecyclerAdapter mAdapter;
    private LoadingDialog mLoadingDialog;

    private DeviceInfo mDeviceInfo;
    private DeviceSetupInfo mSetupInfo;
    //获取本地wifi相关
    private WifiScanResult mScanResult;
    private WifiEventReceiver mWifiReceiver;
    private DeviceRemoteWifiReceiver mDeviceRemoteReceiver;

    /**
     * SSID of the phone's current connection as WifiManager reports it, or null if there is no
     * connection info.
     */
    private String mCurrentWifiSSID;

    /**
     * Index argument passed to RemoteHelper.getWifiFormDevice. Nothing in this class changes it
     * from 0.
     */
    private int mCurrentIndex = 0;

    private MulticastHelper mHelper;
    /**
     * Starts at -1, which matches none of the step constants, so no send loop runs until
     * scanDevice or a list request assigns a step.
     */
    private int mStep = -1;

    /**
     * mWifiList and mItemList are filled in the same order, so each list row matches the
     * DeviceLocalWifiInfo at the same position. onItemClick instead finds the network by matching
     * the SSID to the row title.
     */
    private List<DeviceLocalWifiInfo> mWifiList;//设备的wifi 列表
    private DeviceLocalWifiInfo mWifiInfo;  //wifi信息
    private List<SettingItemInfo> mItemList;

    /**
     * Created fresh for each phone scan. WifiScanResult hides every access point whose BSSID is in
     * its user Wi-Fi list.
     */
    private WifiListInfo mWifiListInfo;

    private WifiManager mWifiManager;

    /**
     * Device firmware version. It is set from the multicast discovery reply, or set to 0.4 when
     * the remote reply allows station setup. At 0.4 or above the list comes from the device and
     * submit uses RemoteHelper; below 0.4 the list comes from the phone and submit uses multicast.
     */
    private float mCurrentDeviceVersion = 0.1f;

    /**
     * onDestroy sets this to null after clearing its callbacks, so nothing may post to it after
     * the activity is destroyed.
     */
    private Handler mHandler = new Handler();

    /**
     * Password typed by the user. errorFormatPwd may set it to an empty string before it is
     * Base64-encoded and sent.
     */
    private String mPwdStr;

    private ShowTipCommonDialog showTipDialog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_setting_device_wifi_list);

        ButterKnife.bind(this);
        bindFinish();
        initData();
        initView();

        // Starts the list load right away. The spinner turned on in initView stays up until one of
        // the list sources pushes data to the adapter.
        getWifiListFormProtocol();

    }

    @Override
    protected void onDestroy() {

        // Releasing the helper and setting it to null also ends the discovery and list-request
        // threads, because their loops check mHelper != null on every pass.
        if (mHelper != null) {
            mHelper.release();
            mHelper = null;
        }

        if (mWifiReceiver != null) {
            mWifiReceiver.setListener(null);
            LocalBroadcastManager.getInstance(DeviceWifiInfoActivity.this).unregisterReceiver(mWifiReceiver);
        }


        if (mDeviceRemoteReceiver != null) {
            LocalBroadcastManager.getInstance(DeviceWifiInfoActivity.this).unregisterReceiver(mDeviceRemoteReceiver);
            mDeviceRemoteReceiver = null;
        }


        // Clearing mIsRunning stops the multicast send loop in sendWifiToDevice and makes
        // onMultiCastCallback ignore any late replies.
        mIsRunning = false;
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        if (showTipDialog != null) {
            if (showTipDialog.isShowing()) {
                showTipDialog.dismiss();
            }
            showTipDialog = null;
        }
        super.onDestroy();
    }

    private void initData() {
        // Throws if the intent has no extras. The device id is kept only inside mSetupInfo, where
        // handleMulticastData later compares it with the ID in each discovery reply.
        mDeviceInfo = (DeviceInfo) getIntent().getExtras().getSerializable(BUNDLE_DEVICE_INFO);
        String mDeviceId = getIntent().getExtras().getString(BUNDLE_DEVICE_ID);
        mCurrentWifiSSID = null;
        mHelper = new MulticastHelper(getApplicationContext());
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // getConnectionInfo can return null when Wi-Fi is off, and mCurrentWifiSSID stays null in
        // that case.
        WifiInfo currentInfo = mWifiManager.getConnectionInfo();
        if (currentInfo != null) {
            mCurrentWifiSSID = currentInfo.getSSID();
        }

        mWifiList = new ArrayList<>();
        mItemList = new ArrayList<>();
        mSetupInfo = new DeviceSetupInfo();

        Log.i(TAG, "initData: --------->" + mDeviceId);
        mSetupInfo.setDeviceId(mDeviceId);


        mIsRunning = true;

    }

    private void initView() {


        setBaseTitle(getSourceString(SrcStringManager.SRC_deviceSetting_Change_WIFI_select));
        mTitleRightFl.setVisibility(View.VISIBLE);
        mTitleRightTv.setText(getSourceString(SrcStringManager.SRC_completion));
        mSSidTipTv.setText(getSourceString(SrcStringManager.SRC_deviceSetting_Change_WIFI));
        mSSidSelectTipTv.setText(getSourceString(SrcStringManager.SRC_deviceSetting_Change_WIFI_select));
        mSSidEdt.setHint(getSourceString(SrcStringManager.SRC_addDevice_WIFI_name_input));
        mWifiPwdEdt.setHint(getSourceString(SrcStringManager.SRC_addDevice_WIFI_password_input));


        mAdapter = new SettingItemRecyclerAdapter(this);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new SettingItemDecoration(this, new SettingItemDecoration.OnPaddingListener() {
            @Override
            public boolean enablePadding(int position) {
                // Guards against an empty list, since the decoration can ask for positions before
                // any rows have arrived.
                return mItemList != null && mItemList.size() != 0 && mItemList.get(position).isEnablePadding();
            }

            @Override
            public boolean enableDivider(int nextPos) {
                return true;
            }
        }));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnabled(true);
        // The spinner is shown before the first request goes out and is cleared only when a list
        // is pushed to the adapter or a scan permission error occurs.
        mRefreshLayout.setRefreshing(true);


    }

    /**
     * Uses the existing Wi-Fi connection, or tries to switch Wi-Fi on. If setWifiEnabled returns
     * false, only a toast is shown and no discovery starts.
     */
    private void scanDevice() {


        // check network state
        if (mWifiManager.isWifiEnabled() || mWifiManager.setWifiEnabled(true)) {
            sendDiscoverProtocol();
        } else {
            JAToast.show(this, "获取Wi-Fi权限失败");
        }

    }

    private void sendDiscoverProtocol() {

        // Registers the receive listener only once, so repeated refreshes do not add extra
        // listeners.
        if (!mHelper.isReceiverRegistered()) {
            mHelper.registerReceiveListener(this, false, true);
        }

        String getUdpMessage = DeviceProtocolUtil.getString(100, REQUEST_SEARCH_DEVICE);
        LogcatUtil.d(TAG, "sendDiscoverProtocol--------->" + getUdpMessage);
        // mStep has to be set before the thread starts; otherwise the loop condition would fail on
        // its first check and no command would be sent.
        mStep = SCAN_DEVICE;
        // Resends the discovery command every 3000 ms until a matching reply moves mStep on to
        // another step.
        startSendDiscoverProtocol(getUdpMessage, 3000);

    }

    private void startSendDiscoverProtocol(final String defaultMsg, final long sleepTime) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                int count = 0;
                // A new thread is started on each call. If two calls overlap while the step is
                // SCAN_DEVICE, both loops keep sending until the step changes.
                while (mStep == SCAN_DEVICE && mHelper != null) {
                    mHelper.postData(defaultMsg, MulticastHelper.DEFAULT_PORT);
                    Log.i(TAG, "=============>发送协议.......");
                    try {
                        Thread.sleep(sleepTime);


                        // count goes up after each sleep, so the LAN hint is shown once, after the
                        // third 3 s wait, about 9 s after the first send when no reply has
                        // arrived.
                        if (count == 2) {
                            JAToast.show(DeviceWifiInfoActivity.this, SrcStringManager.SRC_device_connect_LAN);
                        }
                        count++;

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }

            }
        }).start();


    }


    @Override
    public boolean onMultiCastCallback(String result) {

        // Once the acknowledgement has been handled or the activity is gone, every reply is
        // reported as consumed without being parsed.
        if (!mIsRunning) {
            return true;
        }

        Log.i(TAG, "onMultiCastCallback: ---------->组播回调回调回调" + result);
        // trans to json
        try {
            JSONObject object = new JSONObject(result);
            JSONObject commonResult = null;

            int tempId;
            // parse id
            if (result.contains("fromApp")) {
                // Replies that carry fromApp=true are dropped. The other replies in this branch
                // take their id from requestID, while the else branch reads id and a nested result
                // object.
                boolean fromApp = object.optBoolean("fromApp");
                if (fromApp) {
                    return false;
                }
                tempId = object.optInt("requestID");
            } else {
                tempId = object.optInt("id");
                commonResult = object.optJSONObject("result");
            }

            // check send data is success
            if (tempId == REQUEST_SEND_WIFI) {
                // Checking and clearing mIsRunning inside the lock means handleComplete runs once,
                // even if several acknowledgements arrive on different threads.
                synchronized (this) {


                    if (mIsRunning){
                        LogcatUtil.d(TAG, "OnMultiCastCallBack: --> 设备已接收wifi密码");
                        mIsRunning = false;
                        handleComplete();
                    }


                }
                return true;
            }
            // check sendscan data
            else if (tempId == REQUEST_SEARCH_DEVICE && mStep == SCAN_DEVICE) {
                // Discovery replies are accepted only while the step is SCAN_DEVICE, so late
                // duplicates that arrive after the list request has started are ignored.
                MultiCastResponseInfo info = JAGson.getInstance().fromJson(result, MultiCastResponseInfo.class);
                return handleMulticastData(result, info);
            }
            // 搜索设备成功 获取该设备wifi列表
            else if (tempId == REQUEST_DEVICE_LOCAL_WIFI && mStep == GET_WIFI_LIST_FORM_DEVICE) {
                LogcatUtil.d(TAG, "=============>搜索到WiFi列表");
                // commonResult is non-null only for replies that use the id/result format;
                // parseWifiList returns false for null.
                return parseWifiList(commonResult);
            }
        } catch (Exception e) {
            Log.i(TAG, "onMultiCastCallback:==========>" + e.toString());
            e.printStackTrace();
        }
        return false;
    }

    private boolean handleMulticastData(String msg, MultiCastResponseInfo info) {

        // Rejects replies from the app itself, replies with another request id, and replies for
        // any device other than the one in mSetupInfo.
        if (info == null || info.isFromApp() || info.getRequestID() != REQUEST_SEARCH_DEVICE) {
            return false;
        } else {
            if (mSetupInfo == null) {
                return false;
            }

            if (!info.getDeviceID().equals(mSetupInfo.getDeviceId())) {
                return false;
            }

            // The lock makes the mIsRunning check and the step change atomic with respect to the
            // acknowledgement branch of onMultiCastCallback. This method always returns false,
            // even after it has handled a reply.
            synchronized (this) {
                if (mIsRunning) {

                    DeviceHelper.handleMulticastData(info, mSetupInfo);

                    Log.d(TAG, "========>搜索到该设备");

                    // Float.valueOf throws if the version string is not numeric; the exception is
                    // caught and logged in onMultiCastCallback. Example: version "0.5" selects the
                    // device list, and "0.3" selects the phone scan.
                    mCurrentDeviceVersion = Float.valueOf(info.getVersion());
                    if (mCurrentDeviceVersion >= 0.4f) {
                        Log.i(TAG, "handleMulticastData: ---------> 设备回复WIFI列表");
                        getWifiListFormDevice();
                    } else {
                        Log.i(TAG, "handleMulticastData: ---------> 获取手机WIFI列表");
                        getPhoneWifiListForDevice();
                    }

                }

                return false;
            }


        }
    }


    /**
     * Creates the scan listener and receiver only once. Later scans reuse the same registration,
     * and onDestroy unregisters it.
     */
    private void initWifiReceive() {
        if (mScanResult == null) {
            mScanResult = new WifiScanResult(this);
        }
        if (mWifiReceiver == null) {
            mWifiReceiver = new WifiEventReceiver();
            mWifiReceiver.setListener(mScanResult);
            IntentFilter intentFilter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            LocalBroadcastManager.getInstance(DeviceWifiInfoActivity.this).registerReceiver(mWifiReceiver, intentFilter);


        }


    }

    private void getPhoneWifiListForDevice() {

        initWifiReceive();
        // Changing the step stops any discovery or device-list loop that is still running, because
        // their loop conditions check for their own step values.
        mStep = GET_WIFI_LIST_FORM_PHONE;
        // A new WifiListInfo is created for each scan, and WifiScanResult reads its user Wi-Fi
        // list to filter the results.
        mWifiListInfo = new WifiListInfo();
        mScanResult.startScan();


    }

    /**
     * Sends the list request built from the device id every 1000 ms. The loop stops when
     * parseWifiList sets the step to PARSE_WIFI_LIST or a phone scan starts. If the thread is
     * interrupted, it keeps looping.
     */
    private void getWifiListFormDevice() {

        mStep = GET_WIFI_LIST_FORM_DEVICE;
        final String getCommand = DeviceProtocolUtil.getString(107, mSetupInfo.getDeviceId(), REQUEST_DEVICE_LOCAL_WIFI);
        LogcatUtil.d(TAG, "===========>搜索WIFI协议: " + getCommand);
        new Thread(new Runnable() {
            @Override
            public void run() {

                while (mStep == GET_WIFI_LIST_FORM_DEVICE && mHelper != null) {
                    mHelper.postData(getCommand, MulticastHelper.DEFAULT_PORT);
                    LogcatUtil.d(TAG, "===========> 获取wifi列表中...");
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

    }


    private void getWifiListFormProtocol() {

        // The receiver is registered once and then reused by every refresh. It is unregistered in
        // onDestroy.
        if (mDeviceRemoteReceiver == null) {
            mDeviceRemoteReceiver = new DeviceRemoteWifiReceiver();
            IntentFilter resultFilter = new IntentFilter();
            resultFilter.addAction("ja_result_remote_data");
            LocalBroadcastManager.getInstance(DeviceWifiInfoActivity.this).registerReceiver(mDeviceRemoteReceiver, resultFilter);
        }


        // The reply to this request arrives later as a "ja_result_remote_data" broadcast, which
        // DeviceRemoteWifiReceiver handles and passes to updateWifiList.
        RemoteHelper.getWifiFormDevice(mDeviceInfo.getDeviceConnectKey(), mCurrentIndex, "", mDeviceInfo.getDeviceUser(), mDeviceInfo.getDevicePwd());

    }

    /**
     * Builds the list from the device's "APs" array. It returns true only when at least one usable
     * entry was found. An empty or missing array starts a phone scan instead.
     */
    private boolean parseWifiList(JSONObject commonResult) {
        if (commonResult == null) {
            return false;
        }
        final List<DeviceLocalWifiInfo> wifiList = new ArrayList<>();
        final List<SettingItemInfo> itemList = new ArrayList<>();
        try {

            // Each entry needs ssid, rssi, bssid and encrypt keys. A missing key throws
            // JSONException, and any entries already collected are thrown away.
            JSONArray array = commonResult.optJSONArray("APs");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    String ssid = EncryptionUtil.decodeBase64(array.getJSONObject(i).getString("ssid"));
                    // The decoded SSID must be non-null and must not start with "IPC" or "NOIP".
                    // Example: "IPC123" is skipped, while "HomeNet" is added.
                    if (ssid != null && !ssid.startsWith("IPC") && !ssid.startsWith("NOIP")) {

                        int rssi = array.getJSONObject(i).getInt("rssi");
                        String bssid = array.getJSONObject(i).getString("bssid");
                        String encrypt = array.getJSONObject(i).getString("encrypt");

                        DeviceLocalWifiInfo wifiInfo = new DeviceLocalWifiInfo();
                        wifiInfo.setSSID(ssid);
                        wifiInfo.setBSSID(bssid);
                        wifiInfo.setRSSI(rssi);
                        wifiInfo.setEncrypt(encrypt);
                        wifiList.add(wifiInfo);

                        // Rows are built with type 2 and an empty subtitle, matching the rows
                        // built from the phone scan and the remote reply.
                        SettingItemInfo item = SettingItemRecyclerAdapter.addItem(2, wifiInfo.getSSID(), "");
                        item.setEnablePadding(true);
                        itemList.add(item);

                        if (!TextUtils.isEmpty(mCurrentWifiSSID) && mCurrentWifiSSID.equals(ssid)) {
                        }

                    }
                }

                // If every entry was filtered out, the method returns false. No phone scan starts
                // and mStep keeps its value, so the request loop keeps running.
                if (itemList.size() == 0) {
                    return false;
                }

                // The new lists are built off the UI thread and only copied into the shared fields
                // on the UI thread, so the adapter never sees a half-filled list.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWifiList.clear();
                        mWifiList.addAll(wifiList);
                        mItemList.clear();
                        mItemList.addAll(itemList);
                        mRefreshLayout.setRefreshing(false);
                        mAdapter.setItemData(mItemList);
                    }
                });
                // Leaving GET_WIFI_LIST_FORM_DEVICE ends the one-second request loop in
                // getWifiListFormDevice.
                mStep = PARSE_WIFI_LIST;
                return true;
            }
            // Reached only when "APs" is missing or empty, and falls back to the phone's own scan.
            getPhoneWifiListForDevice();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    @OnClick(R2.id.iv_wifi_password_switch_wifi_input_layout)
    public void onEyeClicked() {

        // Compares with the shared HideReturns instance. Any other method, including none, is
        // treated as hidden, so the first tap reveals the password.
        if (mWifiPwdEdt.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
            mWifiPwdEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mEyeIv.setImageResource(com.dalvafen.device.R.mipmap.device_icon_add_hide);
        } else {
            mWifiPwdEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mEyeIv.setImageResource(com.dalvafen.device.R.mipmap.device_icon_add_show);

        }
        // Changing the transformation resets the cursor, so this puts it back at the end of the
        // text.
        mWifiPwdEdt.setSelection(mWifiPwdEdt.getText().length());
    }

    @OnClick(R2.id.common_button)
    void onClickNext(View view) {
        // The SSID comes from the text field, so a name the user typed that is not in the list is
        // accepted too.
        String ssid = mSSidEdt.getText().toString();
        if (TextUtils.isEmpty(ssid)) {
            JAToast.show(this, getSourceString(SrcStringManager.SRC_addDevice_WIFI_name_input));
            return;
        }


        // A new DeviceLocalWifiInfo is built on every submit. Its encrypt field is "WPA" only if
        // the last tapped network had WPA; otherwise it stays null, and errorFormatPwd skips its
        // WPA length check.
        mWifiInfo = new DeviceLocalWifiInfo();
        mWifiInfo.setSSIDNeedEncrypt(mSetupInfo.isSSIDNeedEncrypt());
        mWifiInfo.setDeviceId(mSetupInfo.getDeviceId());
        mWifiInfo.setSSID(ssid);
        mWifiInfo.setVersion(mCurrentDeviceVersion);
        // mCurrentWifiEncrypt is set only by onItemClick, so a typed SSID uses whatever value the
        // last tapped row left behind.
        if (mCurrentWifiEncrypt) {
            mWifiInfo.setEncrypt("WPA");
        }
        mPwdStr = mWifiPwdEdt.getText().toString();

        // Passwords shorter than 8 or longer than 128 characters open the tip dialog and stop the
        // submit. Example: a 7-character password is rejected here.
        if (mPwdStr.length() < 8 || mPwdStr.length() > 128) {

            ShowTipDialog();
            return;
        }


        //检测输入的密码格式
        if (errorFormatPwd(mPwdStr)) {
            return;
        }


        // The loading dialog must exist before either send path runs, because handleComplete
        // dismisses it without a null check.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        // The version chosen during list loading decides the send path below: 0.4 and above goes
        // through RemoteHelper, and anything lower goes through the multicast command.
        mLoadingDialog.show();

        //p2p 下修改设备wifi
        if (mWifiInfo.getVersion() >= 0.4f) {
            sendWifiToDeviceByP2P();
            //组播下修改设备wifi
        } else {
            sendWifiToDevice();
        }

    }

    @Override
    public void onItemClick(View view, SettingItemInfo data, int position) {

        // Fills in only the SSID field; the password field is left as it was.
        mSSidEdt.setText(data.getTitle());

        // Every entry is checked, so when two networks share a name, the last match sets the flag.
        // If no entry matches, the previous flag value is kept.
        for (DeviceLocalWifiInfo info : mWifiList) {
            if (info.getSSID().equals(data.getTitle())) {
                // A network with a null encrypt string is treated as not WPA. Phone scan rows
                // store the capabilities string, such as "[WPA2-PSK-CCMP]", which also counts as
                // WPA.
                try {
                    mCurrentWifiEncrypt = info.getEncrypt().contains("WPA");
                } catch (NullPointerException e) {
                    mCurrentWifiEncrypt = false;
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // Once the settings have been sent, the list is frozen and the refresh gesture does
        // nothing.
        if (mIsSendingData) {
            return;
        }
        mRefreshLayout.setRefreshing(true);
        getWifiListFormProtocol();
    }

    private void updateWifiList(String result) {

        // When the remote reply is null, nothing happens and no scan starts, so the spinner stays
        // on.
        if (result == null) {
            return;
        }
        try {

            Log.i(TAG, "updateWifiList: ------->" + result);


            // The reply is read as RemoteInfo only if it contains the "wifiStationCanSet" key and
            // that capability is true. Every other reply, and any parse failure, goes to multicast
            // discovery instead.
            boolean getPhoneWifi = true;
            //p2p  获取设备回复的wifi列表
            if (result.contains("\"wifiStationCanSet\"")) {

                // A matching reply with a missing capabilitySet, IPCam or wirelessStation section
                // throws, and the catch below starts discovery.
                RemoteInfo info = JAGson.getInstance().fromJson(result, RemoteInfo.class);
                if (info.getCapabilitySet().isWifiStationCanSet()) {
                    getPhoneWifi = false;

                    mWifiList.clear();
                    mItemList.clear();
                    // A reply that allows station setup is treated as version 0.4, so submit will
                    // use RemoteHelper.
                    mCurrentDeviceVersion = 0.4f;

                    // Marks SSIDs as needing Base64 in mSetupInfo, and onClickNext copies this
                    // into each new submission.
                    mSetupInfo.setSSIDNeedEncrypt(true);

                    List<RemoteInfo.APsClass> aPsClasses = info.getIPCam().getWirelessStation().getAPs();
                    for (int i = 0; i < aPsClasses.size(); i++) {
                        // Entries whose SSID decodes to null are skipped. The flag isEncrypt is
                        // turned into the string "WPA" so that onItemClick can treat it like the
                        // other list sources.
                        String ssid = EncryptionUtil.decodeBase64(info.getIPCam().getWirelessStation().getAPs().get(i).getSsid());
                        boolean isEncrypt = info.getIPCam().getWirelessStation().getAPs().get(i).isEncrypt();
                        if (ssid != null) {
                            DeviceLocalWifiInfo wifiInfo = new DeviceLocalWifiInfo();
                            wifiInfo.setSSID(ssid);
                            if (isEncrypt) {
                                wifiInfo.setEncrypt("WPA");
                            }

                            mWifiList.add(wifiInfo);
                            SettingItemInfo item = SettingItemRecyclerAdapter.addItem(2, ssid, "");
                            item.setEnablePadding(true);
                            mItemList.add(item);
                        }
                    }

                    // Unlike parseWifiList, these lists are changed on the receiver's thread, and
                    // only the adapter update runs on the UI thread.
                    runOnUiThread(() -> {
                        mRefreshLayout.setRefreshing(false);
                        mAdapter.setItemData(mItemList);
                    });
                }
            }
            if (getPhoneWifi) {
                scanDevice();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while parsing the remote reply falls back to multicast discovery.
            scanDevice();
        }


    }

    private void sendWifiToDeviceByP2P() {
        // The mIsSendingData check makes a second tap on submit do nothing once this path has run.
        if (mIsSendingData) {
            return;
        }
        // Both the SSID and the password are Base64-encoded before they are passed to RemoteHelper
        // along with the device's current channel and login.
        final String wifiSSID = EncryptionUtil.encodeBase64(mWifiInfo.getSSID());
        final String wifiPWD = EncryptionUtil.encodeBase64(mPwdStr);
        RemoteHelper.setDeviceWifiSetting(mDeviceInfo.getDeviceConnectKey(), mDeviceInfo.getCurrentChannel(), wifiSSID, wifiPWD, "", mDeviceInfo.getDeviceUser(), mDeviceInfo.getDevicePwd());
        // Completion is reported right after the first send, without waiting for a reply from the
        // device.
        handleComplete();

        // If the flag is still set after 3000 ms, the same settings are sent again and completion
        // runs a second time. handleReceiveData is the method that clears the flag.
        mIsSendingData = true;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mIsSendingData) {
                    RemoteHelper.setDeviceWifiSetting(mDeviceInfo.getDeviceConnectKey(), mDeviceInfo.getCurrentChannel(), wifiSSID, wifiPWD, "", mDeviceInfo.getDeviceUser(), mDeviceInfo.getDevicePwd());
                    handleComplete();
                }
            }
        }, 3000);
    }

    private void sendWifiToDevice() {
        // Registers the receive listener if it is not already registered, since the
        // acknowledgement with REQUEST_SEND_WIFI comes back through onMultiCastCallback.
        if (!mHelper.isReceiverRegistered()) {
            mHelper.registerReceiveListener(this, false, true);
        }
        String requestSSID;
        String encryptSSID;
        String deviceId;

        // The SSID is Base64-encoded only when the discovery reply marked it as needing it. The
        // password is always encoded.
        if (mWifiInfo.isSSIDNeedEncrypt()) {
            requestSSID = EncryptionUtil.encodeBase64(mWifiInfo.getSSID());
        } else {
            requestSSID = mWifiInfo.getSSID();
        }

        encryptSSID = EncryptionUtil.encodeBase64(mPwdStr);
        deviceId = mWifiInfo.getDeviceId();

        // The command carries the request id, device id, SSID, encoded password and the app bundle
        // constant, so the device can be matched and the reply sent back with REQUEST_SEND_WIFI.
        final String msg = DeviceProtocolUtil.getString(101, REQUEST_SEND_WIFI, deviceId, requestSSID, encryptSSID, VRCamOpenApi.REAL_APP_BUNDLE);
        LogcatUtil.d(TAG, "sendWifiInfoToDevice: --> deviceId = " + deviceId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Resends every 3000 ms until the acknowledgement or onDestroy clears mIsRunning.
                while (mIsRunning) {
                    // Reads the field into a local variable once per pass, so a concurrent release
                    // in onDestroy cannot set it to null between the null check and postData.
                    MulticastHelper helper = mHelper;
                    if (helper == null) {
                        break;
                    }
                    helper.postData(msg, MulticastHelper.DEFAULT_PORT);
                    LogcatUtil.d(TAG, "------>配置协议发送中.....");
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
            }
        }).start();

    }

    /**
     * Serializable value holder for one network, or for one outgoing submission, shared by all
     * three list sources and the two send paths. Only the fields that a given path sets are
     * filled; RSSI and BSSID stay unset for rows from the remote reply.
     */
    public static class DeviceLocalWifiInfo implements Serializable {

        private String SSID;
        private String BSSID;
        private int RSSI;
        private String encrypt;
        private boolean isSSIDNeedEncrypt;
        private String deviceId;
        private float version;

        public String getSSID() {
            return SSID;
        }

        public void setSSID(String SSID) {
            this.SSID = SSID;
        }

        public String getBSSID() {
            return BSSID;
        }

        public void setBSSID(String BSSID) {
            this.BSSID = BSSID;
        }

        public int getRSSI() {
            return RSSI;
        }

        public void setRSSI(int RSSI) {
            this.RSSI = RSSI;
        }

        public String getEncrypt() {
            return encrypt;
        }

        public void setEncrypt(String encrypt) {
            this.encrypt = encrypt;
        }

        public boolean isSSIDNeedEncrypt() {
            return isSSIDNeedEncrypt;
        }

        public void setSSIDNeedEncrypt(boolean SSIDNeedEncrypt) {
            isSSIDNeedEncrypt = SSIDNeedEncrypt;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public float getVersion() {
            return version;
        }

        public void setVersion(float version) {
            this.version = version;
        }
    }

    /**
     * Receives the RemoteHelper results for this device, sent as local broadcasts with the
     * "ja_result_remote_data" action. Its inner-class link to the activity gives it access to the
     * shared lists and flags.
     */
    public class DeviceRemoteWifiReceiver extends BroadcastReceiver {

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // Only the action registered in getWifiListFormProtocol is handled; the extras hold
            // the device key and the message body.
            if ("ja_result_remote_data".equals(action)) {
                Bundle extra = intent.getExtras();
                if (extra != null) {
                    String deviceMac = extra.getString("ja_key_remote_device");
                    String currentMac = mDeviceInfo.getDeviceConnectKey();
                    // Matches by substring: the reply's device key only has to appear somewhere
                    // inside this device's connect key.
                    if (!TextUtils.isEmpty(deviceMac) && !TextUtils.isEmpty(currentMac) && currentMac.contains(deviceMac)) {
                        String result = extra.getString("ja_key_remote_message");
                        // When mIsSendingData is false, the check returns early and mWifiInfo is
                        // never read, so it does not matter that mWifiInfo may still be null.
                        // While sending on the 0.4+ path, replies are ignored so the list stays
                        // frozen.
                        if (!mIsSendingData || !(mWifiInfo.getVersion() >= 0.4f)) {
                            updateWifiList(result);
                        }
                    }
                }
            }


        }
    }

    /**
     * Turns the phone's own scan results into list rows, for devices below version 0.4 or when the
     * device sends back an empty list.
     */
    private class WifiScanResult extends WifiConnectReceive {

        public WifiScanResult(Context context) {
            super(context);
        }

        @Override
        public void onWifiScan(Intent intent) {
            // getScanResults can throw SecurityException without location permission. The catch
            // turns off the spinner and shows a toast, and then results stays null.
            WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            List<ScanResult> results = null;
            try {
                results = wifiManager.getScanResults();
            } catch (SecurityException e) {
                // scan results unavailable without permission
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshLayout.setRefreshing(false);
                        JAToast.show(DeviceWifiInfoActivity.this, "获取Wi-Fi权限失败");
                    }
                });
            }
            if (results == null) {
                return;
            }

            // mWifiListInfo has to be set before a scan result arrives, which
            // getPhoneWifiListForDevice does before it calls startScan.
            List<ScanResult> userWifiResults = mWifiListInfo.getUserWifiList();
            mItemList.clear();
            mWifiList.clear();
            // Results with an empty SSID and results that DeviceTool.isEseeDevice reports as a
            // device are skipped.
            for (ScanResult scanResult : results) {
                if (TextUtils.isEmpty(scanResult.SSID)) {
                    continue;
                }

                Log.d(TAG, "onWifiScan: SSID = " + scanResult.SSID);
                if (DeviceTool.isEseeDevice(scanResult.SSID)) { // 当前设备  隐藏IPC

                    continue;
                }


                boolean find = false;
                // Only results below 5000 MHz are kept. Example: a 2437 MHz network is listed,
                // while a 5180 MHz network is dropped.
                if (scanResult.frequency < 5000) {
                    // A network is also skipped when its BSSID matches any entry in the user Wi-Fi
                    // list.
                    for (ScanResult userWifi : userWifiResults) {
                        if (userWifi.BSSID.equals(scanResult.BSSID)) {
                            find = true;
                            break;
                        }
                    }
                    if (!find) {
                        DeviceLocalWifiInfo wifiInfo = new DeviceLocalWifiInfo();
                        wifiInfo.setSSID(scanResult.SSID);
                        wifiInfo.setBSSID(scanResult.BSSID);
                        wifiInfo.setEncrypt(scanResult.capabilities);
                        mWifiList.add(wifiInfo);

                        SettingItemInfo item = SettingItemRecyclerAdapter.addItem(2, scanResult.SSID, "");
                        item.setEnablePadding(true);
                        mItemList.add(item);
                    }

                }
            }


            // The shared lists are refilled on the receiver's thread, and only the adapter update
            // runs on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.setRefreshing(false);
                    mAdapter.setItemData(mItemList);
                }
            });

        }
    }

    /**
     * Returns true and shows a message when the password must be rejected. If encrypt is "WPA",
     * the limit is 20 characters. Example: a 25-character password passes the 8–128 check in
     * onClickNext but fails here.
     */
    private boolean errorFormatPwd(String password) {
        // This check runs only when mWifiInfo has an encrypt string. For any value without "WPA",
        // mPwdStr is set to an empty string instead, so the password that gets sent is empty.
        if (mWifiInfo != null && mWifiInfo.getEncrypt() != null) {
            if (mWifiInfo.getEncrypt().contains("WPA")) {
                if (password.length() > 20) {
                    JAToast.show(this, getSourceString(SrcStringManager.SRC_password_tips_length));
                    return true;
                }
            } else {
                mPwdStr = "";
            }
        }
        // Rejects passwords that RegularUtil finds to contain Chinese characters, whatever the
        // encryption type.
        if (RegularUtil.isContainChinese(password)) {
            AlertToast.makeText(this, getSourceString(SrcStringManager.SRC_cannot_contain_chinese), Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * Shared end of both send paths. The usage record is queued first, and then, on the UI thread,
     * the dialog is dismissed, the "action_update_list" broadcast goes out and the user is taken
     * back to MainActivity.
     */
    private void handleComplete() {

        recordChangeWifiAndUpload();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Assumes onClickNext has already created and shown mLoadingDialog; calling this
                // before then would throw.
                mLoadingDialog.dismiss();
                JAToast.show(DeviceWifiInfoActivity.this, getSourceString(SrcStringManager.SRC_deviceSetting_Change_WIFI_modified_success));
                Bundle params = new Bundle();
                // The bundle attached to this broadcast is empty, so receivers get only the
                // action.
                Intent intent = new Intent("action_update_list");
                intent.putExtras(params);
                LocalBroadcastManager.getInstance(DeviceWifiInfoActivity.this).sendBroadcast(intent);

                // FLAG_ACTIVITY_CLEAR_TOP clears the activities above MainActivity in the back
                // stack, including this one.
                Router.build("com.bravora.modulemain.activity.MainActivity").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).go(DeviceWifiInfoActivity.this);
            }
        });
    }

    /**
     * 记录wifi改变 并作上报
     */
    private void recordChangeWifiAndUpload() {
        // Runs on ThreadManager's pool so logging never blocks the UI. It records ChangeWiFi=1
        // under DeviceSettings and then asks the listener to upload.
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("ChangeWiFi", 1);
                ApplicationHelper.getLogEventListener().addData("DeviceSettings", params);
                ApplicationHelper.getLogEventListener().uploadData();
            }
        });
    }

    /**
     * Handles a reply to the RemoteHelper send. It acts only while mIsSendingData is set and the
     * message is non-null, and it clears the flag first so only one reply is processed.
     */
    private void handleReceiveData(String msg) {

        Log.d(TAG, "handleReceiveData: data = " + msg);
        if (!mIsSendingData || msg == null) {
            return;
        }
        // Clearing the flag here also stops the delayed resend in sendWifiToDeviceByP2P from
        // sending a second time.
        mIsSendingData = false;

        //检查wifi信息设置情况
        if (hasOptionState(msg)) {

            handleComplete();
        } else {
            mLoadingDialog.dismiss();
            Toast.makeText(this, SrcStringManager.SRC_setting_save_failed, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Builds the tip dialog shown for a password of the wrong length and keeps it in showTipDialog
     * so that onDestroy can dismiss it.
     */
    private void ShowTipDialog() {
        showTipDialog = ShowWiFiTipUtil.getShowTipComminDialog(this)
                .setOnShowTipCommonDialogClickListener(new ShowTipCommonDialog.OnShowTipCommonDialogClickListener() {
                    @Override
                    public void onSetting(View v) {
                        // The "setting" button clears the password field before it closes the
                        // dialog; cancel does nothing.
                        mWifiPwdEdt.setText("");
                        showTipDialog.dismiss();
                    }

                    @Override
                    public void onCancle(View v) {
                    }

                });
    }


}
