/*
 * Collects the Wi-Fi name and password that a device will be given for QR pairing, stores them
 * with the capabilities and BSSID in the DeviceSetupInfo, and routes to QrPairOperationActivity.
 * The setup info's isTemp flag picks one of two modes. In temp mode the SSID is typed after a
 * fixed "IPC-" prefix and Next needs a password of at least 8 characters. Otherwise the phone's
 * current Wi-Fi fills the SSID field and is kept up to date through network callbacks; TaskScanAP
 * results fill a map of 2.4 GHz access points, and a recent-SSID list is restored from and saved
 * to preferences. On Next, the connected-network map, the scan map and the recent list together
 * decide whether to warn about a 5 GHz network or the device's own hotspot before any BSSID is
 * picked.
 */
package com.dalvafen.device.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.google.gson.reflect.TypeToken;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dialog.WiFiListPopupWindow;
import com.dalvafen.device.listener.OnTaskChangedListener;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.receiver.wifi.JAWifiReceiverAbs;
import com.dalvafen.device.receiver.wifi.WifiEventReceiver;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.task.wifi.TaskScanAP;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.helper.SettingSharePreferencesManager;
import com.bravora.commonutils.utils.GPSUtil;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Screen reached by this route string; it expects a DeviceSetupInfo extra under
 * BUNDLE_DEVICE_SETUP_INFO and passes the same object on under the same key.
 */
@Route("com.dalvafen.device.activity.SelectWifiForQrPairActivity")
public class SelectWifiForQrPairActivity extends BaseActivity implements OnTaskChangedListener {
    private static final String TAG = "SelectWifiForQrPairActivity";

    /**
     * Intent extra key used to read the setup info in initData and to pass it to the next activity
     * in gotoNextPage.
     */
    public static final String BUNDLE_DEVICE_SETUP_INFO = "bundle_device_setup_info";

    /**
     * Request code for the location settings screen opened from the GPS dialog; onActivityResult
     * matches it and retries the scan and the SSID read.
     */
    private static final int REQUEST_GPS_ACTION = 35;

    @BindView(R.layout.device_activity_reset_device)
    TextView mConnectWifiTv;

    @BindView(com.talrebex.zosicloud.R.layout.video_backup_item_video_record_layout)
    ImageView mWifiListIv;

    @BindView(R.layout.xd_sp)
    TextView mWiFiPrefixTv;

    @BindView(com.talrebex.zosicloud.R.layout.video_backup_item_local_resource)
    TextView mWifiDemandTv;

    @BindView(com.talrebex.zosicloud.R.layout.main_activity_select_city_layout)
    ImageView mEyePwdIv;

    @BindView(com.talrebex.zosicloud.R.layout.main_item_weekday_layout)
    TextView mRemindTv;

    @BindView(com.talrebex.zosicloud.R.layout.main_item_device_ad_change_layout)
    TextView mNextTv;

    @BindView(com.talrebex.zosicloud.R.layout.main_item_video_download)
    LinearLayout mRemindLl;

    @BindView(R.layout.person_activity_native_gallery)
    LinearLayout mSsidLayout;

    /**
     * SSID input; in temp mode it holds only the part after the "IPC-" label, and gotoNextPage
     * adds the prefix back.
     */
    @BindView(2131493561)
    EditText mWifiSsidEdt;

    @BindView(2131493558)
    EditText mWifiPwdEdt;

    /**
     * Each dialog is built on first need, reused after that, and dismissed and cleared in
     * onDestroy.
     */
    private CommonTipDialog mWifiClosedDialog;
    private CommonTipDialog mEmptyPwdDialog;
    private volatile CommonTipDialog mGpsDialog;
    private CommonTipDialog mPwdDemandErrDialog;
    private CommonTipDialog m5GWiFiDialog;
    private CommonTipDialog mConnectDeviceHostDialog;

    private WiFiListPopupWindow mPopupWindow;

    private WifiEventReceiver mReceiver;
    private WifiManager mWifiManager;

    private DeviceSetupInfo mSetupInfo;

    private BaseTask mScanApTask;

    /**
     * Items for the SSID popup; index 0 is always the switch-Wi-Fi label and indexes 1 and up are
     * recently used SSIDs, newest first.
     */
    private List<String> mWiFis;

    /**
     * 2.4 GHz scan results keyed by SSID; the first result seen for an SSID is kept. Written by
     * updateWifiList from task callbacks and read when Next is pressed.
     */
    private volatile ConcurrentMap<String, ScanResult> mWiFiMaps;

    /**
     * WifiInfo of networks the phone has been connected to, keyed by SSID and filled by
     * getCurrentUserWifi; gives frequency and BSSID at submit time.
     */
    private Map<String, WifiInfo> mWifiInfoMap;

    private SettingSharePreferencesManager mPreferencesManager;

    private ConnectivityManager mConnectivityManager;
    /**
     * Registered in initData on Lollipop and later in non-temp mode only, and unregistered in
     * onDestroy.
     */
    private ConnectivityManager.NetworkCallback mNetworkCallback;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.dalvafen.device.R.layout.device_activity_select_wifi_for_qr_pair);

        ButterKnife.bind(this);

        // initData must run first: initView reads mSetupInfo and, outside temp mode, mWifiManager,
        // which initData sets.
        initData();
        initView();
    }

    private void initView() {
        bindBack();

        // In temp mode the popup arrow is hidden and "IPC-" is shown as a fixed label in front of
        // the SSID field.
        if (mSetupInfo.isTemp()) {
            mWifiListIv.setVisibility(View.GONE);
            mWiFiPrefixTv.setVisibility(View.VISIBLE);
            mWiFiPrefixTv.setText("IPC-");

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mWifiSsidEdt.getLayoutParams();
            if (params != null) {
                params.setMarginStart(0);
                mWifiSsidEdt.setLayoutParams(params);
            }

            setBaseTitle(getSourceString(SrcStringManager.SRC_adddevice_set_wifi_password));
            mConnectWifiTv.setText(SrcStringManager.SRC_adddevice_set_device_wifi_password);
            mWifiDemandTv.setText(SrcStringManager.SRC_addevice_set_wifi_password_description);
            mWifiPwdEdt.setHint(SrcStringManager.SRC_addevice_set_password_less_than_8);
            if (!TextUtils.isEmpty(mSetupInfo.getSerialId())) {
                mWifiSsidEdt.setEnabled(false);
                // When a serial id exists the SSID is fixed: every "JA" in the serial is removed
                // and the field is locked; otherwise the user types the name.
                mWifiSsidEdt.setText(mSetupInfo.getSerialId().replaceAll("JA", ""));
            } else {
                mWifiSsidEdt.setEnabled(true);
            }
            mRemindLl.setVisibility(View.VISIBLE);
            mRemindTv.setText(SrcStringManager.SRC_addevice_forget_password_method);

            // Caps the full SSID at 32 bytes (default charset) including the 4-byte "IPC-" prefix,
            // so the field holds at most 28 bytes.
            InputFilter filter = new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    int maxLength = 32;
                    int byteLength = 0;
                    if (!TextUtils.isEmpty("IPC-")) {
                        byteLength = "IPC-".getBytes().length;
                    }
                    maxLength -= byteLength;

                    int sourceLength = 0;
                    if (!TextUtils.isEmpty(source)) {
                        sourceLength = source.toString().getBytes().length;
                    }

                    byteLength = 0;
                    if (!TextUtils.isEmpty(dest)) {
                        byteLength = dest.toString().getBytes().length - dest.subSequence(dstart, dend).toString().getBytes().length;
                    }

                    // Compares the current text, less the replaced range, plus the incoming text. Example: dest of 26
                    // bytes and source of 3 gives 28 - 26 - 3 = -1, so "" is returned and the
                    // whole insertion is dropped.
                    if ((maxLength - byteLength - sourceLength) < 0) {
                        return "";
                    }
                    // Returning null keeps the typed text unchanged.
                    return null;
                }
            };
            mWifiSsidEdt.setFilters(new InputFilter[]{filter});
        } else {
            setBaseTitle(getSourceString(SrcStringManager.SRC_connetion_WIFI));
            mConnectWifiTv.setText(SrcStringManager.SRC_addDevice_connect_work_WiFi);
            String wifiRule = getSourceString(SrcStringManager.SRC_addDevice_WiFi_rule);

            // Colors the first "2.4G" in the rule text, falling back to "2.4" and then "2,4G", and
            // the first "5G", both with color src_c11; a missing key leaves the text uncolored
            // there.
            SpannableString spannableString = new SpannableString(wifiRule);
            ForegroundColorSpan adviseColor = new ForegroundColorSpan(getResources().getColor(com.dalvafen.device.R.color.src_c11));
            ForegroundColorSpan adviseText = new ForegroundColorSpan(getResources().getColor(com.dalvafen.device.R.color.src_c11));
            String key = "2.4G";
            int start = wifiRule.indexOf(key);
            if (start == -1) {
                key = "2.4";
                start = wifiRule.indexOf(key);
            }
            if (start == -1) {
                key = "2,4G";
                start = wifiRule.indexOf(key);
            }
            if (start > -1) {
                spannableString.setSpan(adviseColor, start, start + key.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            start = wifiRule.indexOf("5G");
            if (start > -1) {
                spannableString.setSpan(adviseText, start, start + "5G".length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }

            mWifiDemandTv.setText(spannableString);
            mWifiSsidEdt.setHint(SrcStringManager.SRC_addDevice_WiFi_name);
            mWifiPwdEdt.setHint(SrcStringManager.SRC_password);
        }

        mNextTv.setText(SrcStringManager.SRC_next);
        // Next starts disabled and half transparent; SSIDTextWatcher turns it on once the inputs
        // are enough.
        mNextTv.setEnabled(false);
        mNextTv.setAlpha(0.5f);

        mWifiSsidEdt.addTextChangedListener(new SSIDTextWatcher());
        // Outside temp mode only the SSID gates Next, so only the SSID field is watched; in temp
        // mode the password length also counts, so the password field gets a watcher too.
        if (!mSetupInfo.isTemp()) {
            if (mWifiManager.isWifiEnabled()) {
                getCurrentUserWifi();
            } else {
                showWiFiClosedDialog();
            }
        } else {
            mWifiPwdEdt.addTextChangedListener(new SSIDTextWatcher());
        }
        // The password starts in plain text; the eye button switches between this and masked
        // input.
        mWifiPwdEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }

    private void initData() {
        mSetupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra(BUNDLE_DEVICE_SETUP_INFO);
        // Network watching, the Wi-Fi manager, both maps, the recent list and the scan task are
        // set up only outside temp mode; in temp mode they stay null.
        if (mSetupInfo != null && !mSetupInfo.isTemp()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                if (null != mConnectivityManager) {
                    //先监听WiFi切换事件
                    NetworkRequest request = new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build();
                    mNetworkCallback = new ConnectivityManager.NetworkCallback() {

                        // toString of the last Network handled, used to skip repeat onAvailable
                        // calls for the same network.
                        private String mLastNetId;

                        @Override
                        public void onAvailable(@NonNull Network network) {
                            super.onAvailable(network);
                            String netId = network.toString();
                            // A network already handled is ignored, so the SSID field is not
                            // refilled for the same connection.
                            if (netId.equals(mLastNetId)) {
                                return;
                            }

                            mLastNetId = netId;

                            // Posting through the view runs getCurrentUserWifi on the UI thread,
                            // where the EditText may be changed.
                            if (null != mWifiSsidEdt) {
                                mWifiSsidEdt.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        getCurrentUserWifi();
                                    }
                                });
                            }
                        }
                    };

                    mConnectivityManager.registerNetworkCallback(request, mNetworkCallback);
                }
            } else {
                // Before Lollipop a broadcast receiver on NETWORK_STATE_CHANGED_ACTION does the
                // same work and also closes the Wi-Fi-off dialog once connected.
                mReceiver = new WifiEventReceiver();
                mReceiver.setListener(new JAWifiReceiverAbs() {
                    @Override
                    public void onWifiConnected(Intent intent, NetworkInfo info) {
                        super.onWifiConnected(intent, info);
                        getCurrentUserWifi();
                        if (mWifiClosedDialog != null && mWifiClosedDialog.isShowing()) {
                            mWifiClosedDialog.dismiss();
                        }
                    }
                });

                IntentFilter filter = new IntentFilter();
                filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);

                registerReceiver(mReceiver, filter);
            }

            mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            mWifiInfoMap = new HashMap<>();
            mWiFis = new ArrayList<>();

            // Cached SSIDs are added to the empty list first, then the label is inserted at index
            // 0 and shifts them to index 1 and up.
            getCacheWiFiList();

            mWiFis.add(0, getSourceString(SrcStringManager.SRC_addDevice_switch_wifi));

            mScanApTask = new TaskScanAP(this, DeviceSetupTag.SCAN_AP_DEVICE, 7000);
            // Scan results and errors come back through onTaskChanged and onTaskError.
            mScanApTask.setCallback(this);

            mWiFiMaps = new ConcurrentHashMap<>();

            // A scan starts only with Wi-Fi on; without location permission, permission is
            // requested instead and the scan starts from onRequestPermissionsResult once granted.
            if (null != mWifiManager && mWifiManager.isWifiEnabled()) {
                if (!PermissionUtil.isHasLocationPermission(SelectWifiForQrPairActivity.this)) {
                    PermissionUtil.requestLocationPermission(SelectWifiForQrPairActivity.this);
                } else {
                    if (!mScanApTask.isRunning()) {
                        mScanApTask.exec(0, false);
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Outside temp mode with Wi-Fi on, restarts the scan when permission is held and no scan
        // is running, such as after coming back from settings.
        if (!mSetupInfo.isTemp() && mWifiManager != null && mWifiManager.isWifiEnabled()) {
            if (PermissionUtil.isHasLocationPermission(SelectWifiForQrPairActivity.this)
                    && null != mScanApTask && !mScanApTask.isRunning()) {
                mScanApTask.exec(0, false);
            }

            // A non-empty SSID is left as is, so text the user typed or picked is not overwritten.
            if (!TextUtils.isEmpty(mWifiSsidEdt.getText().toString().trim())) {
                return;
            }

            boolean shouldSkip = false;
            // From Android Q on, the current SSID is not read while location (GPS) is off.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (!GPSUtil.isEnabled(this)) {
                    shouldSkip = true;
                }
            }

            if (shouldSkip) {
                return;
            }

            getCurrentUserWifi();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Undoes what initData registered and releases the scan task so no callbacks reach this
        // finished screen.
        if (null != mReceiver) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        if (null != mScanApTask) {
            mScanApTask.release();
            mScanApTask = null;
        }

        mWifiManager = null;

        if (null != mEmptyPwdDialog) {
            if (mEmptyPwdDialog.isShowing()) {
                mEmptyPwdDialog.dismiss();
            }
            mEmptyPwdDialog = null;
        }
        if (null != mWifiClosedDialog) {
            if (mWifiClosedDialog.isShowing()) {
                mWifiClosedDialog.dismiss();
            }
            mWifiClosedDialog = null;
        }
        if (null != mGpsDialog) {
            if (mGpsDialog.isShowing()) {
                mGpsDialog.dismiss();
            }
            mGpsDialog = null;
        }
        if (null != mPwdDemandErrDialog) {
            if (mPwdDemandErrDialog.isShowing()) {
                mPwdDemandErrDialog.dismiss();
            }
            mPwdDemandErrDialog = null;
        }
        if (null != m5GWiFiDialog) {
            if (m5GWiFiDialog.isShowing()) {
                m5GWiFiDialog.dismiss();
            }
            m5GWiFiDialog = null;
        }
        if (null != mConnectDeviceHostDialog) {
            if (mConnectDeviceHostDialog.isShowing()) {
                mConnectDeviceHostDialog.dismiss();
            }
            mConnectDeviceHostDialog = null;
        }
        if (null != mWifiInfoMap) {
            mWifiInfoMap.clear();
            mWifiInfoMap = null;
        }
        if (null != mWiFiMaps) {
            mWiFiMaps.clear();
            mWiFiMaps = null;
        }

        // Mirrors the registration in initData, which happens only on Lollipop and later.
        if (null != mConnectivityManager && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mConnectivityManager.unregisterNetworkCallback(mNetworkCallback);
            mNetworkCallback = null;
            mConnectivityManager = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For results with request code 102, the scan starts only when the first permission was
        // granted.
        if (requestCode == PermissionUtil.REQUEST_CODE_LOCATION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (null != mScanApTask && !mScanApTask.isRunning()) {
                    mScanApTask.exec(0, false);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Back from location settings with GPS now on: restarts the scan and fills the SSID if the
        // field is still empty.
        if (requestCode == REQUEST_GPS_ACTION && GPSUtil.isEnabled(this)) {
            if (null != mScanApTask && !mScanApTask.isRunning()) {
                mScanApTask.exec(0, false);
            }
            if (!TextUtils.isEmpty(mWifiSsidEdt.getText().toString().trim())) {
                return;
            }
            getCurrentUserWifi();
        }
    }

    @OnClick({2131493553, 2131493136, 2131493271})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        // Wi-Fi list icon: hides the keyboard, turns the arrow, and builds the popup on first use.
        if (viewId == com.dalvafen.device.R.id.wifi_list_iv) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (null != imm) {
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
            toggleNarrow();

            if (mPopupWindow == null) {
                mPopupWindow = new WiFiListPopupWindow(this);
                // Turns the arrow back whenever the popup closes, so open and close each rotate it
                // once.
                mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        toggleNarrow();
                    }
                });
                mPopupWindow.setOnClickListener(new WiFiListPopupWindow.OnClickListener() {
                    @Override
                    public void itemClicked(String wifiSsid, int position) {
                        mPopupWindow.dismiss();
                        // Position 0 is the switch-Wi-Fi label, so it opens system Wi-Fi settings
                        // instead of filling the field.
                        if (position == 0) {
                            Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            startActivity(wifiSettingsIntent);
                        } else {
                            mWifiSsidEdt.setText(wifiSsid);
                            mWifiSsidEdt.setSelection(wifiSsid.length());
                        }
                    }
                });
            }

            // The list is passed again on each opening because gotoNextPage reorders it.
            mPopupWindow.setWifis(mWiFis);
            mPopupWindow.show(mSsidLayout);
        } else if (viewId == com.dalvafen.device.R.id.eye_pwd_iv) {
            // The HideReturns method means the password is visible now, so it is masked; otherwise
            // it is shown.
            if (mWifiPwdEdt.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {//显示密码--->隐藏
                mWifiPwdEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mEyePwdIv.setImageResource(com.dalvafen.device.R.mipmap.person_icon_eye_hidden);
            } else {
                mWifiPwdEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mEyePwdIv.setImageResource(com.dalvafen.device.R.mipmap.person_icon_eye_show);
            }
            // Changing the transformation moves the cursor, so it is put back at the end.
            mWifiPwdEdt.setSelection(mWifiPwdEdt.getText().toString().length());
        } else if (viewId == com.dalvafen.device.R.id.next_tv) {
            String ssid = mWifiSsidEdt.getText().toString();
            boolean goNext = false;

            // The 5 GHz and device-hotspot checks run only outside temp mode.
            if (!mSetupInfo.isTemp()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && null != mWifiInfoMap && mWifiInfoMap.containsKey(ssid)) {
                    WifiInfo wifiInfo = mWifiInfoMap.get(ssid);
                    // Warns when the connected network runs at 5000 MHz or above, its SSID was not
                    // seen among 2.4 GHz scans, and it is not a recent SSID (indexOf -1, or 0 for
                    // the label). Example: 5180 MHz, not scanned, not in the list, so the dialog
                    // shows and Next stops.
                    if (wifiInfo != null && wifiInfo.getFrequency() >= 5000
                            && ((null == mWiFiMaps || !mWiFiMaps.containsKey(ssid)))
                            && (null == mWiFis || mWiFis.indexOf(ssid) <= 0)) {
                        show5GWifiDialog();
                        return;
                    }
                }

                // If the SSID maps to the same esee id as the device being set up, the phone is on
                // that device's own hotspot, so the user is sent to switch networks.
                String ssidId = DeviceTool.getEseeIdFromSSID(ssid);
                if (ssidId != null && ssidId.equals(mSetupInfo.getEseeId())) {
                    showConnectDeviceHostDialog();
                    return;
                }
            }

            // Empty password opens a dialog whose confirm still goes on; a length outside 8 to 128
            // opens an error dialog; any other length goes straight on.
            String password = mWifiPwdEdt.getText().toString();
            if (TextUtils.isEmpty(password)) {
                showEmptyPwdDialog();
            } else if (password.length() > 128 || password.length() < 8) {
                showPwdDemandErrDialog();
            } else {
                goNext = true;
            }

            if (goNext) {
                gotoNextPage();
            }
        }
    }

    /**
     * 切换列表箭头的朝向（90°/270°）
     */
    private void toggleNarrow() {
        // The arrow alternates between 90 and 270 degrees; any other rotation is set to 90.
        if (mWifiListIv.getRotation() == 90) {
            mWifiListIv.setRotation(270);
        } else {
            mWifiListIv.setRotation(90);
        }
    }

    /**
     * NetworkUtil returns the SSID at index 0 and its WifiInfo at index 1; a null array, an empty
     * SSID or one containing "unknown ssid" changes nothing.
     */
    private void getCurrentUserWifi() {
        Object[] array = NetworkUtil.getCurrentConnectWifi(this);
        if (null != array) {
            String ssid = (String) array[0];
            WifiInfo it = (WifiInfo) array[1];
            if (!TextUtils.isEmpty(ssid) && !ssid.contains("unknown ssid")) {
                mWifiSsidEdt.setText(ssid);
                mWifiSsidEdt.setSelection(ssid.length());
                if (null != mWifiInfoMap) {
                    // Caches the WifiInfo under its SSID so Next can check the frequency and BSSID
                    // later.
                    mWifiInfoMap.put(ssid, it);
                }

                // Each newly read SSID also starts a scan when permission is held and none is
                // running.
                if (PermissionUtil.isHasLocationPermission(SelectWifiForQrPairActivity.this)
                        && null != mScanApTask && !mScanApTask.isRunning()) {
                    mScanApTask.exec(0, false);
                }
            }
        }
    }

    private void showWiFiClosedDialog() {
        // Built once and shown before its texts are set; the isShowing check below then avoids a
        // second show on that first call.
        if (mWifiClosedDialog == null) {
            mWifiClosedDialog = new CommonTipDialog(this);
            mWifiClosedDialog.show();

            mWifiClosedDialog.mContentTv.setText(SrcStringManager.SRC_addDevice_phone_no_wifi);
            mWifiClosedDialog.setContentMargins(25, 48, 25, 40);
            mWifiClosedDialog.mConfirmBtn.setText(SrcStringManager.SRC_addDevice_to_connect);
            mWifiClosedDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
            mWifiClosedDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {
                    Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    startActivity(wifiSettingsIntent);
                }

                @Override
                public void cancel(View v) {
                }

                @Override
                public void dismiss(boolean isConfirm) {

                }
            });
        }

        if (!mWifiClosedDialog.isShowing()) {
            mWifiClosedDialog.show();
        }
    }

    /**
     * Confirming the empty-password warning goes on to gotoNextPage, which then sets capabilities
     * to "[ESS]" only.
     */
    private void showEmptyPwdDialog() {
        if (mEmptyPwdDialog == null) {
            mEmptyPwdDialog = new CommonTipDialog(SelectWifiForQrPairActivity.this);
            mEmptyPwdDialog.show();

            mEmptyPwdDialog.mContentTv.setText(SrcStringManager.SRC_addDevice_WiFi_password_empty);
            mEmptyPwdDialog.setContentMargins(25, 48, 25, 42);
            mEmptyPwdDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {
                    gotoNextPage();
                }

                @Override
                public void cancel(View v) {
                }

                @Override
                public void dismiss(boolean isConfirm) {

                }
            });
        }

        if (!mEmptyPwdDialog.isShowing()) {
            mEmptyPwdDialog.show();
        }
    }

    /**
     * Shown when Next is pressed on a 5 GHz network that passed none of the exceptions; confirm
     * opens system Wi-Fi settings.
     */
    private void show5GWifiDialog() {
        if (null == m5GWiFiDialog) {
            m5GWiFiDialog = new CommonTipDialog(this);
            m5GWiFiDialog.show();

            m5GWiFiDialog.mContentTv.setText(SrcStringManager.SRC_adddevice_5G_prompt);
            m5GWiFiDialog.mTitleTv.setText(SrcStringManager.SRC_cloud_tips_cozy);
            m5GWiFiDialog.mTitleTv.setTextColor(getResources().getColor(com.dalvafen.device.R.color.src_text_c2));
            m5GWiFiDialog.mConfirmBtn.setText(SrcStringManager.SRC_addDevice_switch_WiFi);
            m5GWiFiDialog.mTitleTv.setVisibility(View.VISIBLE);
            m5GWiFiDialog.setTitleTopMargin(17);
            m5GWiFiDialog.setContentMargins(15, 16, 15, 19);
            m5GWiFiDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {
                    Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    startActivity(wifiSettingsIntent);
                }

                @Override
                public void cancel(View v) {
                }

                @Override
                public void dismiss(boolean isConfirm) {

                }
            });
        }

        if (!m5GWiFiDialog.isShowing()) {
            m5GWiFiDialog.show();
        }
    }

    /**
     * Shown for a password shorter than 8 or longer than 128 characters; it has only a confirm
     * button and no listener.
     */
    private void showPwdDemandErrDialog() {
        if (mPwdDemandErrDialog == null) {
            mPwdDemandErrDialog = new CommonTipDialog(this);
            mPwdDemandErrDialog.show();

            mPwdDemandErrDialog.mContentTv.setText(SrcStringManager.SRC_adddevice_router_password_8_to_128);
            mPwdDemandErrDialog.mTitleTv.setText(SrcStringManager.SRC_cloud_tips_cozy);
            mPwdDemandErrDialog.mTitleTv.setTextColor(getResources().getColor(com.dalvafen.device.R.color.src_text_c2));
            mPwdDemandErrDialog.hideCancelBtn();
            mPwdDemandErrDialog.mConfirmBtn.setText(SrcStringManager.SRC_newbie_guide_text_1);
            mPwdDemandErrDialog.mTitleTv.setVisibility(View.VISIBLE);
            mPwdDemandErrDialog.setTitleTopMargin(17);
            mPwdDemandErrDialog.setContentMargins(22, 19, 22, 17);
        }

        if (!mPwdDemandErrDialog.isShowing()) {
            mPwdDemandErrDialog.show();
        }
    }

    /**
     * Shown when the SSID belongs to the device being set up; confirm opens Wi-Fi settings so the
     * user can pick another network.
     */
    private void showConnectDeviceHostDialog() {
        if (null == mConnectDeviceHostDialog) {
            mConnectDeviceHostDialog = new CommonTipDialog(this);
            mConnectDeviceHostDialog.show();

            mConnectDeviceHostDialog.mContentTv.setText(SrcStringManager.SRC_adddevice_connect_device_hotspot);
            mConnectDeviceHostDialog.mTitleTv.setText(SrcStringManager.SRC_cloud_tips_cozy);
            mConnectDeviceHostDialog.mTitleTv.setTextColor(getResources().getColor(com.dalvafen.device.R.color.src_text_c2));
            mConnectDeviceHostDialog.mConfirmBtn.setText(SrcStringManager.SRC_addDevice_switch_WiFi);
            mConnectDeviceHostDialog.mTitleTv.setVisibility(View.VISIBLE);
            mConnectDeviceHostDialog.setTitleTopMargin(17);
            mConnectDeviceHostDialog.setContentMargins(12, 16, 12, 19);
            mConnectDeviceHostDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {
                    Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    startActivity(wifiSettingsIntent);
                }

                @Override
                public void cancel(View v) {
                }

                @Override
                public void dismiss(boolean isConfirm) {

                }
            });
        }

        if (!mConnectDeviceHostDialog.isShowing()) {
            mConnectDeviceHostDialog.show();
        }
    }

    /**
     * Writes SSID, password, capabilities and BSSID into the setup info's user Wi-Fi, updates and
     * saves the recent list, stops the scan, and routes on.
     */
    private void gotoNextPage() {
        String ssid = mWifiSsidEdt.getText().toString().trim();
        String password = mWifiPwdEdt.getText().toString();
        if (mSetupInfo.isTemp()) {
            // The SSID field holds no prefix in temp mode, so it is added here; later map lookups
            // use this prefixed name.
            ssid = "IPC-" + ssid;
        }
        if (!ssid.equals(mSetupInfo.getUserWifi().getSSID())) {
            mSetupInfo.getUserWifi().setBSSID(null);
        }
        mSetupInfo.getUserWifi().setSSID(ssid);
        mSetupInfo.getUserWifi().setPassword(password);

        int length = password.length();
        // Any non-empty password adds the WPA/WPA2 PSK CCMP tags; an empty one leaves "[ESS]"
        // alone.
        String capabilities = "[ESS]";
        if (length >= 1) {
            capabilities = "[ESS]" + "[WPA-PSK-CCMP][WPA2-PSK-CCMP]";
        }
        mSetupInfo.getUserWifi().setCapabilities(capabilities);

        if (null != mWifiInfoMap && mWifiInfoMap.containsKey(ssid)) {
            WifiInfo wifiInfo = mWifiInfoMap.get(ssid);
            // 5G 网络的 BSSID 不使用
            boolean useBssid = false;
            // The connected network's BSSID is used unless it equals 02:00:00:00:00:00 or, on
            // Lollipop and later, the frequency is 5000 MHz or above.
            if (wifiInfo != null && !"02:00:00:00:00:00".equals(wifiInfo.getBSSID())) {
                useBssid = !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && wifiInfo.getFrequency() >= 5000);
            }
            if (useBssid) {
                mSetupInfo.getUserWifi().setBSSID(wifiInfo.getBSSID());
            }
        }

        // Only when no BSSID is set yet, the scan map is tried; it holds only APs below 5000 MHz,
        // and the same fixed value is skipped.
        if (TextUtils.isEmpty(mSetupInfo.getUserWifi().getBSSID())) {
            if (mWiFiMaps != null && mWiFiMaps.containsKey(ssid)) {
                ScanResult apInfo = mWiFiMaps.get(ssid);
                if (apInfo != null && !"02:00:00:00:00:00".equals(apInfo.BSSID)) {
                    mSetupInfo.getUserWifi().setBSSID(apInfo.BSSID);
                }
            }
        }

        if (null != mWiFis) {
            // The SSID moves to or is inserted at index 1. Example: 7 items, new SSID goes in at
            // index 1 making 8, then the last is removed, so the list holds the label and at most
            // 6 SSIDs.
            if (!mWiFis.contains(ssid)) {
                mWiFis.add(1, ssid);
                if (mWiFis.size() > 7) {
                    mWiFis.remove(mWiFis.size() - 1);
                }
            } else {
                mWiFis.remove(ssid);
                mWiFis.add(1, ssid);
            }

            if (null != mPreferencesManager) {
                // Everything after the label is saved as JSON, so getCacheWiFiList can restore it
                // without the label.
                List<String> userWifis = new ArrayList<>();
                for (int i = 1; i < mWiFis.size(); ++i) {
                    userWifis.add(mWiFis.get(i));
                }
                mPreferencesManager.cacheLruUseWifiList(JAGson.getInstance().toJson(userWifis));
            }
        }

        // The scan is stopped before leaving since its results are only used on this screen.
        if (null != mScanApTask) {
            mScanApTask.requestStop();
        }

        Router.build("com.dalvafen.device.activity.QrPairOperationActivity")
                .with(BUNDLE_DEVICE_SETUP_INFO, mSetupInfo)
                .go(SelectWifiForQrPairActivity.this);
    }

    private void getCacheWiFiList() {
        // The preferences manager is created here and reused by gotoNextPage to save the list.
        mPreferencesManager = new SettingSharePreferencesManager(SelectWifiForQrPairActivity.this, "setting");
        String lruUseWifiList = mPreferencesManager.getLruUseWifiList();
        if (!TextUtils.isEmpty(lruUseWifiList)) {
            List<String> userWifis = JAGson.getInstance().fromJson(lruUseWifiList, new TypeToken<List<String>>() {
            }.getType());
            // A missing or empty cached list leaves mWiFis empty, so only the label is added
            // afterwards.
            if (null != mWiFis && null != userWifis && !userWifis.isEmpty()) {
                mWiFis.addAll(userWifis);
            }
        }
    }

    @Override
    public void onTaskChanged(DeviceSetupTag tag, Object object, boolean historyResult) {
        if (tag == DeviceSetupTag.SCAN_AP_DEVICE) {
            updateWifiList(object);
        }
    }

    @Override
    public void onTaskError(DeviceSetupTag tag, Object object) {
        if (tag == DeviceSetupTag.SCAN_AP_DEVICE) {
            // An error value of -3 from the scan opens the GPS dialog; it is only built while the
            // field is null and never cleared before onDestroy, so it opens from here at most
            // once.
            if (-3 == (Integer) object) {
                if (null == mGpsDialog) {
                    showGpsDialog();
                }
            }
        }
    }

    @Override
    public boolean onTaskTimeout(DeviceSetupTag tag, Object object, long millis) {
        // Returns false for every timeout and does nothing else.
        return false;
    }

    private void updateWifiList(Object object) {
        List<ScanResult> aps = (List<ScanResult>) object;
        for (int i = 0; i < aps.size(); ++i) {
            ScanResult ap = aps.get(i);
            // Empty SSIDs and those DeviceTool marks as esee devices are skipped, so the camera's
            // own hotspot never counts as a 2.4 GHz router.
            if (TextUtils.isEmpty(ap.SSID) || DeviceTool.isEseeDevice(ap.SSID)) {
                continue;
            }

            // Only APs below 5000 MHz are kept; the 5 GHz check and the BSSID fallback rely on
            // this map holding 2.4 GHz entries only.
            if (ap.frequency < 5000) {
                if (!mWiFiMaps.containsKey(ap.SSID)) {
                    mWiFiMaps.put(ap.SSID, ap);
                }
            }
        }
    }

    private void showGpsDialog() {
        if (mGpsDialog == null) {
            mGpsDialog = new CommonTipDialog(this);
            mGpsDialog.show();
            mGpsDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
            mGpsDialog.mConfirmBtn.setText(SrcStringManager.SRC_confirm);
            mGpsDialog.mContentTv.setText(SrcStringManager.SRC_access_GPS);
            mGpsDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Started for a result so onActivityResult can retry once location is turned
                    // on.
                    startActivityForResult(intent, REQUEST_GPS_ACTION);
                }

                @Override
                public void cancel(View v) {

                }

                @Override
                public void dismiss(boolean isConfirm) {

                }
            });
        }

        if (!mGpsDialog.isShowing()) {
            mGpsDialog.show();
        }
    }

    /**
     * Shared by the SSID and password fields; it ignores which field changed and checks both each
     * time.
     */
    private class SSIDTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String ssid = mWifiSsidEdt.getText().toString().trim();
            String password = mWifiPwdEdt.getText().toString().trim();
            // Next needs a non-empty trimmed SSID; in temp mode the trimmed password must also
            // have at least 8 characters.
            boolean maybeValid = !TextUtils.isEmpty(ssid);
            if (mSetupInfo.isTemp()) {
                maybeValid = maybeValid && !TextUtils.isEmpty(password) && password.length() >= 8;
            }

            if (maybeValid) {
                mNextTv.setEnabled(true);
                mNextTv.setAlpha(1f);
            } else {
                mNextTv.setEnabled(false);
                mNextTv.setAlpha(0.5f);
            }
        }
    }
}
